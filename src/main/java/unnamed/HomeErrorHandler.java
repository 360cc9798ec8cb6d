/*
 * Error path of HomePresenter.fetchFeatures: when loading the home lessons fails, the view's retry
 * control is hidden via hideRetry and the throwable is dropped.
 */
package unnamed;

import rx.functions.Action1;

final class HomeErrorHandler implements Action1<Throwable> {
    private final HomePresenter presenter;

    private HomeErrorHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1<Throwable> create(HomePresenter presenter) {
        return new HomeErrorHandler(presenter);
    }
    @Override public void call(Throwable throwablez) {
        presenter.getView().hideRetry();
    }
}
