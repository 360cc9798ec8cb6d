/*
 * Runnable that calls HomePresenter.fetchFeatures when run, exactly like FirstRefreshRunnable. The
 * two are separate classes, each holding only the presenter.
 */
package unnamed;

final class SecondRefreshRunnable implements Runnable {

    private final HomePresenter presenter;


    private SecondRefreshRunnable(HomePresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void run() {
        presenter.fetchFeatures();
    }

    public static Runnable of(HomePresenter aPresenter) {
        return new SecondRefreshRunnable(aPresenter);
    }

}
