/*
 * Forwards an RxJava error from a share request to LessonActivityPresenter.handleShareError with
 * the captured ShareView.
 */
package unnamed;

import com.ef.newlead.ui.view.ShareView;
import rx.functions.Action1;

final class ShareErrorAction implements Action1 {

    private final ShareView view;

    private ShareErrorAction(ShareView view) {
        this.view = view;
    }

    public static Action1 create(ShareView view) {
        return new ShareErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        LessonActivityPresenter.handleShareError(view, (Throwable) throwable);
    }
}
