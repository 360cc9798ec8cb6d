/*
 * Adapts one RxJava success emission to a static UserSessionManager method. The constructor is
 * private, so instances come only from create, whose argument order matches the field order.
 */
package unnamed;

import com.ef.newlead.data.model.databean.ChangeCountryResponse;

import rx.functions.Action1;

/**
 * Binds the country code, name and both callbacks, so that call can pass them with the response to
 * UserSessionManager.onCountryChanged.
 */
final class ChangeCountryAction implements Action1 {
    private final UserSessionManager owner;
    /**
     * code and name are both String, so swapping them in a create call still compiles.
     */
    private final String code;
    private final String name;
    private final Runnable successCallback;
    private final Runnable failureCallback;

    private ChangeCountryAction(UserSessionManager owner, String code, String name, Runnable successCallback, Runnable failureCallback) {
        this.owner = owner;
        this.code = code;
        this.name = name;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public static Action1 create(UserSessionManager store, String code, String name, Runnable successCallback, Runnable failureCallback) {
        return new ChangeCountryAction(store, code, name, successCallback, failureCallback);
    }

    @Override
    public void call(Object response) {
        // Any emitted value that is not a ChangeCountryResponse throws ClassCastException here.
        UserSessionManager.onCountryChanged(owner, code, name, successCallback, failureCallback, (ChangeCountryResponse) response);
    }
}
