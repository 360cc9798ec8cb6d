/*
 * Phrase book operations: saving a phrase, listing a unit's lessons with their phrases, and
 * downloading a phrase audio file to local storage under its course id. The download builds a CDN
 * URL from a stored preference, fetches the raw body and maps it through LessonManager into the
 * Boolean that is emitted.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.Response;

import java.io.File;
import java.util.List;

import unnamed.LessonManager;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 业务对象
 */

public class PhraseUseCase extends UseCase {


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
     * 获取所有的phrase
     */
    @UseCaseMethod
    public Observable<Response<List<LessonWithPhrase>>> getAllPhrases(String unitId) {
        return repository.getLessonsWithPhrase(unitId);
    }

    /**
     * 获取phrase音频文件
     */
    @UseCaseMethod
    public Observable<Boolean> getPhraseAudioFile(String courseId, String fileName) {
        // The manager instance is obtained when the method is called, before any subscription.
        LessonManager lessonManager = LessonManager.getInstance();

        // Unlike LessonUseCase.getPhraseAudioFile, the folder is fixed to "phrases": course c1 and
        // file a.mp3 give base + "c1/phrases/a.mp3" on '/' separators, saved as a.mp3 under c1.
        // The stored base must end with a separator.
        return download(NewLeadApplication.getInstance().getPreferences()
                .getString("baseCDNURL", "") + courseId + File.separator
                + "phrases" + File.separator + fileName)
                .map(p -> lessonManager.saveResourceQuietly(p, courseId, fileName, false));
    }


    private Observable<ResponseBody> download(String fileUrl) {
        return repository.fetchRawUrl(fileUrl);
    }

}
