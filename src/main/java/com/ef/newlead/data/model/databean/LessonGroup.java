/*
 * One group of home lessons with a group type, an id, descriptions in several languages and two
 * atef_ strings. getLocalDescription picks the description that matches the device's country code.
 * getAtEF chooses between the two atef_ values by a flag. The lessons list is returned as
 * received.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;
import unnamed.SpeechMatcher;

public class LessonGroup {


    private String id;
    private String description;

    private List<HomeLesson> lessons;

    public LessonGroupType getType() {
        return type;
    }

    /**
     * Gson maps the type through the LEARN, TRY and APPLY names declared on LessonGroupType.
     */
    private LessonGroupType type;
    @SerializedName("atef_EC")
    private String atEFEC;

    @SerializedName("atef_TS")
    private String atEFTS;

    public String getDescription() {
        return description;
    }

    public String getDescriptionCN() {
        return descriptionCN;
    }

    @SerializedName("description-zh-cn")
    private String descriptionCN;

    public String getDescriptionHK() {
        return descriptionHK;
    }

    @SerializedName("description-zh-hk")
    private String descriptionHK;

    public String getDescriptionES() {
        return descriptionES;
    }

    @SerializedName("description-es-es")
    private String descriptionES;

    public String getDescriptionID() {
        return descriptionID;
    }

    @SerializedName("description-id-id")
    private String descriptionID;

    public String getDescriptionRU() {
        return descriptionRU;
    }

    @SerializedName("description-ru-ru")
    private String descriptionRU;

    /**
     * Works like Lesson.getTitle. For HK, ES, RU, ID or CN, it passes the matching description and
     * the base description to SpeechMatcher.defaultIfEmpty. A null or other country code returns
     * the base description.
     */
    public String getLocalDescription() {
        final CountryCode countryCode = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
        if (countryCode != null) {
            switch (countryCode) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(descriptionHK, description);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(descriptionES, description);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(descriptionRU, description);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(descriptionID, description);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(descriptionCN, description);
            }
        }
        return description;
    }

    /**
     * Returns atEFEC when the flag is true and atEFTS when it is false.
     */
    public String getAtEF(boolean useApiMock) {
        return useApiMock ? atEFEC : atEFTS;
    }

    public String getId() {
        return id;
    }

    public List<HomeLesson> getLessons() {
        return lessons;
    }
}
