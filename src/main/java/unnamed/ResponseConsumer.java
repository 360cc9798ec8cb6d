package unnamed;

import com.ef.newlead.data.model.databean.Response;

/**
 * Hands each emitted Response to LessonManager.handleResponse for the stored manager.
 */
final class ResponseConsumer implements bst {

    private final LessonManager repo;

    private ResponseConsumer(LessonManager repo) { this.repo = repo; }

    public static bst create(LessonManager repo) {
        return new ResponseConsumer(repo);
    }

    @Override
    public void call(Object o) {
        LessonManager.handleResponse(repo, (Response) o);
    }
}
