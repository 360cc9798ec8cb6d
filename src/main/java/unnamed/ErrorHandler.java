/*
 * Error action for a dependency download that sorts failures by type. A CancelledException counts
 * as a failed download, and any other Throwable counts as a missing resource.
 */
package unnamed;

import rx.functions.Action1;
import java.util.Arrays;

/**
 * Reports a failed dependency download to the callback, like LessonManager.downloadDependency;
 * first and second are the lesson and dependency ids.
 */
final class ErrorHandler implements Action1 {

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

    public static Action1 create(LessonManager repo, LessonManager.LessonCallback callback, String first, String second) {
        return new ErrorHandler(repo, callback, first, second);
    }

    @Override
    public void call(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
        // On cancellation, the callback and the DownloadFailedEvent with both ids happen only when
        // a callback exists; without one, nothing beyond the stack trace is reported.
        if (e instanceof CancelledException) {
            if (callback != null) {
                callback.onDownloadFailed();
                repo.eventBus.post(new DownloadFailedEvent(Arrays.asList(first, second)));
            }
        } else if (callback != null) {
            callback.onResourceMissing();
        }
    }
}
