package unnamed;

/**
 * Shared error callback that only prints the stack trace. Input that is not a Throwable fails the
 * cast.
 */
final class StackTraceCallback implements bst {
    private static final StackTraceCallback INSTANCE = new StackTraceCallback();

    private StackTraceCallback() {
    }

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        Throwable throwable = (Throwable) t;
        throwable.printStackTrace();
    }
}
