package unnamed;

/**
 * Error side of the centre-list pair. It holds only the callback, with no store.
 */
final class CallbackErrorAction implements bst {
    private final UserSessionStore.CenterListCallback callback;

    private CallbackErrorAction(UserSessionStore.CenterListCallback callback) {
        this.callback = callback;
    }

    public static bst create(UserSessionStore.CenterListCallback callback) {
        return new CallbackErrorAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.reportCentersError(callback, (Throwable) error);
    }
}
