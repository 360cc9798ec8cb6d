package unnamed;

/**
 * Shared error sink for lesson caching; it only prints the stack trace.
 */
final class ThrowableLogger2 implements bst {

    private static final ThrowableLogger2 INSTANCE = new ThrowableLogger2();

    private ThrowableLogger2() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
