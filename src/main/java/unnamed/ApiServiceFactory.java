/*
 * Adapts AppModule.provideApiService to Dagger's Factory interface, and DaggerAppComponent wraps
 * it in a caching provider. Each get call asks the module again, which builds a new ApiClient
 * every time.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<RawApiService> {
  private final AppModule module;

  public ApiServiceFactory(AppModule module) {
    // This check runs only when the JVM has assertions enabled; otherwise a null module fails
    // later, on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public RawApiService get() {
    return provideApiService();
  }

  public RawApiService provideApiService() {
    // A null result from the module throws NullPointerException with this message instead of
    // reaching the objects being injected.
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RawApiService> create(AppModule module) {
    return new ApiServiceFactory(module);
  }
}
