/*
 * Shared stateless success action for lesson embedding; the null emitted by embedLessonsInternal
 * casts to Void, and completion is logged.
 */
package unnamed;

import rx.functions.Action1;

final class LessonsEmbeddedAction implements Action1 {

    private static final LessonsEmbeddedAction INSTANCE = new LessonsEmbeddedAction();

    private LessonsEmbeddedAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LessonCacheEmbedder.logEmbedComplete((Void) o);
    }
}
