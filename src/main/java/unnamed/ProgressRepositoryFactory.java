/*
 * Adapts AppModule.provideProgressRepository to Dagger's Factory interface. Each get builds a new
 * ServerConfig with its own PreferenceStoreImpl, and DaggerAppComponent caches the first one
 * through DoubleCheck.
 */
package unnamed;

import com.ef.newlead.ServerConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressRepositoryFactory implements Factory<ServerConfig> {
  private final AppModule module;

  public ProgressRepositoryFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServerConfig get() {
    return provideProgressRepository();
  }

  public ServerConfig provideProgressRepository() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProgressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerConfig> create(AppModule module) {
    return new ProgressRepositoryFactory(module);
  }
}
