/*
 * Downloads one lesson at a time. download() records the lesson item, cancels the stored HTTP
 * call, and builds an Rx chain on the io scheduler. The chain fetches the lesson package, zipped
 * with its ASR assets when the item lists them, and hands the result on the main thread to
 * MediaDownloadHandler. The volatile lessonItem and call fields are shared state: helpers compare
 * their captured lesson id with lessonItem to notice that a newer download replaced them, and
 * cancel() aborts the stored call. Errors end in onFailure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.ui.widget.ProgressInterceptor;
import com.google.common.base.Preconditions;

import java.io.File;
import okhttp3.ResponseBody;
import retrofit2.Call;
import rx.Observable;
import timber.log.Timber;

public class LessonDownloader {
    Context context;
    final RawApiService service;
    final org.greenrobot.eventbus.EventBus eventBus;

    /**
     * 保存当前正在请求的课程item实体类
     */
    volatile LessonItemInfo lessonItem;
    /**
     * 保存当前Http请求回话
     */
    volatile Call<ResponseBody> call;

    public LessonDownloader(Context app, RawApiService service, org.greenrobot.eventbus.EventBus eventBus) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(service);
        Preconditions.checkNotNull(eventBus);

        // Keeps the application context rather than the argument, so a short-lived context such as
        // an Activity is not retained.
        this.context = app.getApplicationContext();
        this.service = service;
        this.eventBus = eventBus;
    }

    public LessonItemInfo getLessonItem() {
        return lessonItem;
    }

    public LessonDownloader setLessonItem(LessonItemInfo lessonItem) {
        this.lessonItem = lessonItem;
        return this;
    }

    /**
     * Acts only on the call most recently stored by a DownloadSubscriber; before any fetch it does
     * nothing.
     */
    public void cancel() {
        if (call != null) {
            //只是取消http请求
            call.cancel();
        }
    }

    /**
     * 下载指定链接的资源
     */
    public Observable<ResponseBody> fetchLesson(String url, LessonCallback resultCallback) {
        // Lazy: each subscription issues a fresh request through DownloadSubscriber.
        return Observable.create(DownloadSubscriber.create(this, url, resultCallback));
    }

    /**
     * 具体课程下载任务调度器
     *
     * @param item       课程包辅助描述类
     * @param onCacheHit 下载回调：资源命中
     * @param onFailed   下载回调：课程下载失败
     * @param onCancel   下载回调：课程下载被取消
     * @param showDialog 是否启动进度显示并监听课程媒体下载
     * @param listener   用户进度监控接口
     */
    public void download(LessonItemInfo item, Runnable onCacheHit, Runnable onFailed, Runnable onCancel, boolean showDialog, ProgressListener listener) {
        // onCancel and listener may be null; onFailure and the progress adapter both check for
        // null.
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(onCacheHit);
        Preconditions.checkNotNull(onFailed);

        // Set before cancel() so that checks held by the previous download already see another id
        // and report cancellation.
        this.lessonItem = item;

        final String lessonId = item.getId();

        cancel();

        final AppSchedulerProvider schedulers = AppSchedulerProvider.getInstance();
        final LessonManager helper = LessonManager.getInstance();

        final String url = item.getLessonSrc();
        final String asr_url = item.getAsrAssets();

        Observable<ResponseBody> workflow;
        final LessonCallback checker = LessonIdVerifier.create(this, lessonId);

        if (!TextUtils.isEmpty(asr_url)) {//组合请求
            String globalUrl = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "");
            // Example: a stored CDN base "B/", lesson id "42" and asset "a.zip" give "B/42/a.zip"
            // with Android's "/" separator; a missing base leaves "42/a.zip".
            String assetLink = globalUrl + lessonId + File.separator + asr_url;

            Timber.w(">>> ASR res : %s will be downloaded", assetLink);

            // zip emits once both bodies arrive, through AsrAssetsSaver, and an error from either
            // fetch fails the whole workflow.
            workflow = Observable.zip(
                    fetchLesson(url, checker),
                    fetchLesson(assetLink, checker),
                    AsrAssetsSaver.create(this, helper, lessonId));
        } else {//普通课程下载
            Timber.w(">>> No ASR res detected,  normal download task started");
            workflow = fetchLesson(url, checker);
        }
        //调度器部分
        workflow
                .subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                .subscribe(MediaDownloadHandler.create(this, helper, item, lessonId, onCacheHit, showDialog, listener, schedulers,
                        onCancel, onFailed), DownloadErrorHandler.create(this, onCancel, onFailed));
    }

    static void runIfPresent(Runnable action) {
        if (action != null) action.run();
    }

    /**
     * 课程下载失败/被取消
     *
     * @param e         错误原因
     * @param onCancel  课程下载取消回调
     * @param onFailure 下载失败回调
     */
    void onFailure(Throwable e, Runnable onCancel, Runnable onFailure) {
        e.printStackTrace();
        String reason = e.getMessage();
        // Example: a lesson id mismatch from LessonIdVerifier is a CancelledException and runs
        // onCancel; an HTTP error code runs onFailure.
        if (e instanceof CancelledException) {//取消
            Timber.e(">>> Action cancelled : %s in %s", reason, this);
            runIfPresent(onCancel);
        } else {//校验失败，异常，课程下载失败
            Timber.e(">>> Action failure : %s in %s", reason, this);
            runIfPresent(onFailure);
        }
    }

    /**
     * 保存课程包至磁盘
     */
    public boolean saveLesson(ResponseBody content, String lessonId, CancelChecker cancelable) throws CancelledException {
        // Saves the body as lesson.zip through the LessonManager singleton, using the cancel
        // checker supplied by the caller.
        return LessonManager.getInstance().saveResource(content, lessonId, "lesson.zip", true, cancelable);
    }

    /**
     * 创建一个进度监听器
     */
    public ProgressInterceptor.ProgressListener createProgressListener(final ProgressListener listener, final String lessonId) {
        return DownloadProgressAdapter.create(this, listener, lessonId);
    }

    /**
     * 进度监控&回传接口
     */
    public interface ProgressListener {
        /**
         * Receives a percentage for a lesson; when the length is unknown, the adapter sends 100 at
         * completion.
         */
        void onProgress(String lessonId, int progress);
    }

    /**
     * 课程资源下载时，供外界解析资源包的观察者接口
     */
    public interface LessonCallback {
        /**
         * Runs on the fetching thread before the body is emitted; a CancelledException thrown here
         * turns the fetch into a cancellation.
         */
        void onResult(ResponseBody response) throws CancelledException;
    }
}
