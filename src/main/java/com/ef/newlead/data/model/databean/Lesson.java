/*
 * Describes one lesson as received in JSON: its list of activity templates, hashes, titles and
 * descriptions in several languages, images, type and point thresholds. Gson fills most fields
 * through @SerializedName keys such as title-zh-cn or lesson_type. getTitle asks LocaleManager for
 * the device's country and picks that country's title. The hash and media hash are the only fields
 * with setters.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.BaseTemplate;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;
import unnamed.SpeechMatcher;

public class Lesson {
    private String id;
    private List<BaseTemplate> activities;
    /**
     * hash and mediaHash carry no annotation, so Gson reads them from keys spelled exactly like
     * the fields; their setters let callers replace them after loading.
     */
    private String hash;
    private String mediaHash;
    private String title;
    @SerializedName(value = "title-zh-cn")
    private String titleCN;

    @SerializedName("title-zh-hk")
    private String translationTitleHK;

    @SerializedName("title-es-es")
    private String translationTitleES;
    @SerializedName("title-id-id")
    private String translationTitleID;
    @SerializedName("title-ru-ru")
    private String translationTitleRU;

    /**
     * No getter localizes descriptions. getDescription returns the base text and
     * getDescriptionLocal the zh-cn text, and the hk, es, id and ru descriptions have no getters.
     */
    private String description;
    @SerializedName(value = "description-zh-cn")
    private String descriptionLocal;
    @SerializedName(value = "description-zh-hk")
    private String translationDescriptionHK;

    @SerializedName(value = "description-es-es")
    private String translationDescriptionES;
    @SerializedName(value = "description-id-id")
    private String translationDescriptionID;
    @SerializedName(value = "description-ru-ru")
    private String translationDescriptionRU;

    private String[] tags;
    private String image;

    @SerializedName("lesson_type")
    private String lessonType;

    /**
     * Numeric form of the lesson type; it stays 0 when the key is absent.
     */
    @SerializedName("lesson_type_num")
    private int lessonTypeNum;


    @SerializedName(value = "image_large")
    private String imageLarge;

    public String getImageSquare() {
        return imageSquare;
    }

    public String getImageLarge2() {
        return imageLarge2;
    }

    @SerializedName(value = "image_large2")
    private String imageLarge2;

    @SerializedName(value = "image_square")
    private String imageSquare;

    /**
     * passPoint and redoPoint come from the points and redo keys and stay 0 when those keys are
     * missing.
     */
    @SerializedName(value = "points")
    private int passPoint;

    @SerializedName(value = "redo")
    private int redoPoint;

    @SerializedName(value = "ending")
    private LessonReviewBlock lessonReviewBlock;

    public boolean isSkippable() {
        return skippable;
    }

    private boolean skippable;

    public int getPassPoint() {
        return passPoint;
    }

    public int getRedoPoint() {
        return redoPoint;
    }

    public LessonReviewBlock getLessonReviewBlock() {
        return lessonReviewBlock;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the untranslated title whatever the locale.
     */
    public String getFallbackTitle() {
        return title;
    }

    /**
     * Looks up the country code. For HK, ES, RU, ID or CN, it passes that language's title and the
     * base title to SpeechMatcher.defaultIfEmpty. A null country code, or any other code, returns
     * the base title directly.
     */
    public String getTitle() {
        final CountryCode countryCode = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
        if (countryCode != null) {
            switch (countryCode) {
                case HK:
                    return SpeechMatcher.defaultIfEmpty(translationTitleHK, title);
                case ES:
                    return SpeechMatcher.defaultIfEmpty(translationTitleES, title);
                case RU:
                    return SpeechMatcher.defaultIfEmpty(translationTitleRU, title);
                case ID:
                    return SpeechMatcher.defaultIfEmpty(translationTitleID, title);
                case CN:
                    return SpeechMatcher.defaultIfEmpty(titleCN, title);
            }
        }
        return title;
    }

    public String getTitleCN() {
        return titleCN;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLocal() {
        return descriptionLocal;
    }

    public String[] getTags() {
        return tags;
    }

    public String getImage() {
        return image;
    }

    public String getImageLarge() {
        return imageLarge;
    }


    public List<BaseTemplate> getActivities() {
        return activities;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getMediaHash() {
        return mediaHash;
    }

    public void setMediaHash(String mediaHash) {
        this.mediaHash = mediaHash;
    }

    public String getLessonType() {
        return lessonType;
    }

    /**
     * Returns true only for VIDEO_LESSON and ROLEPLAY. The match is exact and case-sensitive, and
     * a null lessonType makes the string switch throw NullPointerException.
     */
    public boolean hasRolePlay() {
        switch (this.lessonType) {
            case "VIDEO_LESSON":
            case "ROLEPLAY":
                return true;
            default:
                return false;
        }
    }

    public int getLessonTypeNum() {
        return lessonTypeNum;
    }
}
