package unnamed;

/**
 * Shared error sink for starting a lesson; it only prints the stack trace.
 */
final class ThrowableLogger5 implements bst {

    private static final ThrowableLogger5 INSTANCE = new ThrowableLogger5();

    private ThrowableLogger5() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
