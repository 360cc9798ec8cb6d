package unnamed;

/**
 * Shared sink for a saved lessons list; the Void value is always null.
 */
final class VoidConsumer3 implements bst {

    private static final VoidConsumer3 INSTANCE = new VoidConsumer3();

    private VoidConsumer3() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LessonManager.onLessonsSaved((Void) o);
    }
}
