/*
 * Error callback for the media download started by MediaDownloadHandler. It forwards the Throwable
 * to LessonDownloader.onFailure, which runs onCancelled for a CancelledException and onFailed
 * otherwise, skipping a null callback.
 */
package unnamed;

import rx.functions.Action1;

final class DownloadFailureHandler implements Action1 {
    private final LessonDownloader downloader;
    private final Runnable onCancelled;
    private final Runnable onFailed;

    private DownloadFailureHandler(LessonDownloader downloader, Runnable onCancelled, Runnable onFailed) {
        this.downloader = downloader;
        this.onCancelled = onCancelled;
        this.onFailed = onFailed;
    }

    public static Action1 create(LessonDownloader downloader, Runnable onCancelled, Runnable onFailed) {
        return new DownloadFailureHandler(downloader, onCancelled, onFailed);
    }

    @Override
    public void call(Object o) {
        downloader.onFailure((Throwable) o, onCancelled, onFailed);
    }
}
