package unnamed;

import com.ef.newlead.data.model.databean.Response;

import rx.functions.Action1;

/**
 * Success path for startup. It forwards the Response and StartupCallback to handleApiResponse, and
 * ApiErrorAction is the matching error path.
 */
final class ApiResponseAction implements Action1 {
    private final UserSessionStore owner;
    private final UserSessionStore.StartupCallback callback;

    private ApiResponseAction(UserSessionStore owner, UserSessionStore.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, UserSessionStore.StartupCallback callback) {
        return new ApiResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleApiResponse(owner, callback, (Response) response);
    }
}
