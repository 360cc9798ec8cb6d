/*
 * Success action ending a dependency download: the emitted value is ignored, the manager's
 * downloads are cancelled, and the callback, if any, receives onComplete.
 */
package unnamed;

import rx.functions.Action1;

/**
 * Completes a dependency download for the stored callback, like LessonManager.downloadDependency.
 */
final class ResponseHandler implements Action1 {

    private final LessonManager repo;
    private final LessonManager.LessonCallback callback;

    private ResponseHandler(LessonManager repo, LessonManager.LessonCallback callback) {
        this.repo = repo;
        this.callback = callback;
    }

    public static Action1 create(LessonManager repo, LessonManager.LessonCallback callback) {
        return new ResponseHandler(repo, callback);
    }

    @Override
    public void call(Object o) {
        // Cancellation comes first, so it happens even when no callback was given.
        repo.cancelDownloads();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
