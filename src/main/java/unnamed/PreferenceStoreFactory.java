package unnamed;

/**
 * Each get() returns a new PreferenceStoreImpl; instances share data only through PrefsStore, not
 * through their fields.
 */
public final class PreferenceStoreFactory implements SingleProvider<CacheStore> {
  private final AppModule module;

  public PreferenceStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CacheStore get() {
    return providePreferenceStore();
  }

  public CacheStore providePreferenceStore() {
    return Preconditions.checkNotNull(
        module.providePreferenceStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SingleProvider<CacheStore> create(AppModule module) {
    return new PreferenceStoreFactory(module);
  }
}
