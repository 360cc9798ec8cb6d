package unnamed;

/**
 * Reports a missing resource to the stored callback, if any, like the second task LessonManager
 * queues for a download.
 */
final class CompletionTask implements Runnable {

    private final LessonManager.LessonCallback callback;

    private CompletionTask(LessonManager.LessonCallback callback) { this.callback = callback; }

    public static Runnable create(LessonManager.LessonCallback callback) {
        return new CompletionTask(callback);
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResourceMissing();
        }
    }
}
