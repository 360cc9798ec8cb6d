package unnamed;

/**
 * Stateless error sink shared by all callers; it only prints the stack trace.
 */
final class ThrowableLogger implements bst {

    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
