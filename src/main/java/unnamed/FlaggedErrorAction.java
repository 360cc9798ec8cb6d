package unnamed;

import rx.functions.Action1;

/**
 * Error counterpart of FlaggedResponseAction. No flag is carried, so handleFlaggedError gets only
 * the store, callback and Throwable.
 */
final class FlaggedErrorAction implements Action1 {
    private final UserSessionStore owner;
    private final UserSessionStore.InfoSubmitCallback callback;

    private FlaggedErrorAction(UserSessionStore owner, UserSessionStore.InfoSubmitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, UserSessionStore.InfoSubmitCallback callback) {
        return new FlaggedErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleFlaggedError(owner, callback, (Throwable) error);
    }
}
