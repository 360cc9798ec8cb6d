/*
 * PhoneSubmitAction passes this as the first Runnable to UserSessionManager.fetchBaseUrls. When
 * run, it calls showResult on the login presenter's view.
 */
package unnamed;

final class LoginDoneRunnable implements Runnable {

    private final LoginPresenter presenter;


    private LoginDoneRunnable(LoginPresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void run() {
        presenter.getView().showResult();
    }

    public static Runnable of(LoginPresenter aPresenter) {
        return new LoginDoneRunnable(aPresenter);
    }

}
