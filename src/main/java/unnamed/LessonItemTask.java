/*
 * Follow-up step after a lesson download: it records the new hash, then either closes the download
 * session and reports completion or starts the first dependency download. That download gets a
 * cancel test tied to the current lesson.
 */
package unnamed;

import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.LessonItemInfo;

import java.util.List;
import com.ef.newlead.data.model.databean.LessonDependencyItem;

/**
 * Runs after a lesson download: updates the stored hashes, then completes or downloads the first
 * dependency, like the first task LessonManager queues for a download.
 */
final class LessonItemTask implements Runnable {

    private final LessonManager repo;
    private final LessonItemInfo item;
    private final LessonHashInfo hash;
    private final LessonManager.LessonCallback callback;
    private final List lessons;
    private final String lessonName;

    private LessonItemTask(LessonManager repo, LessonItemInfo item, LessonHashInfo hash,
                           LessonManager.LessonCallback callback, List lessons, String lessonName) {
        this.repo = repo;
        this.item = item;
        this.hash = hash;
        this.callback = callback;
        this.lessons = lessons;
        this.lessonName = lessonName;
    }

    public static Runnable create(LessonManager repo, LessonItemInfo item, LessonHashInfo hash,
                                  LessonManager.LessonCallback callback, List lessons, String lessonName) {
        return new LessonItemTask(repo, item, hash, callback, lessons, lessonName);
    }

    @Override
    public void run() {
        // The hash is stored before the branch, so it is saved whether or not a dependency
        // follows.
        repo.updateLessonHash(item, hash);
        if (!repo.hasDependency) {
            // Downloads are cancelled before the callback hears onComplete.
            repo.cancelDownloads();
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            Logger.warn(">>> about to download the dependent res");
            // Only the first list entry is downloaded, so lessons must be non-empty when
            // hasDependency is set. The lambda cancels once another lesson becomes current, like
            // LessonExistsCheck.
            repo.downloadDependency(lessonName, (LessonDependencyItem) lessons.get(0), callback,
                    () -> !repo.lessonLoader.getLessonItem().getId().equals(lessonName));
        }
    }
}
