package unnamed;

import rx.functions.Action1;

/**
 * Error counterpart of FlaggedResponseAction. No flag is carried, so onInfoSubmitFailed gets only
 * the store, callback and Throwable.
 */
final class FlaggedErrorAction implements Action1 {
    private final UserSessionManager owner;
    private final UserSessionManager.InfoSubmitCallback callback;

    private FlaggedErrorAction(UserSessionManager owner, UserSessionManager.InfoSubmitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, UserSessionManager.InfoSubmitCallback callback) {
        return new FlaggedErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onInfoSubmitFailed(owner, callback, (Throwable) error);
    }
}
