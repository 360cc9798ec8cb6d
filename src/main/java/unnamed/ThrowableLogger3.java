package unnamed;

/**
 * Shared error sink for hash caching; it only prints the stack trace.
 */
final class ThrowableLogger3 implements bst {

    private static final ThrowableLogger3 INSTANCE = new ThrowableLogger3();

    private ThrowableLogger3() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
