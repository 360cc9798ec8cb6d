package unnamed;

import rx.functions.Action1;

/**
 * Passes the received Throwable to onTokenRenewFailed for the bound store.
 */
final class ErrorAction implements Action1 {
    private final UserSessionManager owner;

    private ErrorAction(UserSessionManager owner) {
        this.owner = owner;
    }

    public static Action1 create(UserSessionManager store) {
        return new ErrorAction(store);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onTokenRenewFailed(owner, (Throwable) error);
    }
}
