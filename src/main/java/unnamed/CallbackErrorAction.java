package unnamed;

import rx.functions.Action1;

/**
 * Error side of the centre-list pair. It holds only the callback, with no store.
 */
final class CallbackErrorAction implements Action1 {
    private final UserSessionStore.CenterListCallback callback;

    private CallbackErrorAction(UserSessionStore.CenterListCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore.CenterListCallback callback) {
        return new CallbackErrorAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.reportCentersError(callback, (Throwable) error);
    }
}
