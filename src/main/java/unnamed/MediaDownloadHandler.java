/*
 * Second stage of a lesson download, run on the main thread with the lesson body. It stores the
 * body as <lessonId>.json, compares the stored media hash with the item's, and either runs
 * onCacheHit at once or fetches the media package. The media fetch saves through
 * LessonSaveCallback on the io thread, and its success also ends in onCacheHit, so that callback
 * runs on both paths. Progress reporting goes through ProgressInterceptor's static listener.
 */
package unnamed;

import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.ui.widget.ProgressInterceptor;
import okhttp3.ResponseBody;
import rx.functions.Action1;
import timber.log.Timber;

/**
 * 对课程资源包进行解压, 并监听课程媒体资源下载
 */
final class MediaDownloadHandler implements Action1 {
    private final LessonDownloader downloader;
    private final LessonManager lessonManager;
    private final LessonItemInfo lessonItem;
    private final String lessonId;
    private final Runnable onCacheHit;
    private final boolean showDialog;
    private final LessonDownloader.ProgressListener progressListener;
    private final AppSchedulerProvider schedulers;
    private final Runnable onCancel;
    private final Runnable onFailed;

    private MediaDownloadHandler(LessonDownloader downloader, LessonManager lessonManager, LessonItemInfo lessonItem,
                                 String lessonId, Runnable onCacheHit, boolean showDialog,
                                 LessonDownloader.ProgressListener progressListener,
                                 AppSchedulerProvider schedulers,
                                 Runnable onCancel, Runnable onFailed) {
        this.downloader = downloader;
        this.lessonManager = lessonManager;
        this.lessonItem = lessonItem;
        this.lessonId = lessonId;
        this.onCacheHit = onCacheHit;
        this.showDialog = showDialog;
        this.progressListener = progressListener;
        this.schedulers = schedulers;
        this.onCancel = onCancel;
        this.onFailed = onFailed;
    }

    public static Action1 create(LessonDownloader downloader, LessonManager lessonManager, LessonItemInfo lessonItem,
                                 String lessonId, Runnable onCacheHit, boolean showDialog,
                                 LessonDownloader.ProgressListener progressListener,
                                 AppSchedulerProvider schedulers,
                                 Runnable onCancel, Runnable onFailed) {

        return new MediaDownloadHandler(downloader, lessonManager, lessonItem, lessonId, onCacheHit, showDialog, progressListener,
                schedulers, onCancel, onFailed);
    }

    @Override
    public void call(Object o) {
        ResponseBody lesson = (ResponseBody) o;
        final String media = lessonItem.getMediaSrc();
        lessonManager.saveResourceQuietly(lesson, lessonId, lessonId + ".json", false);
        LessonHashInfo hashInfo = lessonManager.getLessonHashInfo(downloader.context, lessonId);
        // Missing hash info gives a null hash, which never matches, so the media is fetched.
        String hash = hashInfo == null ? null : hashInfo.getMediaHash();
        //是否命中缓存
        if (hash != null && hash.equals(lessonItem.getMediaHash())) {
            // Example: a stored hash "h1" and an item hash "h1" skip the media download; "h1"
            // against "h2" fetches it again.
            Timber.i(">>> Media resource cache hit [HASH:%s] in lesson %s", hash, lessonId);
            onCacheHit.run();
        } else {
            // The listener is static and shared, so it is set or cleared before the fetch starts;
            // clearing it removes a listener left installed by an earlier download.
            if (showDialog) {
                final ProgressInterceptor.ProgressListener interceptor = downloader.createProgressListener(progressListener, lessonId);
                ProgressInterceptor.setProgressListener(interceptor);
            } else {
                ProgressInterceptor.setProgressListener(null);
            }
            // On success, RunnableAction clears the static listener again before running
            // onCacheHit; errors go to DownloadFailureHandler.
            downloader.fetchLesson(media, LessonSaveCallback.create(downloader, lessonId))
                    .subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                    .subscribe(RunnableAction.create(onCacheHit), DownloadFailureHandler.create(downloader, onCancel, onFailed));
        }
    }
}
