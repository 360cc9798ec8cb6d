package unnamed;

/**
 * Error path for startup. It forwards the Throwable with the same kind of StartupCallback that
 * ApiResponseAction uses.
 */
final class ApiErrorAction implements bst {
    private final UserSessionStore owner;
    private final UserSessionStore.StartupCallback callback;

    private ApiErrorAction(UserSessionStore owner, UserSessionStore.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static bst create(UserSessionStore store, UserSessionStore.StartupCallback callback) {
        return new ApiErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleApiError(owner, callback, (Throwable) error);
    }
}
