package unnamed;

/**
 * Error handler with no store. It passes the Throwable and the runnable to handleThrowable.
 */
final class ThrowableAction implements bst {
    private final Runnable callback;

    private ThrowableAction(Runnable callback) {
        this.callback = callback;
    }

    public static bst create(Runnable callback) {
        return new ThrowableAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleThrowable(callback, (Throwable) error);
    }
}
