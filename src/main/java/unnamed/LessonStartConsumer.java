package unnamed;

import com.ef.newlead.data.model.databean.LessonStartV2Response;

/**
 * Delivers each LessonStartV2Response to LessonManager.onLessonStarted; any other emitted type
 * fails the cast.
 */
final class LessonStartConsumer implements bst {

    private final LessonManager repo;

    private LessonStartConsumer(LessonManager repo) { this.repo = repo; }

    public static bst create(LessonManager repo) {
        return new LessonStartConsumer(repo);
    }

    @Override
    public void call(Object o) {
        LessonManager.onLessonStarted(repo, (LessonStartV2Response) o);
    }
}
