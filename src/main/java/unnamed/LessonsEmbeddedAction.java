package unnamed;

/**
 * Shared success callback; the embed emits only null, so this just logs completion.
 */
final class LessonsEmbeddedAction implements bst {

    private static final LessonsEmbeddedAction INSTANCE = new LessonsEmbeddedAction();

    private LessonsEmbeddedAction() {}

    public static bst getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LessonCacheEmbedder.logEmbedComplete((Void) o);
    }
}
