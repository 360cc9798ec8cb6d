package unnamed;

/**
 * Shared error callback for lesson embedding; it prints the stack trace only.
 */
final class EmbedErrorHandler implements bst {

    private static final EmbedErrorHandler INSTANCE = new EmbedErrorHandler();

    private EmbedErrorHandler() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
