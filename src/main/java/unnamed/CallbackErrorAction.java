/*
 * RxJava error handler holding only a CenterListCallback. It casts each error to Throwable and
 * passes both to the static UserSessionManager.onCentersFailed.
 */
package unnamed;

import rx.functions.Action1;

final class CallbackErrorAction implements Action1 {
    private final UserSessionManager.CenterListCallback callback;

    private CallbackErrorAction(UserSessionManager.CenterListCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager.CenterListCallback callback) {
        return new CallbackErrorAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onCentersFailed(callback, (Throwable) error);
    }
}
