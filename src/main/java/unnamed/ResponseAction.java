package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

/**
 * Forwards a Response to handleResponse for the bound store. Other types fail the cast.
 */
final class ResponseAction implements Action1 {
    private final UserSessionStore owner;

    private ResponseAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionStore store) {
        return new ResponseAction(store);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleResponse(owner, (Response) response);
    }
}
