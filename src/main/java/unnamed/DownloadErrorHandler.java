/*
 * Error callback for the lesson chain built in LessonDownloader.download(). It casts the Rx error
 * to Throwable and lets onFailure run onCancelled for a CancelledException or onFailed for
 * anything else.
 */
package unnamed;

import rx.functions.Action1;

final class DownloadErrorHandler implements Action1 {
    private final LessonDownloader downloader;
    private final Runnable onCancelled;
    private final Runnable onFailed;

    private DownloadErrorHandler(LessonDownloader downloader, Runnable onCancelled, Runnable onFailed) {
        this.downloader = downloader;
        this.onCancelled = onCancelled;
        this.onFailed = onFailed;
    }

    public static Action1 create(LessonDownloader downloader, Runnable onCancelled, Runnable onFailed) {
        return new DownloadErrorHandler(downloader, onCancelled, onFailed);
    }

    @Override
    public void call(Object o) {
        downloader.onFailure((Throwable) o, onCancelled, onFailed);
    }
}
