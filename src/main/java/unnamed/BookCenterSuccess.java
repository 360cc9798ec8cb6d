/*
 * Success path of CenterPresenter.bookCenter, run with the booking's response. It updates the
 * repository status, then posts a ReloadEvent so that HomePresenter.onCenterBooked refreshes the
 * home lessons, and finally calls showLoading(true) on the view.
 */
package unnamed;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.BaseResponse;

import rx.functions.Action1;

final class BookCenterSuccess implements Action1<BaseResponse> {
    private final CenterPresenter presenter;

    private BookCenterSuccess(CenterPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1<BaseResponse> create(CenterPresenter presenter) {
        return new BookCenterSuccess(presenter);
    }
    @Override public void call(BaseResponse response) {
        NewLeadApplication app = NewLeadApplication.getInstance();
        ApptManager repository = app.getRepository();
        repository.updateStatus("nothing", null, true);
        app.getEventBus().post(new ReloadEvent());
        presenter.getView().showLoading(true);
    }
}
