/*
 * Keeps a list of FeedbackPayload loaded from RawApiService and reloads it whenever a
 * LocationEvent is posted on the EventBus it registers with in its constructor. Results arrive
 * through FeedbackSubscriber, which overwrites the list, and failures go to ErrorSubscriber.
 */
package unnamed;

import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.LessonIdRequest;
import com.google.common.base.Preconditions;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonFeedbackManager {
    private final RawApiService apiService;
    private final EventBus eventBus;
    /**
     * Package-private so that FeedbackSubscriber can replace its contents from the subscription
     * callback.
     */
    List<FeedbackPayload> feedbackPayloads = new LinkedList<>();

    public LessonFeedbackManager(RawApiService apiService, EventBus eventBus) {
        Preconditions.checkNotNull(apiService);
        this.apiService = apiService;
        this.eventBus = eventBus;
        // eventBus must be non-null because registration happens here, and the object receives
        // events as soon as it is built.
        eventBus.register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the Android main thread, so the reload is started from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonRated(LocationEvent locationEvent) {
        Logger.log(">>><<< event caught : %s", locationEvent.getClass().getSimpleName());
        loadFeedback();
    }

    public void loadFeedback() {
        // Each call starts a new request, so several quick events can leave several responses in
        // flight, and the last one to arrive decides the list.
        ResponseTransformer.applyOptions(apiService.queryFeedback(new LessonIdRequest("")), AppSchedulerProvider.getInstance())
                .subscribe(FeedbackSubscriber.create(this), ErrorSubscriber.getInstance());
    }

    public enum LessonEvent {
        /**
         * getValue returns the string given here for each constant.
         */
        COMPLETE("lesson_complete"),
        QUIT("lesson_quit");

        private String value;

        LessonEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
