package unnamed;

import rx.functions.Action1;

/**
 * Unlike ThrowableAction, this also binds the store and passes it to onBaseUrlsFailed with
 * the runnable.
 */
final class CallbackThrowableAction implements Action1 {
    private final UserSessionManager owner;
    private final Runnable callback;

    private CallbackThrowableAction(UserSessionManager owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, Runnable callback) {
        return new CallbackThrowableAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onBaseUrlsFailed(owner, callback, (Throwable) error);
    }
}
