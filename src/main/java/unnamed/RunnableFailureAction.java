package unnamed;

/**
 * No store is bound here, only the runnable given to handleRunnableFailure.
 */
final class RunnableFailureAction implements bst {
    private final Runnable callback;

    private RunnableFailureAction(Runnable callback) {
        this.callback = callback;
    }

    public static bst create(Runnable callback) {
        return new RunnableFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        UserSessionStore.handleRunnableFailure(callback, (Throwable) error);
    }
}
