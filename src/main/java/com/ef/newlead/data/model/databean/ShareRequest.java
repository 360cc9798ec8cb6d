/*
 * Gson request body that pairs a lesson_id with a culture_code; both are set in the constructor,
 * and there are no setters.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class ShareRequest {

    @SerializedName("lesson_id")
    private String lessonId;

    @SerializedName("culture_code")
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
