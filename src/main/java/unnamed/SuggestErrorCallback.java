/*
 * Error action for the suggested lessons request. It casts its argument to Throwable and shows the
 * exception message as a tip on the held HomeLessonView, passing false.
 */
package unnamed;

import com.ef.newlead.ui.view.HomeLessonView;
import rx.functions.Action1;

final class SuggestErrorCallback implements Action1 {
    private final HomeLessonView view;

    private SuggestErrorCallback(HomeLessonView articleView) {
        view = articleView;
    }

    public static Action1 create(HomeLessonView articleView) {
        return new SuggestErrorCallback(articleView);
    }

    @Override
    public void call(Object t) {
        Throwable throwable = (Throwable) t;
        view.showTip(throwable.getMessage(), false);
    }
}
