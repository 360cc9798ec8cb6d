package unnamed;

/**
 * Shared error handler that only prints the stack trace. Nothing is rethrown.
 */
final class PrintStackTraceAction implements bst {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static bst get() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
