/*
 * Runnable that calls HomePresenter.onResourcesFailed on the presenter given at creation; it
 * carries no other state.
 */
package unnamed;

final class ReloadRunnable implements Runnable {

    private final HomePresenter presenter;


    private ReloadRunnable(HomePresenter aPresenter) {
        presenter = aPresenter;
    }

    @Override
    public void run() {
        presenter.onResourcesFailed();
    }

    public static Runnable of(HomePresenter aPresenter) {
        return new ReloadRunnable(aPresenter);
    }

}
