/*
 * One role in a dual role-play: id, avatar, media, a list of story pages, and a title, description
 * and name, each with zh-cn, es-es, zh-hk, id-id and ru-ru translations. The three text getters
 * read the region through getRegionCode on every call and pick the matching translation, falling
 * back to the base value; BaseTemplate.getTemplateSteps walks the pages.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;

import java.util.List;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;
import unnamed.SpeechMatcher;

public class Role {
    private String id;
    private String title;
    @SerializedName("title-zh-cn")
    private String translationTitle;
    @SerializedName("title-es-es")
    private String translationTitleES;
    @SerializedName("title-zh-hk")
    private String translationTitleHK;
    @SerializedName("title-id-id")
    private String translationTitleID;
    @SerializedName("title-ru-ru")
    private String translationTitleRU;
    private String description;
    @SerializedName("description-zh-cn")
    private String translationDescription;
    @SerializedName("description-es-es")
    private String translationDescriptionES;
    @SerializedName("description-zh-hk")
    private String translationDescriptionHK;
    @SerializedName("description-id-id")
    private String translationDescriptionID;
    @SerializedName("description-ru-ru")
    private String translationDescriptionRU;
    private String name;
    @SerializedName("name-zh-cn")
    private String translationName;
    @SerializedName("name-es-es")
    private String translationNameES;
    @SerializedName("name-zh-hk")
    private String translationNameHK;
    @SerializedName("name-id-id")
    private String translationNameID;
    @SerializedName("name-ru-ru")
    private String translationNameRU;
    /**
     * Returned as stored, with no locale handling, as are id and media.
     */
    private String avatar;
    private MediaBean media;
    /**
     * The type of each page adds its pageSteps to the template's step count.
     */
    private List<StoryPage> pages;

    public String getId() {
        return id;
    }

    /**
     * For HK, ES, ID, RU and CN the matching title translation goes to
     * SpeechMatcher.defaultIfEmpty with title as fallback; a null code or any other code returns
     * title.
     */
    public String getTitle() {
        CountryCode code = getRegionCode();
        if (null != code) {
            switch (code) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(translationTitleHK, title);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(translationTitleES, title);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(translationTitleID, title);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(translationTitleRU, title);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(translationTitle, title);
            }
        }
        return title;
    }

    /**
     * Not cached, so a change of region shows on the next getter call.
     */
    private CountryCode getRegionCode() {
        return LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
    }

    /**
     * Same selection as getTitle over the description fields; CN uses the zh-cn
     * translationDescription.
     */
    public String getDescription() {
        CountryCode code = getRegionCode();
        if (null != code) {
            switch (code) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(translationDescriptionHK, description);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(translationDescriptionES, description);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(translationDescriptionID, description);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(translationDescriptionRU, description);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(translationDescription, description);
            }
        }
        return description;
    }

    /**
     * Same selection over the name fields; the unsuffixed translationName serves CN.
     */
    public String getName() {
        CountryCode code = getRegionCode();
        if (null != code) {
            switch (code) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(translationNameHK, name);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(translationNameES, name);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(translationNameID, name);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(translationNameRU, name);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(translationName, name);
            }
        }
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public MediaBean getMedia() {
        return media;
    }

    public List<StoryPage> getPages() {
        return pages;
    }
}
