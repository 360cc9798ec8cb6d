/*
 * Callback for the media fetch. Before the body is emitted, it saves the body as the lesson
 * package via saveLesson, passing a CancelCheck tied to the same lesson id.
 */
package unnamed;

import okhttp3.ResponseBody;

final class LessonSaveCallback implements LessonDownloader.LessonCallback {
    private final LessonDownloader downloader;
    private final String lessonId;

    private LessonSaveCallback(LessonDownloader downloader, String lessonId) {
        this.downloader = downloader;
        this.lessonId = lessonId;
    }

    public static LessonDownloader.LessonCallback create(LessonDownloader downloader, String lessonId) {
        return new LessonSaveCallback(downloader, lessonId);
    }

    @Override
    public void onResult(ResponseBody response) throws CancelledException {
        downloader.saveLesson(response, lessonId, CancelCheck.create(downloader, lessonId));
    }
}
