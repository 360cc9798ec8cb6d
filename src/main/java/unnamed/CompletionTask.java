package unnamed;

/**
 * Runnable wrapper that calls LessonManager.notifyCompletion with the stored callback when run.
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
