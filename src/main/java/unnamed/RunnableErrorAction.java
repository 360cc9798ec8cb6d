package unnamed;

import rx.functions.Action1;

/**
 * Sends the Throwable and the bound onError runnable to handleRunnableError on the owning store.
 */
final class RunnableErrorAction implements Action1 {
    private final UserSessionStore owner;
    private final Runnable onError;

    private RunnableErrorAction(UserSessionStore owner, Runnable onError) {
        this.owner = owner;
        this.onError = onError;
    }

    public static Action1 create(UserSessionStore store, Runnable onError) {
        return new RunnableErrorAction(store, onError);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleRunnableError(owner, onError, (Throwable) error);
    }
}
