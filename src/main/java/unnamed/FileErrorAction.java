package unnamed;

/**
 * Error counterpart of the upload action. Unlike FileResponseAction, it does not hold the File.
 */
final class FileErrorAction implements bst {
    private final UserSessionStore owner;
    private final UserSessionStore.AvatarUploadCallback callback;

    private FileErrorAction(UserSessionStore owner, UserSessionStore.AvatarUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static bst create(UserSessionStore store, UserSessionStore.AvatarUploadCallback callback) {
        return new FileErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleFileError(owner, callback, (Throwable) error);
    }
}
