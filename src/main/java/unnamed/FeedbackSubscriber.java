/*
 * Rx success handler that replaces the package-private feedbackPayloads list of a
 * LessonFeedbackManager with the data of each Response it receives.
 */
package unnamed;

import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.Response;

import java.util.List;

import rx.functions.Action1;

final class FeedbackSubscriber implements Action1 {
    private final LessonFeedbackManager ratingManager;

    private FeedbackSubscriber(LessonFeedbackManager ratingManager) {
        this.ratingManager = ratingManager;
    }

    public static Action1 create(LessonFeedbackManager ratingManager) {
        return new FeedbackSubscriber(ratingManager);
    }

    @Override
    public void call(Object o) {
        // An argument that is not a Response fails at use with a ClassCastException.
        Response<List<FeedbackPayload>> response = (Response<List<FeedbackPayload>>) o;
        // Clearing first makes each response replace the list rather than append to it; a null
        // data list makes addAll throw after the list has already been emptied.
        ratingManager.feedbackPayloads.clear();
        ratingManager.feedbackPayloads.addAll(response.getData());
    }
}
