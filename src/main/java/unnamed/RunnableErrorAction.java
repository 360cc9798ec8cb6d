package unnamed;

import rx.functions.Action1;

/**
 * Sends the Throwable and the bound onError runnable to onCountryChangeFailed on the owning store.
 */
final class RunnableErrorAction implements Action1 {
    private final UserSessionManager owner;
    private final Runnable onError;

    private RunnableErrorAction(UserSessionManager owner, Runnable onError) {
        this.owner = owner;
        this.onError = onError;
    }

    public static Action1 create(UserSessionManager store, Runnable onError) {
        return new RunnableErrorAction(store, onError);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onCountryChangeFailed(owner, onError, (Throwable) error);
    }
}
