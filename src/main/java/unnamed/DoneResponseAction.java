package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Forwards a Response to onTokenUpgraded for the given store. Non-Response values fail the cast.
 */
final class DoneResponseAction implements Action1 {
    private final UserSessionManager owner;

    private DoneResponseAction(UserSessionManager owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionManager owner) {
        return new DoneResponseAction(owner);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.onTokenUpgraded(owner, (Response) response);
    }
}
