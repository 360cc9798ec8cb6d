package unnamed;

/**
 * Same as ProgressForwarder: passes each progress update to the stored callback, if any, like
 * LessonManager.downloadDependency.
 */
final class ChunkProgressListener implements LessonDownloader.ProgressListener {

    private final LessonManager.LessonCallback callback;

    private ChunkProgressListener(LessonManager.LessonCallback callback) {
        this.callback = callback;
    }

    public static LessonDownloader.ProgressListener create(LessonManager.LessonCallback callback) {
        return new ChunkProgressListener(callback);
    }

    @Override
    public void onProgress(String s, int i) {
        if (callback != null) {
            callback.onProgress(s, i);
        }
    }
}
