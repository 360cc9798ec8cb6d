/*
 * Forwards a ShareResponse from an RxJava stream to LessonActivityPresenter.handleShareResponse
 * with the ShareView captured by create.
 */
package unnamed;

import com.ef.newlead.data.model.databean.ShareResponse;
import com.ef.newlead.ui.view.ShareView;
import rx.functions.Action1;

final class ShareResponseAction implements Action1 {
    private final ShareView view;

    private ShareResponseAction(ShareView view) {
        this.view = view;
    }

    public static Action1 create(ShareView view) {
        return new ShareResponseAction(view);
    }

    @Override
    public void call(Object shareResponse) {
        LessonActivityPresenter.handleShareResponse(view, (ShareResponse) shareResponse);
    }
}
