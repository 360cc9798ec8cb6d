/*
 * Success callback for LoginPresenter.submitPhone. It stores the country code in the session,
 * takes the LoginResult from the response, sets the whitespace-stripped phone on its profile,
 * clears the unverified-phone preference and saves the user. Finally it starts a base-URL fetch
 * whose two Runnables choose the next view.
 */
package unnamed;

import rx.functions.Action1;
import com.ef.newlead.data.model.databean.LoginResult;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.UserProfile;

final class PhoneSubmitAction implements Action1 {

    private final LoginPresenter presenter;

    /**
     * Holds the country code passed to submitPhone, which result applies with setCountry.
     */
    private final String verificationCode;

    private final String phone;

    private final boolean newUser;


    private PhoneSubmitAction(LoginPresenter aPresenter, String aCountryCode, String aPhone, boolean aNewUser) {
        presenter = aPresenter;
        verificationCode = aCountryCode;
        phone = aPhone;
        newUser = aNewUser;
    }

    private static void result(LoginPresenter aPresenter, String aCountryCode, String aPhone, boolean aNewUser, Response aResponse) {
        aPresenter.userStore.setCountry(aCountryCode);
        // getData is cast to LoginResult, matching the Response<LoginResult> type the builder was
        // given.
        LoginResult loginResult = (LoginResult)aResponse.getData();
        UserProfile userProfile = loginResult.getProfile();
        userProfile.setPhone(aPhone);
        aPresenter.getPreferences().putString("userPhoneUnverified", "");
        aPresenter.userStore.saveUser(loginResult, userProfile, aNewUser);
        // Runs last, after the user is saved. LoginDoneRunnable shows the result screen and
        // LoginFailedRunnable shows the review screen.
        aPresenter.userStore.fetchBaseUrls(LoginDoneRunnable.of(aPresenter), LoginFailedRunnable.of(aPresenter));
    }

    @Override
    public void call(Object aObject) {
        PhoneSubmitAction.result(presenter, verificationCode, phone, newUser, (Response)aObject);
    }

    public static Action1 of(LoginPresenter aPresenter, String aCountryCode, String aPhone, boolean aNewUser) {
        return new PhoneSubmitAction(aPresenter, aCountryCode, aPhone, aNewUser);
    }

}
