package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Binds a single runnable, unlike RunnableResponseAction, which carries separate success and
 * failure runnables.
 */
final class ResponseRunnableAction implements bst {
    private final UserSessionStore owner;
    private final Runnable callback;

    private ResponseRunnableAction(UserSessionStore owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static bst create(UserSessionStore store, Runnable callback) {
        return new ResponseRunnableAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleResponseRunnable(owner, callback, (Response) response);
    }
}
