/*
 * Downloads a lesson's JSON from its source URL and stores it under the lesson id as "<id>.json",
 * emitting the Boolean that the lesson manager's save returns.
 */
package com.ef.newlead.domain.usecase;

import com.ef.newlead.data.model.databean.LessonItemInfo;

import unnamed.LessonManager;
import okhttp3.ResponseBody;
import rx.Observable;

public class HomeUseCase extends UseCase {

    /**
     * 下载lesson的json文件, 保存为 {id}.json
     */
    @UseCaseMethod
    public Observable<Boolean> getLessonJson(LessonItemInfo item) {
        LessonManager lessonManager = LessonManager.getInstance();
        // The save runs inside map, so it happens only after a subscriber starts the download; for
        // example, id 42 is saved as "42.json" under 42.
        return download(item.getLessonSrc())
                .map(responseBody -> lessonManager.saveResourceQuietly(responseBody,
                        item.getId(), item.getId() + ".json", false));
    }

    private Observable<ResponseBody> download(String url) {
        return repository.fetchRawUrl(url);
    }

}
