package unnamed;

/**
 * Shared success callback for lesson caching; a Void value is always null.
 */
final class VoidConsumer implements bst {

    private static final VoidConsumer INSTANCE = new VoidConsumer();

    private VoidConsumer() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LessonManager.onCacheComplete((Void) o);
    }
}
