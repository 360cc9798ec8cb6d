package unnamed;

import rx.functions.Action1;

/**
 * Passes the received Throwable to handleError for the bound store.
 */
final class ErrorAction implements Action1 {
    private final UserSessionStore owner;

    private ErrorAction(UserSessionStore owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionStore store) {
        return new ErrorAction(store);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleError(owner, (Throwable) error);
    }
}
