/*
 * Routes an RxJava error from an activity submission to
 * LessonActivityPresenter.handleActivitySubmitError with the captured ToggleStateListener.
 */
package unnamed;

import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class ViewLoadErrorAction implements Action1 {

    private final ToggleStateListener view;

    private ViewLoadErrorAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view){
        return new ViewLoadErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        LessonActivityPresenter.handleActivitySubmitError(view, (Throwable) throwable);
    }
}
