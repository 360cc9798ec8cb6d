/*
 * Success path of CenterPresenter.loadCenters: the response's data is cast to a raw List and
 * passed to showAvailableTimes with true, so the view receives whatever element type the data
 * holds.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;

import java.util.List;

import rx.functions.Action1;

final class CenterLoadSuccess implements Action1<Response> {
    private final CenterPresenter presenter;

    private CenterLoadSuccess(CenterPresenter presenter) {
        this.presenter = presenter;
    }
    public static Action1<Response> create(CenterPresenter presenter) {
        return new CenterLoadSuccess(presenter);
    }
    @Override public void call(Response availableTimes) {
        presenter.getView().showAvailableTimes((List) availableTimes.getData(), true);
    }
}
