package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Forwards a Response to handleDone for the given store. Non-Response values fail the cast.
 */
final class DoneResponseAction implements bst {
    private final UserSessionStore owner;

    private DoneResponseAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static bst create(UserSessionStore owner) {
        return new DoneResponseAction(owner);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleDone(owner, (Response) response);
    }
}
