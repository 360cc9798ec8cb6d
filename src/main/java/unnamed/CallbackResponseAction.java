package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Carries the store and the centre-list callback to onCentersLoaded. The incoming object
 * must be a Response or the cast fails.
 */
final class CallbackResponseAction implements Action1 {
    private final UserSessionManager owner;
    private final UserSessionManager.CenterListCallback callback;

    private CallbackResponseAction(UserSessionManager owner, UserSessionManager.CenterListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, UserSessionManager.CenterListCallback callback) {
        return new CallbackResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.onCentersLoaded(owner, callback, (Response) response);
    }
}
