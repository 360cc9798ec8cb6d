/*
 * Sends a login SMS code and then verifies it, building a PhoneRequest from the raw phone fields
 * for each repository call.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.LoginResult;
import com.ef.newlead.data.model.databean.PhoneRequest;
import com.ef.newlead.data.model.databean.Response;

import rx.Observable;

/**
 * 登录相关的业务逻辑
 */
public class LoginUseCase extends UseCase {

    /**
     * 获取验证码
     */
    @UseCaseMethod
    public Observable<BaseResponse> getVerificationCode(String mobile, String countryCode) {
        return repository.sendLoginCode(new PhoneRequest(mobile, countryCode));
    }

    /**
     * 校验登录验证码
     */
    @UseCaseMethod
    public Observable<Response<LoginResult>> verifyCode(String countryCode, String mobile, String code) {
        // The parameters arrive as countryCode, mobile, code, but PhoneRequest takes mobile first,
        // so keep this reordering whenever either signature changes.
        return repository.verifyLogin(new PhoneRequest(mobile, countryCode, code));
    }
}
