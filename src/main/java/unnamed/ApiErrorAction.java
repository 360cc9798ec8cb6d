/*
 * RxJava error handler that binds a UserSessionManager and a StartupCallback. It casts each
 * emitted error to Throwable and passes all three to the static
 * UserSessionManager.onStartupFailed.
 */
package unnamed;

import rx.functions.Action1;

final class ApiErrorAction implements Action1 {
    private final UserSessionManager owner;
    private final UserSessionManager.StartupCallback callback;

    private ApiErrorAction(UserSessionManager owner, UserSessionManager.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, UserSessionManager.StartupCallback callback) {
        return new ApiErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onStartupFailed(owner, callback, (Throwable) error);
    }
}
