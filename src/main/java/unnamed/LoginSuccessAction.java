/*
 * Success callback for LoginPresenter.login. The BaseResponse is cast but not read, and the view
 * is told to show the intro screen; unlike phone submission, nothing is saved to the session
 * store.
 */
package unnamed;

import rx.functions.Action1;
import com.ef.newlead.data.model.databean.BaseResponse;

final class LoginSuccessAction implements Action1 {

    private final LoginPresenter presenter;


    private LoginSuccessAction(LoginPresenter aPresenter) {
        presenter = aPresenter;
    }

    private static void res(LoginPresenter aPresenter, BaseResponse aResponse) {
        aPresenter.getView().showIntro();
    }

    @Override
    public void call(Object aObject) {
        res(presenter, (BaseResponse)aObject);
    }

    public static Action1 of(LoginPresenter aPresenter) {
        return new LoginSuccessAction(aPresenter);
    }

}
