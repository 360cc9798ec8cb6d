package unnamed;

/**
 * Any login error, whatever its cause, sends the view to the quiz screen; the throwable is
 * ignored.
 */
final class LoginFailureAction implements bst {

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

    public static bst of(LoginPresenter aPresenter) {
        return new LoginFailureAction(aPresenter);
    }
}
