package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * The flag is fixed at creation, so later changes to the caller's value never reach
 * handleFlaggedResponse.
 */
final class FlaggedResponseAction implements Action1 {
    private final UserSessionStore owner;
    private final boolean flag;
    private final UserSessionStore.InfoSubmitCallback callback;

    private FlaggedResponseAction(UserSessionStore owner, boolean flag, UserSessionStore.InfoSubmitCallback callback) {
        this.owner = owner;
        this.flag = flag;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, boolean flag, UserSessionStore.InfoSubmitCallback callback) {
        return new FlaggedResponseAction(store, flag, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleFlaggedResponse(owner, flag, callback, (Response) response);
    }
}
