package unnamed;

/**
 * Passes the Throwable and both strings to LessonManager.handleDownloadError; the strings keep the
 * order given to create, since the callee takes them positionally.
 */
final class ErrorHandler implements bst {

    private final LessonManager repo;
    private final LessonManager.LessonCallback callback;
    private final String first;
    private final String second;

    private ErrorHandler(LessonManager repo, LessonManager.LessonCallback callback, String first, String second) {
        this.repo = repo;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    public static bst create(LessonManager repo, LessonManager.LessonCallback callback, String first, String second) {
        return new ErrorHandler(repo, callback, first, second);
    }

    @Override
    public void call(Object o) {
        LessonManager.handleDownloadError(repo, callback, first, second, (Throwable) o);
    }
}
