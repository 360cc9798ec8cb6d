/*
 * Passed by HomePresenter.installEmptyProxy to fetchResources; when run, it switches the home
 * view's loading state on.
 */
package unnamed;

final class RefreshRunnable implements Runnable {
    private final HomePresenter presenter;

    private RefreshRunnable(HomePresenter presenter) {
        this.presenter = presenter;
    }
    public static Runnable create(HomePresenter presenter) {
        return new RefreshRunnable(presenter);
    }
    @Override public void run() {
        presenter.getView().showLoadingState(true);
    }
}
