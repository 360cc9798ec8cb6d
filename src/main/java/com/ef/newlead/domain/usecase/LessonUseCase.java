/*
 * Lesson-flow operations: saving phrases, scores and activity data, uploading audio parts,
 * reporting lesson and video start and end, sharing, suggested lessons, and the start and complete
 * calls with typed responses. Most methods forward a request bean to a single repository call and
 * return its Observable. The download methods instead fetch a raw body through the private
 * download helper and map it into lessonManager.saveResourceQuietly, which stores the bytes under
 * a lesson or course id and yields the Boolean that is emitted. Nothing here subscribes, so no
 * request or write happens until the caller subscribes.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.ActivitySubmission;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonEndBean;
import com.ef.newlead.data.model.databean.LessonEndRequest;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonScore;
import com.ef.newlead.data.model.databean.LessonStartRequest;
import com.ef.newlead.data.model.databean.LessonStartV2Request;
import com.ef.newlead.data.model.databean.LessonStartV2Response;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.ShareRequest;
import com.ef.newlead.data.model.databean.ShareResponse;
import com.ef.newlead.data.model.databean.SuggestLessonIdReq;
import com.ef.newlead.data.model.databean.VideoStatus;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import rx.Observable;
import timber.log.Timber;

/**
 * 业务对象
 */

public class LessonUseCase extends UseCase {


    /**
     * 保存phrase
     *
     * @return BaseResponse
     */
    @UseCaseMethod
    public Observable<BaseResponse> savePhrase(PhrasesBean params) {
        return repository.savePhrasebook(params);
    }

    /**
     * 上传音频文件
     */
    @UseCaseMethod
    public Observable<Response<List<String>>> uploadAudioFiles(List<MultipartBody.Part> audioFiles) {
        // All parts go out in one repository call, and the response carries a list of strings.
        return repository.uploadVoice(audioFiles);
    }


    //保存活动数据
    @UseCaseMethod
    public Observable<BaseResponse> submitActivityData(ActivitySubmission activityData) {
        return repository.saveActivity(activityData);
    }

    /**
     * 保存lesson分数
     */
    @UseCaseMethod(name = "saveScore")
    public Observable<BaseResponse> saveScore(LessonScore score) {
        return repository.saveLessonScore(score);
    }

    /**
     * 开始Lesson
     */
    @UseCaseMethod(name = "startLesson")
    public Observable<BaseResponse> startLesson(LessonStartRequest request) {
        return repository.startLesson(request);
    }

    /**
     * 结束Lesson
     */
    @UseCaseMethod(name = "endLesson")
    public Observable<BaseResponse> endLesson(LessonEndRequest request) {
        return repository.endLesson(request);
    }


    /**
     * 下载lesson包
     *
     * @param fileUrl 文件url地址
     */
    @UseCaseMethod
    public Observable<Boolean> getLessonMedia(String lessonId, String fileUrl) {
        // Saves the body as "lesson.zip" under lessonId with the last flag set to true, while the
        // JSON and audio saves in this class pass false. The log line runs after the save step
        // emits, once per download.
        return download(fileUrl)
                .map(p -> lessonManager.saveResourceQuietly(p, lessonId, "lesson.zip", true))
                .doOnNext(b -> Timber.d(">>> media source downloaded successfully : %s", fileUrl));
    }

    /**
     * 下载lesson的json文件, 保存为 {id}.json
     *
     * @param lessonItemInfo 每个课程主题
     */
    @UseCaseMethod
    public Observable<Boolean> getLessonJson(LessonItemInfo lessonItemInfo) {
        // Works like HomeUseCase.getLessonJson but through lessonManager; for example, lesson "u1"
        // is stored as "u1.json" under id "u1".
        return download(lessonItemInfo.getLessonSrc())
                .map(p -> lessonManager.saveResourceQuietly(p, lessonItemInfo.getId(),
                        lessonItemInfo.getId() + ".json", false));
    }

    /**
     * Every download in this class goes through this helper, so a change to how raw URLs are
     * fetched needs only one edit.
     */
    private Observable<ResponseBody> download(String fileUrl) {
        return repository.fetchRawUrl(fileUrl);
    }

    /**
     * 获取phrase音频文件
     */
    @UseCaseMethod
    public Observable<Boolean> getPhraseAudioFile(String courseId, String folder, String fileName) {
        // The URL is the stored baseCDNURL followed by courseId, folder and fileName, joined with
        // File.separator. No separator is added after the base, so the base must already end with
        // one. With base B, course c1, folder audio and file a.mp3, the URL is B +
        // "c1/audio/a.mp3" on '/' separators, and the file is saved as a.mp3 under c1 without the
        // folder. The preference is read when the method is called, not at subscription.
        return download(NewLeadApplication.getInstance().getPreferences()
                .getString("baseCDNURL", "") + courseId + File.separator
                + folder + File.separator + fileName)
                .map(p -> lessonManager.saveResourceQuietly(p, courseId, fileName, false));
    }

    /**
     * 获取分享内容
     */
    @UseCaseMethod
    public Observable<ShareResponse> getSharingContent(ShareRequest request) {
        return repository.shareLesson(request);
    }

    /**
     * 获取建议课程列表
     */
    @UseCaseMethod
    public Observable<Response<List<HomeLesson>>> getSuggestedLessonList(SuggestLessonIdReq req) {
        return repository.getSuggestedLessons(req);
    }

    /**
     * 视频操作
     */
    @UseCaseMethod(name = "videoStart")
    public Observable<BaseResponse> videoStart(VideoStatus videoStatus) {
        return repository.startVideo(videoStatus);
    }

    /**
     * Mirrors videoStart with the same VideoStatus bean, but sends it to the video end call.
     */
    @UseCaseMethod(name = "videoEnd")
    public Observable<BaseResponse> videoEnd(VideoStatus videoStatus) {
        return repository.endVideo(videoStatus);
    }

    /**
     * 完成lesson
     */
    @UseCaseMethod(name = "completeUnitLesson")
    public Observable<Response<LessonEndBean>> completeUnitLesson(LessonScore lessonScore) {
        // Takes a LessonScore just as saveScore does, but returns a typed LessonEndBean response
        // instead of a bare BaseResponse.
        return repository.endUnitLesson(lessonScore);
    }

    /**
     * 开始lesson
     */
    @UseCaseMethod(name = "getStartLesson")
    public Observable<Response<LessonStartV2Response>> getStartLesson(LessonStartV2Request request) {
        // Uses the V2 request and response pair, unlike startLesson, which only gets back a
        // BaseResponse.
        return repository.startUnitLesson(request);
    }
}
