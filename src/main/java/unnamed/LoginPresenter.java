/*
 * Drives the login and phone-registration requests for a NavigationView through a LoginUseCase.
 * Each request strips whitespace from its account or phone input, sets the use case arguments,
 * attaches a success and an error callback object, and builds the request; those callbacks then
 * steer the view. The user session store comes from the application config and is read by
 * PhoneSubmitAction.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.LoginResult;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.domain.usecase.LoginUseCase;
import com.ef.newlead.ui.view.NavigationView;

public class LoginPresenter extends BaseViewPresenter<NavigationView> {

    final UserSessionManager userStore;

    public LoginPresenter(Context context, NavigationView view) {
        super(context, view, new LoginUseCase());
        userStore = NewLeadApplication.getInstance().getConfig();
    }

    public void login(String account, String password) {
        useCase.new Builder<BaseResponse>()
                .useCaseArgs(stripWhitespace(account), password)
                .onSuccess(LoginSuccessAction.of(this))
                .onError(LoginFailureAction.of(this))
                .build();
    }

    public void submitPhone(String phone, String country, String password, String countryCode, boolean isExisting) {
        phone = stripWhitespace(phone);
        useCase.new Builder<Response<LoginResult>>()
                .useCaseArgs(phone, country, password)
                .onSuccess(PhoneSubmitAction.of(this, countryCode, phone, isExisting))
                .onError(RegisterFailureAction.of(this))
                .build();
    }

    /**
     * Removes every regex whitespace character, including inner ones, so " 138 0013 " becomes
     * "1380013". The password is never passed through it.
     */
    public String stripWhitespace(String string) {
        return string.replaceAll("\\s", "");
    }

}
