/*
 * PhoneSubmitAction passes this as the second Runnable to fetchBaseUrls. When run, it calls
 * showReview on the view, the same call that RegisterFailureAction makes.
 */
package unnamed;

final class LoginFailedRunnable implements Runnable {

    private final LoginPresenter presenter;


    private LoginFailedRunnable(LoginPresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void run() {
        presenter.getView().showReview();
    }

    public static Runnable of(LoginPresenter aPresenter) {
        return new LoginFailedRunnable(aPresenter);
    }

}
