package unnamed;

/**
 * Passes each progress update, name and value, to the stored callback, if any.
 */
final class ProgressForwarder implements LessonDownloader.ProgressListener {

    private final LessonManager.LessonCallback callback;

    private ProgressForwarder(LessonManager.LessonCallback callback) { this.callback = callback; }

    public static LessonDownloader.ProgressListener create(LessonManager.LessonCallback callback) {
        return new ProgressForwarder(callback);
    }

    @Override
    public void onProgress(String s, int i) {
        if (callback != null) {
            callback.onProgress(s, i);
        }
    }
}
