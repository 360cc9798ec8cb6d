/*
 * RxJava success handler binding a store and a Runnable. Each emission is cast to Response and
 * passed with them to the static UserSessionManager.onBaseUrlsLoaded. Non-Response values throw
 * ClassCastException.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

final class ResponseRunnableAction implements Action1 {
    private final UserSessionManager owner;
    private final Runnable callback;

    private ResponseRunnableAction(UserSessionManager owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, Runnable callback) {
        return new ResponseRunnableAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.onBaseUrlsLoaded(owner, callback, (Response) response);
    }
}
