/*
 * Error callback for LoginPresenter.submitPhone. The Throwable is ignored and the view shows the
 * review screen, the same call that LoginFailedRunnable makes.
 */
package unnamed;

import rx.functions.Action1;

final class RegisterFailureAction implements Action1 {

    private final LoginPresenter presenter;


    private RegisterFailureAction(LoginPresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void error(LoginPresenter aPresenter, Throwable aThrowable) {
        aPresenter.getView().showReview();
    }

    @Override
    public void call(Object aObject) {
        error(presenter, (Throwable)aObject);
    }

    public static Action1 of(LoginPresenter aPresenter) {
        return new RegisterFailureAction(aPresenter);
    }

}
