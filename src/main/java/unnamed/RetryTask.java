package unnamed;

import java.util.Arrays;

/**
 * Reports a failed download of the named lesson, like the third task LessonManager queues for a
 * download.
 */
final class RetryTask implements Runnable {

    private final LessonManager repo;
    private final String name;
    private final LessonManager.LessonCallback callback;

    private RetryTask(LessonManager repo, String name, LessonManager.LessonCallback callback) {
        this.repo = repo;
        this.name = name;
        this.callback = callback;
    }

    public static Runnable create(LessonManager repo, String name, LessonManager.LessonCallback callback) {
        return new RetryTask(repo, name, callback);
    }

    @Override
    public void run() {
        repo.eventBus.post(new DownloadFailedEvent(Arrays.asList(name)));
        if (callback != null) {
            callback.onDownloadFailed();
        }
    }
}
