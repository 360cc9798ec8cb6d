// App class absent from the first commit: error action of the activity submission; hands the error to LessonActivityPresenter.handleActivitySubmitError.
package unnamed;

import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class ActivitySubmitErrorAction implements Action1 {
    private final ToggleStateListener view;

    private ActivitySubmitErrorAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view) {
        return new ActivitySubmitErrorAction(view);
    }

    @Override
    public void call(Object error) {
        LessonActivityPresenter.handleActivitySubmitError(view, (Throwable) error);
    }
}
