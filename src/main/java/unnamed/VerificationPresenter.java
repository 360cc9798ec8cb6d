/*
 * Sends SMS verification codes and checks them through a VerificationUseCase, reporting each
 * outcome to a ResultMessageView. Each call builds a use-case request from its arguments, a
 * success action and an error action: two arguments for sending and four for verifying.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.ErrorMessageHelper;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.domain.usecase.VerificationUseCase;
import com.ef.newlead.ui.view.ResultMessageView;

import rx.functions.Action1;

public class VerificationPresenter extends BaseViewPresenter<ResultMessageView> {
    public VerificationPresenter(Context context, ResultMessageView view) {
        super(context, view, new VerificationUseCase());
    }

    public void sendSmsCode(String mobile, String countryCode) {
        // All whitespace is removed, so an entry typed as "123 456" is sent as "123456".
        mobile = mobile.replaceAll("\\s", "");
        useCase.new Builder<BaseResponse>().useCaseArgs(mobile, countryCode).onSuccess(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                // Success is reported through showErrorMessage with true and an empty message.
                getView().showErrorMessage(true, "");
            }
        }).onError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorMessageHelper helper = ErrorMessageHelper.getInstance();
                helper.getErrorMessage(throwable);
                getView().showErrorMessage(false, LocaleManager.getInstance().translate(
                        context, "notice_sms-send_error"));
            }
        }).build();
    }

    public void verifyPhone(final String phone, String countryCode, String verificationCode, String type) {
        // A null type is sent as an empty string.
        if (type == null) {
            type = "";
        }
        final String mobile = SpeechMatcher.removeWhitespace(phone);

        useCase.new Builder<BaseResponse>().useCaseArgs(mobile, countryCode, verificationCode, type)
                .onSuccess(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // The number becomes the verified phone and the pending unverified number
                        // is cleared, so the profile screen stops marking the phone as unverified.
                        getPreferences().putString("userPhone", mobile);
                        getPreferences().putString("userPhoneUnverified", "");
                        getView().showResultMessage(true, "");
                    }
                }).onError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().showResultMessage(false, LocaleManager.getInstance().translate(
                                context, "notice_sms-send_error"));
                    }
                }).build();
    }
}
