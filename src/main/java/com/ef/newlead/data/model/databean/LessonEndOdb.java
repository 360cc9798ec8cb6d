/*
 * Title, description and image for a lesson-end block; the title and description switch to zh-cn
 * text under simplified Chinese.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;

import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;

public class LessonEndOdb {
    String title;
    @SerializedName(value = "title-zh-cn")
    private String titleCN;
    String description;
    @SerializedName(value = "description-zh-cn")
    private String descriptionCN;
    String image;

    public String getImage() {
        return image;
    }

    /**
     * Returns titleCN when isNotSimplifiedChinese is false and title otherwise; there is no
     * fallback, so a missing titleCN gives null.
     */
    public String getTitle() {
        final NewLeadApplication app = NewLeadApplication.getInstance();
        return !LocaleManager.getInstance().isNotSimplifiedChinese(app) ? titleCN : title;
    }


    public String getDescription() {
        final NewLeadApplication app = NewLeadApplication.getInstance();
        return !LocaleManager.getInstance().isNotSimplifiedChinese(app) ? descriptionCN : description;
    }
}
