package unnamed;

import okhttp3.ResponseBody;

/**
 * Saves a downloaded dependency body and records its media hash, like
 * LessonManager.downloadDependency; a CancelledException thrown while saving propagates to the
 * downloader.
 */
final class DownloadCallback implements LessonDownloader.LessonCallback {

    private final LessonManager repo;
    private final String name;
    private final CancelChecker check;
    private final String name2;

    private DownloadCallback(LessonManager repo, String name, CancelChecker check, String name2) {
        this.repo = repo;
        this.name = name;
        this.check = check;
        this.name2 = name2;
    }

    public static LessonDownloader.LessonCallback create(LessonManager repo, String name, CancelChecker check, String name2) {
        return new DownloadCallback(repo, name, check, name2);
    }

    @Override
    public void onResult(ResponseBody responseBody) throws CancelledException {
        repo.lessonLoader.saveLesson(responseBody, name, check);
        repo.updateMediaHash(repo.application, name, name2);
    }
}
