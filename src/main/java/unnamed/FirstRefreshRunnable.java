/*
 * Runnable that calls HomePresenter.fetchFeatures when run. Its body is the same as
 * SecondRefreshRunnable's, and each keeps only the presenter.
 */
package unnamed;

final class FirstRefreshRunnable implements Runnable {

    private final HomePresenter presenter;


    private FirstRefreshRunnable(HomePresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void run() {
        presenter.fetchFeatures();
    }

    public static Runnable of(HomePresenter aPresenter) {
        return new FirstRefreshRunnable(aPresenter);
    }

}
