/*
 * RxJava error handler for an avatar upload. It holds the store and an AvatarUploadCallback and
 * hands them, with the error cast to Throwable, to the static
 * UserSessionManager.onAvatarUploadFailed.
 */
package unnamed;

import rx.functions.Action1;

final class FileErrorAction implements Action1 {
    private final UserSessionManager owner;
    private final UserSessionManager.AvatarUploadCallback callback;

    private FileErrorAction(UserSessionManager owner, UserSessionManager.AvatarUploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(UserSessionManager store, UserSessionManager.AvatarUploadCallback callback) {
        return new FileErrorAction(store, callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onAvatarUploadFailed(owner, callback, (Throwable) error);
    }
}
