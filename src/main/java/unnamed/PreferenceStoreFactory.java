/*
 * Adapts AppModule.providePreferenceStore to Dagger's Factory interface. Each get builds a new
 * PreferenceStoreImpl over the same application context, and DaggerAppComponent caches the first
 * one.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  private final AppModule module;

  public PreferenceStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceStore get() {
    return providePreferenceStore();
  }

  public PreferenceStore providePreferenceStore() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePreferenceStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceStore> create(AppModule module) {
    return new PreferenceStoreFactory(module);
  }
}
