/*
 * Error path of CenterPresenter.bookCenter: whatever the throwable, the appointment view's loading
 * indicator is switched off with showLoading(false).
 */
package unnamed;

import rx.functions.Action1;

final class BookCenterError implements Action1<Throwable> {
    private final CenterPresenter presenter;

    private BookCenterError(CenterPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1<Throwable> create(CenterPresenter presenter) {
        return new BookCenterError(presenter);
    }
    /**
     * The throwable is dropped without being logged.
     */
    @Override public void call(Throwable throwablez) {
        presenter.getView().showLoading(false);
    }
}
