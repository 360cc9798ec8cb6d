package unnamed;

/**
 * Any phone-submission error shows the review screen, as LoginFailedRunnable does; the throwable
 * is ignored.
 */
final class RegisterFailureAction implements bst {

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

    public static bst of(LoginPresenter aPresenter) {
        return new RegisterFailureAction(aPresenter);
    }

}
