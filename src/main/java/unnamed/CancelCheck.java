/*
 * Cancellation check handed to the lesson save. It reports cancelled as soon as the downloader's
 * current lesson item has an id other than the one captured here, such as after download() starts
 * another lesson.
 */
package unnamed;

final class CancelCheck implements CancelChecker {
    private final LessonDownloader downloader;
    private final String lessonId;

    private CancelCheck(LessonDownloader downloader, String lessonId) {
        this.downloader = downloader;
        this.lessonId = lessonId;
    }

    public static CancelChecker create(LessonDownloader downloader, String lessonId) {
        return new CancelCheck(downloader, lessonId);
    }

    @Override
    public boolean isCancelled() {
        return !lessonId.equals(downloader.lessonItem.getId());
    }
}
