package unnamed;

/**
 * Casts each emitted item to bls and hands it to LessonManager.handleLessonResponse with the
 * stored callback.
 */
final class ResponseHandler implements bst {

    private final LessonManager repo;
    private final LessonManager.LessonCallback callback;

    private ResponseHandler(LessonManager repo, LessonManager.LessonCallback callback) {
        this.repo = repo;
        this.callback = callback;
    }

    public static bst create(LessonManager repo, LessonManager.LessonCallback callback) {
        return new ResponseHandler(repo, callback);
    }

    @Override
    public void call(Object o) {
        LessonManager.handleLessonResponse(repo, callback, (bls) o);
    }
}
