package unnamed;

import okhttp3.ResponseBody;
import rx.functions.Action1;

/**
 * The order is name, success, failure, key. Name and key are both String, so swapping them still
 * compiles. The emitted body must be a ResponseBody.
 */
final class PayloadAction implements Action1 {
    private final UserSessionManager owner;
    private final String name;
    private final Runnable successCallback;
    private final Runnable failureCallback;
    private final String key;

    private PayloadAction(UserSessionManager owner, String name, Runnable successCallback, Runnable failureCallback, String key) {
        this.owner = owner;
        this.name = name;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        this.key = key;
    }

    public static Action1 create(UserSessionManager store, String name, Runnable successCallback, Runnable failureCallback, String key) {
        return new PayloadAction(store, name, successCallback, failureCallback, key);
    }

    @Override
    public void call(Object body) {
        UserSessionManager.onResourceDownloaded(owner, name, successCallback, failureCallback, key, (ResponseBody) body);
    }
}
