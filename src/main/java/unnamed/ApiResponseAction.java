package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Success path for startup. It forwards the Response and StartupCallback to handleApiResponse, and
 * ApiErrorAction is the matching error path.
 */
final class ApiResponseAction implements bst {
    private final UserSessionStore owner;
    private final UserSessionStore.StartupCallback callback;

    private ApiResponseAction(UserSessionStore owner, UserSessionStore.StartupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static bst create(UserSessionStore store, UserSessionStore.StartupCallback callback) {
        return new ApiResponseAction(store, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleApiResponse(owner, callback, (Response) response);
    }
}
