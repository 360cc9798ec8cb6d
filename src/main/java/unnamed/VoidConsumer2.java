package unnamed;

/**
 * Shared sink for cacheHashes completion; the Void value is always null.
 */
final class VoidConsumer2 implements bst {

    private static final VoidConsumer2 INSTANCE = new VoidConsumer2();

    private VoidConsumer2() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LessonManager.onCacheHashesComplete((Void) o);
    }
}
