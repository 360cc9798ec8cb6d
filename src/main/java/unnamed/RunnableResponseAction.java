/*
 * RxJava success handler that binds a store and two Runnables. It casts each emission to Response
 * and passes them to the static UserSessionManager.unpackResource.
 */
package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

/**
 * Both runnables are passed through unchanged. Which one runs is decided inside
 * unpackResource, not by this action.
 */
final class RunnableResponseAction implements Action1 {
    private final UserSessionManager owner;
    private final Runnable successCallback;
    private final Runnable failureCallback;

    private RunnableResponseAction(UserSessionManager owner, Runnable successCallback, Runnable failureCallback) {
        this.owner = owner;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public static Action1 create(UserSessionManager store, Runnable successCallback, Runnable failureCallback) {
        return new RunnableResponseAction(store, successCallback, failureCallback);
    }

    @Override
    public void call(Object response) {
        // The order is store, success, failure, response. Both callbacks share the Runnable type,
        // so swapping them in a create call still compiles.
        UserSessionManager.unpackResource(owner, successCallback, failureCallback, (Response) response);
    }
}
