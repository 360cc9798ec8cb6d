/*
 * Error callback for LoginPresenter.login. Any Throwable is dropped and the view is told to show
 * the quiz screen, so the kind of error does not change what the user sees.
 */
package unnamed;

import rx.functions.Action1;

final class LoginFailureAction implements Action1 {

    private final LoginPresenter presenter;


    private LoginFailureAction(LoginPresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void error(LoginPresenter aPresenter, Throwable aThrowable) {
        aPresenter.getView().showQuiz();
    }

    @Override
    public void call(Object aObject) {
        error(presenter, (Throwable)aObject);
    }

    public static Action1 of(LoginPresenter aPresenter) {
        return new LoginFailureAction(aPresenter);
    }
}
