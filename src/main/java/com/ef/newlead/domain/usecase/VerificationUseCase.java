/*
 * Phone verification: requesting an SMS code, checking a code for a given usage to obtain a token
 * update, and changing the country code, each forwarded to one repository call.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.ChangeCountryRequest;
import com.ef.newlead.data.model.databean.ChangeCountryResponse;
import com.ef.newlead.data.model.databean.PhoneRequest;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.TokenUpdateBean;

import rx.Observable;

/**
 * 验证手机相关的业务方法
 */

public class VerificationUseCase extends UseCase {

    /**
     * 获取验证码
     */
    @UseCaseMethod
    public Observable<BaseResponse> getVerificationCode(String mobile, String countryCode) {
        // Builds the same PhoneRequest shape as LoginUseCase.getVerificationCode, but sends it
        // through verifySms instead of sendLoginCode.
        return repository.verifySms(new PhoneRequest(mobile, countryCode));
    }

    /**
     * 验证验证码
     */
    @UseCaseMethod
    public Observable<Response<TokenUpdateBean>> verifyCode(String countryCode, String mobile,
                                                    String code, String usage) {
        // The arguments are reordered into PhoneRequest(mobile, countryCode, code), and the value
        // that setUsage returns is what gets sent.
        return repository.sendSmsCode(new PhoneRequest(mobile, countryCode, code).setUsage(usage));
    }

    /**
     * 更改国家码
     */
    @UseCaseMethod
    public Observable<ChangeCountryResponse> changeCountry(ChangeCountryRequest changeCountryRequest) {
        // The request is forwarded unchanged, and the response type is ChangeCountryResponse
        // itself rather than a Response wrapper.
        return repository.changeCountry(changeCountryRequest);
    }
}
