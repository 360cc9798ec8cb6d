package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

/**
 * Forwards a Response to onTokenRenewed for the bound store. Other types fail the cast.
 */
final class ResponseAction implements Action1 {
    private final UserSessionManager owner;

    private ResponseAction(UserSessionManager owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionManager store) {
        return new ResponseAction(store);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.onTokenRenewed(owner, (Response) response);
    }
}
