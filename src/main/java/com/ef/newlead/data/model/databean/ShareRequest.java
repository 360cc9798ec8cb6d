package com.ef.newlead.data.model.databean;

import unnamed.RemoteName;

/**
 * Sends the lesson id together with a culture_code value.
 */
public class ShareRequest {

    @RemoteName("lesson_id")
    private String lessonId;

    @RemoteName("culture_code")
    private String cultureCode;

    public ShareRequest(String lessonId, String cultureCode) {
        this.lessonId = lessonId;
        this.cultureCode = cultureCode;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getCultureCode() {
        return cultureCode;
    }
}
