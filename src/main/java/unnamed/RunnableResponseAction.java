package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Both runnables are passed through unchanged. Which one runs is decided inside
 * handleRunnableResponse, not by this action.
 */
final class RunnableResponseAction implements bst {
    private final UserSessionStore owner;
    private final Runnable successCallback;
    private final Runnable failureCallback;

    private RunnableResponseAction(UserSessionStore owner, Runnable successCallback, Runnable failureCallback) {
        this.owner = owner;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public static bst create(UserSessionStore store, Runnable successCallback, Runnable failureCallback) {
        return new RunnableResponseAction(store, successCallback, failureCallback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleRunnableResponse(owner, successCallback, failureCallback, (Response) response);
    }
}
