package unnamed;

import rx.functions.Action1;

/**
 * Error counterpart of the upload action. Unlike FileResponseAction, it does not hold the File.
 */
final class FileErrorAction implements Action1 {
    private final UserSessionStore owner;
    private final UserSessionStore.AvatarUploadCallback callback;

    private FileErrorAction(UserSessionStore owner, UserSessionStore.AvatarUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionStore store, UserSessionStore.AvatarUploadCallback callback) {
        return new FileErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleFileError(owner, callback, (Throwable) error);
    }
}
