/*
 * Error callback that hands the Throwable to HomePresenter.onAdsFailed together with a Runnable
 * captured at creation. It pairs with SuccessAction, which passes the same kind of Runnable to
 * onAdsLoaded.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorWithCompletionAction implements Action1 {

    private final HomePresenter presenter;

    private final Runnable onComplete;


    private ErrorWithCompletionAction(HomePresenter aPresenter, Runnable aRunnable) {
        presenter = aPresenter;
        onComplete = aRunnable;
    }

    @Override
    public void call(Object aObject) {
        presenter.onAdsFailed(onComplete, (Throwable)aObject);
    }

    public static Action1 of(HomePresenter aPresenter, Runnable aRunnable) {
        return new ErrorWithCompletionAction(aPresenter, aRunnable);
    }

}
