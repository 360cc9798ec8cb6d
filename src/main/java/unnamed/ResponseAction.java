package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Forwards a Response to handleResponse for the bound store. Other types fail the cast.
 */
final class ResponseAction implements bst {
    private final UserSessionStore owner;

    private ResponseAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static bst create(UserSessionStore store) {
        return new ResponseAction(store);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleResponse(owner, (Response) response);
    }
}
