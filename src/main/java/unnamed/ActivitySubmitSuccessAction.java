// App class absent from the first commit: success action of the activity submission; hands the response to LessonActivityPresenter.handleActivitySubmitted.
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class ActivitySubmitSuccessAction implements Action1 {
    private final ToggleStateListener view;

    private ActivitySubmitSuccessAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view) {
        return new ActivitySubmitSuccessAction(view);
    }

    @Override
    public void call(Object response) {
        LessonActivityPresenter.handleActivitySubmitted(view, (BaseResponse) response);
    }
}
