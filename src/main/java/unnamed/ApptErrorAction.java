/*
 * Handles a failed appointment load: the error's stack trace is printed, and the callback, if any,
 * is told through onError, which receives no details of the error.
 */
package unnamed;

import rx.functions.Action1;

final class ApptErrorAction implements Action1 {

    private final ApptManager.ApptCallback callback;

    private ApptErrorAction(ApptManager.ApptCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(ApptManager.ApptCallback callback) {
        return new ApptErrorAction(callback);
    }

    @Override
    public void call(Object _obj) {
        Throwable throwable = (Throwable) _obj;
        throwable.printStackTrace();

        if (callback != null) {
            callback.onError();
        }
    }
}
