/*
 * Builds the application's services from one NewLeadApplication; each provide method constructs a
 * fresh object and calls sibling methods for its dependencies. These internal calls bypass the
 * component's caches, so a UserSessionManager or LessonFeedbackManager built here gets its own
 * ApiClient, PreferenceStoreImpl and ServerConfig rather than the ones the component hands out.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ServerConfig;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.greenrobot.eventbus.EventBus;

public class AppModule {

    private final NewLeadApplication application;

    public AppModule(NewLeadApplication application) {
        this.application = application;
    }

    Context getContext() {
        return application;
    }

    EventBus getEventBus() {
        // EventBus.getDefault returns one process-wide bus, so every object built here posts and
        // subscribes on the same bus.
        return EventBus.getDefault();
    }

    PreferenceStore providePreferenceStore() {
        return new PreferenceStoreImpl(application);
    }

    UserSessionManager provideAppConfig() {
        // In argument order, this builds a new PreferenceStoreImpl, a new ApiClient (with its own
        // SessionStorage) and a new ServerConfig just for this manager.
        return new UserSessionManager(getContext(), providePreferenceStore(), provideApiService(), getEventBus(), AppSchedulerProvider.getInstance(), provideProgressRepository());
    }

    private AppSession provideSessionStore() {
        return new SessionStorage(getContext(), getEventBus());
    }

    RawApiService provideApiService() {
        return new ApiClient(getContext(), provideSessionStore(), providePreferenceStore(), getEventBus(), provideProgressRepository());
    }

    ServerConfig provideProgressRepository() {
        return new ServerConfig(application, providePreferenceStore());
    }

    LessonFeedbackManager provideRatingManager() {
        return new LessonFeedbackManager(provideApiService(), getEventBus());
    }

    AudioMerger provideMediaProcessor() {
        return new AudioMerger(getContext(), FFmpeg.getInstance(getContext()));
    }
}
