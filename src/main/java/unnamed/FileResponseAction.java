package unnamed;

import com.ef.newlead.data.model.databean.BaseResponse;

import java.io.File;

import rx.functions.Action1;

/**
 * Keeps the File next to the callback for updateAvatarMd5. The response must be a BaseResponse
 * here, unlike the Response-typed actions.
 */
final class FileResponseAction implements Action1 {
    private final UserSessionManager owner;
    private final File file;
    private final UserSessionManager.AvatarUploadCallback callback;

    private FileResponseAction(UserSessionManager owner, File file, UserSessionManager.AvatarUploadCallback callback) {
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, File file, UserSessionManager.AvatarUploadCallback callback) {
        return new FileResponseAction(store, file, callback);
    }

    @Override
    public void call(Object response) {
        UserSessionManager.updateAvatarMd5(owner, file, callback, (BaseResponse) response);
    }
}
