/*
 * Declares the injection entry points and shared-object accessors that DaggerAppComponent
 * implements from an AppModule. The inject methods fill fields of objects that already exist, and
 * the getters return instances the component holds.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ServerConfig;
import com.ef.newlead.domain.usecase.UseCase;
import com.ef.newlead.track.DroidTracker;

public interface AppComponent {
    void injectUseCase(UseCase useCase);

    void injectTracker(DroidTracker tracker);

    void injectApplication(NewLeadApplication application);

    RawApiService getApiService();

    ServerConfig getProgressRepository();

    LessonFeedbackManager getRatingManager();

    AudioMerger getMediaProcessor();
}
