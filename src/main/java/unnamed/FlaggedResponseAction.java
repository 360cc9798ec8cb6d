/*
 * RxJava success handler that binds a store, a boolean flag and an InfoSubmitCallback. It casts
 * each emission to Response and passes all four to the static UserSessionManager.onInfoSubmitted.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * The flag is fixed at creation, so later changes to the caller's value never reach
 * onInfoSubmitted.
 */
final class FlaggedResponseAction implements Action1 {
    private final UserSessionManager owner;
    private final boolean flag;
    private final UserSessionManager.InfoSubmitCallback callback;

    private FlaggedResponseAction(UserSessionManager owner, boolean flag, UserSessionManager.InfoSubmitCallback callback) {
        this.owner = owner;
        this.flag = flag;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, boolean flag, UserSessionManager.InfoSubmitCallback callback) {
        return new FlaggedResponseAction(store, flag, callback);
    }

    @Override
    public void call(Object response) {
        // The argument order is store, flag, callback, response. A non-Response emission throws
        // ClassCastException.
        UserSessionManager.onInfoSubmitted(owner, flag, callback, (Response) response);
    }
}
