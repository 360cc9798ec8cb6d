/*
 * Dagger members injector for the application: it keeps one provider for each injectable field
 * and, when injectMembers runs, takes a value from each provider and writes it into the matching
 * package-private field of NewLeadApplication. create is a static factory taking the same seven
 * providers as the constructor.
 */
package com.ef.newlead;

import org.greenrobot.eventbus.EventBus;

import unnamed.AudioMerger;
import unnamed.PreferenceStore;
import javax.inject.Provider;
import unnamed.LessonFeedbackManager;
import dagger.MembersInjector;
import unnamed.RawApiService;
import unnamed.UserSessionManager;

public final class NewLeadApplicationMembersInjector implements MembersInjector<NewLeadApplication> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<UserSessionManager> configProvider;

  /**
   * Despite its name, this provider supplies ServerConfig and feeds the serverConfig field.
   */
  private final Provider<ServerConfig> templateTypesProvider;

  private final Provider<LessonFeedbackManager> dataManagerProvider;

  private final Provider<AudioMerger> startupTasksProvider;

  private final Provider<RawApiService> sessionManagerProvider;

  public NewLeadApplicationMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserSessionManager> configProvider,
      Provider<ServerConfig> templateTypesProvider,
      Provider<LessonFeedbackManager> dataManagerProvider,
      Provider<AudioMerger> startupTasksProvider,
      Provider<RawApiService> sessionManagerProvider) {  
    // These null checks are Java assertions and only run when assertions are enabled; otherwise a
    // null provider is stored and fails later when get is called.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert templateTypesProvider != null;
    this.templateTypesProvider = templateTypesProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert startupTasksProvider != null;
    this.startupTasksProvider = startupTasksProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<NewLeadApplication> create(
      Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> preferencesProvider,
      Provider<UserSessionManager> configProvider,
      Provider<ServerConfig> templateTypesProvider,
      Provider<LessonFeedbackManager> dataManagerProvider,
      Provider<AudioMerger> startupTasksProvider,
      Provider<RawApiService> sessionManagerProvider) {  
    return new NewLeadApplicationMembersInjector(
        eventBusProvider, preferencesProvider, configProvider, templateTypesProvider, dataManagerProvider, startupTasksProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(NewLeadApplication instance) {  
    // A null target is rejected at once rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether the same object is shared depends on each
    // provider's scope; if a provider throws, the fields after it stay unset.
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.config = configProvider.get();
    instance.serverConfig = templateTypesProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.startupTasks = startupTasksProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
