package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Carries the store and the centre-list callback to handleCentersResponse. The incoming object
 * must be a Response or the cast fails.
 */
final class CallbackResponseAction implements bst {
    private final UserSessionStore owner;
    private final UserSessionStore.CenterListCallback callback;

    private CallbackResponseAction(UserSessionStore owner, UserSessionStore.CenterListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static bst create(UserSessionStore store, UserSessionStore.CenterListCallback callback) {
        return new CallbackResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleCentersResponse(owner, callback, (Response) response);
    }
}
