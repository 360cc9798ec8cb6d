/*
 * Routes an RxJava upload error to LessonActivityPresenter.handleUploadError, passing the
 * ToggleStateListener given to create.
 */
package unnamed;

import com.ef.newlead.ui.view.ToggleStateListener;
import rx.functions.Action1;

final class ViewErrorAction implements Action1 {

    private final ToggleStateListener view;

    private ViewErrorAction(ToggleStateListener view) {
        this.view = view;
    }

    public static Action1 create(ToggleStateListener view){
        return new ViewErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        LessonActivityPresenter.handleUploadError(view, (Throwable) throwable);
    }
}
