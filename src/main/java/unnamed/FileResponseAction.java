package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;

import java.io.File;

import rx.functions.Action1;

/**
 * Keeps the File next to the callback for handleFileResponse. The response must be a BaseResponse
 * here, unlike the Response-typed actions.
 */
final class FileResponseAction implements Action1 {
    private final UserSessionStore owner;
    private final File file;
    private final UserSessionStore.AvatarUploadCallback callback;

    private FileResponseAction(UserSessionStore owner, File file, UserSessionStore.AvatarUploadCallback callback) {
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, File file, UserSessionStore.AvatarUploadCallback callback) {
        return new FileResponseAction(store, file, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionStore.handleFileResponse(owner, file, callback, (BaseResponse) response);
    }
}
