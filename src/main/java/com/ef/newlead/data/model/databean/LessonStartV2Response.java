/*
 * Gson response holder whose only field, odb_images, maps to a LessonOdbImages.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonStartV2Response {

    @SerializedName("odb_images")
    LessonOdbImages odbImages;

    public LessonOdbImages getOdbImages() {
        return odbImages;
    }
}
