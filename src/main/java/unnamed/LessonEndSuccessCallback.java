/*
 * Success handler for completeLesson: it ignores the result, logs the id it was created with (the
 * unit id that method passes in), and posts a ProfileEvent on the application event bus.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import rx.functions.Action1;

final class LessonEndSuccessCallback implements Action1 {

    private final String lessonId;

    private LessonEndSuccessCallback(String lessonId) {
        this.lessonId = lessonId;
    }

    public static Action1 create(String lessonId) {
        return new LessonEndSuccessCallback(lessonId);
    }

    @Override
    public void call(Object o) {
        Logger.debug(">>> Lesson complete : %s, posting event now", lessonId);
        NewLeadApplication.getInstance().getEventBus().post(new ProfileEvent());
    }
}
