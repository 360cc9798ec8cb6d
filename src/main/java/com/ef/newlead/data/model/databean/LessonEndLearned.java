/*
 * One learned item shown at the end of a lesson: an original string and a description chosen by
 * the device's country code.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;

import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;
import unnamed.SpeechMatcher;

public class LessonEndLearned {
    String original;
    String description;

    public String getOriginal() {
        return original;
    }

    /**
     * For HK, ES, RU, ID or CN, passes the matching desc translation and the base desc to
     * SpeechMatcher.defaultIfEmpty. A null or other country code returns desc directly. The plain
     * description field plays no part here.
     */
    public String getDesc() {
        final CountryCode countryCode = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
        if (countryCode != null) {
            switch (countryCode) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(descHk, desc);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(descEs, desc);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(descRu, desc);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(descId, desc);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(descCn, desc);
            }
        }
        return desc;
    }

    @SerializedName(value = "desc-zh-hk")
    private String descHk;

    @SerializedName(value = "desc-es-es")
    private String descEs;

    @SerializedName(value = "desc-id-id")
    private String descId;
    @SerializedName(value = "desc-ru-ru")
    private String descRu;
    @SerializedName(value = "desc-zh-cn")
    private String descCn;
    /**
     * Base description, read from the desc key.
     */
    String desc;


}
