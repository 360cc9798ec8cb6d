package unnamed;

import rx.functions.Action1;

/**
 * Error path for startup. It forwards the Throwable with the same kind of StartupCallback that
 * ApiResponseAction uses.
 */
final class ApiErrorAction implements Action1 {
    private final UserSessionStore owner;
    private final UserSessionStore.StartupCallback callback;

    private ApiErrorAction(UserSessionStore owner, UserSessionStore.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, UserSessionStore.StartupCallback callback) {
        return new ApiErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleApiError(owner, callback, (Throwable) error);
    }
}
