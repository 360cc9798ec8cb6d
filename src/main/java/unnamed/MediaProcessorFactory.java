/*
 * Adapts AppModule.provideMediaProcessor to Dagger's Factory interface. Each get builds a new
 * AudioMerger, so sharing one instance depends on the DoubleCheck wrapper in DaggerAppComponent.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaProcessorFactory implements Factory<AudioMerger> {
  private final AppModule module;

  public MediaProcessorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AudioMerger get() {
    return provideMediaProcessor();
  }

  public AudioMerger provideMediaProcessor() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMediaProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioMerger> create(AppModule module) {
    return new MediaProcessorFactory(module);
  }
}
