package unnamed;

import rx.functions.Action1;

/**
 * Unlike ThrowableAction, this also binds the store and passes it to handleCallbackThrowable with
 * the runnable.
 */
final class CallbackThrowableAction implements Action1 {
    private final UserSessionStore owner;
    private final Runnable callback;

    private CallbackThrowableAction(UserSessionStore owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, Runnable callback) {
        return new CallbackThrowableAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleCallbackThrowable(owner, callback, (Throwable) error);
    }
}
