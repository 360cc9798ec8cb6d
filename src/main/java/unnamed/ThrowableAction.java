package unnamed;

import rx.functions.Action1;

/**
 * Error handler with no store. It passes the Throwable and the runnable to onDownloadFailed.
 */
final class ThrowableAction implements Action1 {
    private final Runnable callback;

    private ThrowableAction(Runnable callback) {
        this.callback = callback;
    }

    public static Action1 create(Runnable callback) {
        return new ThrowableAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onDownloadFailed(callback, (Throwable) error);
    }
}
