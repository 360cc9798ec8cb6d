package unnamed;

import com.ef.newlead.data.model.databean.Response;
import rx.functions.Action1;

/**
 * Binds a single runnable, unlike RunnableResponseAction, which carries separate success and
 * failure runnables.
 */
final class ResponseRunnableAction implements Action1 {
    private final UserSessionStore owner;
    private final Runnable callback;

    private ResponseRunnableAction(UserSessionStore owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, Runnable callback) {
        return new ResponseRunnableAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleResponseRunnable(owner, callback, (Response) response);
    }
}
