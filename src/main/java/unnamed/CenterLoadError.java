/*
 * Error path of CenterPresenter.loadCenters: the view is told, through showAvailableTimes(null,
 * false), that no available times could be loaded, and the throwable is dropped.
 */
package unnamed;

import rx.functions.Action1;

final class CenterLoadError implements Action1<Throwable> {
    private final CenterPresenter presenter;

    private CenterLoadError(CenterPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1<Throwable> create(CenterPresenter presenter) {
        return new CenterLoadError(presenter);
    }
    @Override public void call(Throwable throwable) {
        presenter.getView().showAvailableTimes(null, false);
    }
}
