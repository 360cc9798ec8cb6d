/*
 * Adapts the UserSessionManager book-info result for CenterPresenter.findViewInterface: a success
 * forwards the data to showBookInfo(true, data), while a failure always hands the view null,
 * whatever data arrived.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Center;

final class BookInfoCallback implements UserSessionManager.BookInfoCallback {
    private final CenterPresenter presenter;

    private BookInfoCallback(CenterPresenter presenter) {
        this.presenter = presenter;
    }
    public static UserSessionManager.BookInfoCallback create(CenterPresenter presenter) {
        return new BookInfoCallback(presenter);
    }
    @Override public void onResult(boolean succeed, Center.BookInfo data) {
        if (succeed) {
            presenter.getView().showBookInfo(true, data);
        } else {
            presenter.getView().showBookInfo(false, (Center.BookInfo) null);
        }
    }
}
