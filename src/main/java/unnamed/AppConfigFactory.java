/*
 * Adapts AppModule.provideAppConfig to Dagger's Factory interface. Each get builds a new
 * UserSessionManager, which comes with its own freshly built dependencies, so reuse depends on the
 * DoubleCheck wrapper in DaggerAppComponent.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigFactory implements Factory<UserSessionManager> {
  private final AppModule module;

  public AppConfigFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserSessionManager get() {
    return provideAppConfig();
  }

  public UserSessionManager provideAppConfig() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSessionManager> create(AppModule module) {
    return new AppConfigFactory(module);
  }
}
