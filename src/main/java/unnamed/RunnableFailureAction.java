package unnamed;

import rx.functions.Action1;

/**
 * No store is bound here, only the runnable given to onResourcesFailed.
 */
final class RunnableFailureAction implements Action1 {
    private final Runnable callback;

    private RunnableFailureAction(Runnable callback) {
        this.callback = callback;
    }

    public static Action1 create(Runnable callback) {
        return new RunnableFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionManager.onResourcesFailed(callback, (Throwable) error);
    }
}
