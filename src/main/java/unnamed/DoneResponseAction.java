package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Forwards a Response to handleDone for the given store. Non-Response values fail the cast.
 */
final class DoneResponseAction implements Action1 {
    private final UserSessionStore owner;

    private DoneResponseAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionStore owner) {
        return new DoneResponseAction(owner);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleDone(owner, (Response) response);
    }
}
