/*
 * Success callback that hands the Response and a Runnable captured at creation to
 * HomePresenter.onAdsLoaded. ErrorWithCompletionAction passes the same kind of Runnable to
 * onAdsFailed, so both outcomes receive it.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

final class SuccessAction implements Action1 {

    private final HomePresenter presenter;

    private final Runnable onComplete;


    private SuccessAction(HomePresenter aPresenter, Runnable aRunnable) {
        presenter = aPresenter;
        onComplete = aRunnable;
    }

    @Override
    public void call(Object aObject) {
        presenter.onAdsLoaded(onComplete, (Response)aObject);
    }

    public static Action1 of(HomePresenter aPresenter, Runnable aRunnable) {
        return new SuccessAction(aPresenter, aRunnable);
    }

}
