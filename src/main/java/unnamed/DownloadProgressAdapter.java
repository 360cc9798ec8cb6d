package unnamed;

import com.ef.newlead.ui.widget.ProgressInterceptor;

/**
 * 适配器：接受来着{@link ProgressInterceptor}回调，并转为事件抛出
 */
final class DownloadProgressAdapter implements ProgressInterceptor.ProgressListener {
    private final LessonDownloader downloader;
    private final LessonDownloader.ProgressListener progressListener;
    private final String lessonId;

    private DownloadProgressAdapter(LessonDownloader downloader, LessonDownloader.ProgressListener progressListener, String lessonId) {
        this.downloader = downloader;
        this.progressListener = progressListener;
        this.lessonId = lessonId;
    }

    public static ProgressInterceptor.ProgressListener create(LessonDownloader downloader, LessonDownloader.ProgressListener progressListener, String lessonId) {
        return new DownloadProgressAdapter(downloader, progressListener, lessonId);
    }

    @Override
    public void onProgress(long read, long total, boolean done) {
        // unknown or empty length yields 0 instead of dividing by zero
        int progress = total > 0 ? (int) (read * 100 / total) : 0;
        // Clamps negative values, so the reported progress is never below 0.
        progress = Math.max(0, progress);

        // When the total is unknown, completion is the only signal, so it reports 100 and posts
        // InvalidContentLengthEvent. With a known total, no event is posted here.
        if (total <= 0 && done) {
            //切换进度条显示
            progress = 100;
            downloader.eventBus.post(new InvalidContentLengthEvent());
        }

        if (progressListener != null) {
            progressListener.onProgress(lessonId, progress);
        }
    }
}
