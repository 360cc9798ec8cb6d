package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Carries the store and the centre-list callback to handleCentersResponse. The incoming object
 * must be a Response or the cast fails.
 */
final class CallbackResponseAction implements Action1 {
    private final UserSessionStore owner;
    private final UserSessionStore.CenterListCallback callback;

    private CallbackResponseAction(UserSessionStore owner, UserSessionStore.CenterListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, UserSessionStore.CenterListCallback callback) {
        return new CallbackResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleCentersResponse(owner, callback, (Response) response);
    }
}
