/*
 * Routes a BaseResponse from an activity submission to
 * LessonActivityPresenter.handleActivitySubmitted, along with the ToggleStateListener captured by
 * create; the value is cast before delegating.
 */
package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class ViewResponseAction implements Action1 {

    private final ToggleStateListener view;

    private ViewResponseAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view){
        return new ViewResponseAction(view);
    }

    @Override
    public void call(Object baseResponse) {
        LessonActivityPresenter.handleActivitySubmitted(view, (BaseResponse) baseResponse);
    }
}
