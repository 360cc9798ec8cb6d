/*
 * Implements AppComponent on top of a single AppModule. initialize wraps each module factory in
 * DoubleCheck, so each dependency is built on its first request and reused afterwards, and the
 * members injectors share those same providers. Builder requires a module before construction, and
 * after that every getter and inject method reads from the providers set up once in the
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.NewLeadApplicationMembersInjector;
import com.ef.newlead.ServerConfig;
import com.ef.newlead.domain.usecase.UseCase;
import com.ef.newlead.domain.usecase.UseCase_MembersInjector;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.track.DroidTracker_MembersInjector;

import org.greenrobot.eventbus.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * This cached provider is shared by getApiService, the UseCase injector and the application
   * injector, so all three see one RawApiService instance.
   */
  private Provider<RawApiService> apiService;

  private MembersInjector<UseCase> useCaseInjector;

  private Provider<EventBus> eventBus;

  private Provider<PreferenceStore> preferenceStore;

  private MembersInjector<DroidTracker> trackerInjector;

  private Provider<UserSessionManager> appConfig;

  private Provider<ServerConfig> progressRepository;

  private Provider<LessonFeedbackManager> ratingManager;

  private Provider<AudioMerger> mediaProcessor;

  private MembersInjector<NewLeadApplication> applicationInjector;

  private Provider<Context> context;

  /**
   * The constructor is reached only through Builder.build, which has already rejected a missing
   * module.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider must be assigned before any injector that captures it is
   * created, because an injector built earlier would capture a null field value.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider calls the factory once, under a lock, and returns that same object on
    // later get calls.
    this.apiService = DoubleCheck.provider(ApiServiceFactory.create(builder.module));

    this.useCaseInjector = UseCase_MembersInjector.create(apiService);

    this.eventBus = DoubleCheck.provider(EventBusFactory.create(builder.module));

    this.preferenceStore = DoubleCheck.provider(PreferenceStoreFactory.create(builder.module));

    // This injector is created after eventBus and preferenceStore, the two providers it captures.
    this.trackerInjector = DroidTracker_MembersInjector.create(eventBus, preferenceStore);

    this.appConfig = DoubleCheck.provider(AppConfigFactory.create(builder.module));

    this.progressRepository = DoubleCheck.provider(ProgressRepositoryFactory.create(builder.module));

    this.ratingManager = DoubleCheck.provider(RatingManagerFactory.create(builder.module));

    this.mediaProcessor = DoubleCheck.provider(MediaProcessorFactory.create(builder.module));

    // Created after the seven providers it captures have been assigned; injecting the application
    // sets its fields from these cached instances.
    this.applicationInjector =
        NewLeadApplicationMembersInjector.create(
            eventBus,
            preferenceStore,
            appConfig,
            progressRepository,
            ratingManager,
            mediaProcessor,
            apiService);

    this.context = DoubleCheck.provider(ContextFactory.create(builder.module));
  }

  @Override
  public void injectUseCase(UseCase useCase) {
    // Sets the UseCase's injected fields from the cached apiService provider.
    useCaseInjector.injectMembers(useCase);
  }

  @Override
  public void injectTracker(DroidTracker tracker) {
    trackerInjector.injectMembers(tracker);
  }

  @Override
  public void injectApplication(NewLeadApplication application) {
    applicationInjector.injectMembers(application);
  }

  @Override
  public RawApiService getApiService() {
    return apiService.get();
  }

  @Override
  public ServerConfig getProgressRepository() {
    return progressRepository.get();
  }

  @Override
  public LessonFeedbackManager getRatingManager() {
    return ratingManager.get();
  }

  @Override
  public AudioMerger getMediaProcessor() {
    return mediaProcessor.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming AppModule when setModule was never called.
     */
    public AppComponent build() {
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder setModule(AppModule module) {
      // A null module is rejected here immediately, so the check in build only catches a missing
      // setModule call.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
