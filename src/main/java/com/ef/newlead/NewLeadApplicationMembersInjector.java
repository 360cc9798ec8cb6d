package com.ef.newlead;

import org.greenrobot.eventbus.EventBus;

import unnamed.AudioMerger;
import unnamed.CacheStore;
import unnamed.InstanceProvider;
import unnamed.LessonFeedbackManager;
import unnamed.MembersInjectorProvider;
import unnamed.RawApiService;
import unnamed.UserSessionManager;

/**
 * Copies one value from each provider into the application's package-private fields.
 */
public final class NewLeadApplicationMembersInjector implements MembersInjectorProvider<NewLeadApplication> {
  private final InstanceProvider<EventBus> eventBusProvider;

  private final InstanceProvider<CacheStore> preferencesProvider;

  private final InstanceProvider<UserSessionManager> configProvider;

  /**
   * Despite its name, this supplies the ServerConfig that is assigned to serverConfig.
   */
  private final InstanceProvider<ServerConfig> templateTypesProvider;

  private final InstanceProvider<LessonFeedbackManager> dataManagerProvider;

  private final InstanceProvider<AudioMerger> startupTasksProvider;

  private final InstanceProvider<RawApiService> sessionManagerProvider;

  public NewLeadApplicationMembersInjector(
      InstanceProvider<EventBus> eventBusProvider,
      InstanceProvider<CacheStore> preferencesProvider,
      InstanceProvider<UserSessionManager> configProvider,
      InstanceProvider<ServerConfig> templateTypesProvider,
      InstanceProvider<LessonFeedbackManager> dataManagerProvider,
      InstanceProvider<AudioMerger> startupTasksProvider,
      InstanceProvider<RawApiService> sessionManagerProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider is accepted here
    // and fails later, in injectMembers.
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

  public static MembersInjectorProvider<NewLeadApplication> create(
      InstanceProvider<EventBus> eventBusProvider,
      InstanceProvider<CacheStore> preferencesProvider,
      InstanceProvider<UserSessionManager> configProvider,
      InstanceProvider<ServerConfig> templateTypesProvider,
      InstanceProvider<LessonFeedbackManager> dataManagerProvider,
      InstanceProvider<AudioMerger> startupTasksProvider,
      InstanceProvider<RawApiService> sessionManagerProvider) {  
    return new NewLeadApplicationMembersInjector(
        eventBusProvider, preferencesProvider, configProvider, templateTypesProvider, dataManagerProvider, startupTasksProvider, sessionManagerProvider);
  }

  /**
   * A null target throws explicitly before any provider is called.
   */
  @Override
  public void injectMembers(NewLeadApplication instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field order.
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.config = configProvider.get();
    // serverConfig is set here, and initTrackers reads it right after injection.
    instance.serverConfig = templateTypesProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.startupTasks = startupTasksProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
  }
}
