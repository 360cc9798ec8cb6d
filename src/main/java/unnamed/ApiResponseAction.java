package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Success path for startup. It forwards the Response and StartupCallback to onStarted, and
 * ApiErrorAction is the matching error path.
 */
final class ApiResponseAction implements Action1 {
    private final UserSessionManager owner;
    private final UserSessionManager.StartupCallback callback;

    private ApiResponseAction(UserSessionManager owner, UserSessionManager.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, UserSessionManager.StartupCallback callback) {
        return new ApiResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.onStarted(owner, callback, (Response) response);
    }
}
