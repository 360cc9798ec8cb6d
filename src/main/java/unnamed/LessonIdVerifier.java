/*
 * Callback run on each fetched body in download(). It throws CancelledException when the
 * downloader's current lesson id no longer equals the captured one, so a response for a replaced
 * lesson is dropped before it is emitted.
 */
package unnamed;

import java.util.Locale;
import okhttp3.ResponseBody;

/**
 * 课程ID校验
 */
final class LessonIdVerifier implements LessonDownloader.LessonCallback {
    private final LessonDownloader downloader;
    private final String lessonId;

    private LessonIdVerifier(LessonDownloader downloader, String lessonId) {
        this.downloader = downloader;
        this.lessonId = lessonId;
    }

    public static LessonDownloader.LessonCallback create(LessonDownloader downloader, String lessonId) {
        return new LessonIdVerifier(downloader, lessonId);
    }

    @Override
    public void onResult(ResponseBody response) throws CancelledException {
        // Reads lessonItem at response time, after the blocking fetch, so a download() started
        // meanwhile is seen.
        final String currentId = downloader.lessonItem.getId();
        if (!lessonId.equals(currentId)) {
            throw new CancelledException(String.format(Locale.ENGLISH, "Remote resource fetched, but current task for '%s' cancelled", lessonId));
        }
    }
}
