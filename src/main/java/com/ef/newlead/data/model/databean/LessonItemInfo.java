/*
 * Holds one lesson's metadata, filled by Gson from the JSON keys in the SerializedName annotations
 * and storable through Java serialization. Title, description and category are resolved at each
 * call from the current locale. LessonItemInfo asks LocaleManager whether the app runs in
 * Simplified Chinese; if not, it asks for the CountryCode and passes the matching translated
 * field, with the base field as the default, to SpeechMatcher.defaultIfEmpty. hasUnknownFeatures
 * checks the feature list against AppConstants.TemplateTypes. Only lessonType has a setter; every
 * other field keeps what Gson or the constructor gave it.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.AppConstants;
import com.ef.newlead.NewLeadApplication;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;
import com.google.common.collect.Sets;
import unnamed.SpeechMatcher;

public class LessonItemInfo implements Serializable {

    private String id;

    @SerializedName("media_src")
    private String mediaSrc;

    @SerializedName("media_hash")
    private String mediaHash;

    @SerializedName("lesson_src")
    private String lessonSrc;

    @SerializedName("asr_assets")
    private String asrAssets;

    @SerializedName("lesson_hash")
    private String lessonHash;

    private String title;

    /**
     * Per-locale categories read only by getCategory: categoryCN serves the Simplified Chinese
     * branch, and the other four are picked by CountryCode.
     */
    @SerializedName("category-zh-cn")
    private String categoryCN;

    @SerializedName("category-zh-hk")
    private String categoryHK;

    @SerializedName("category-es-es")
    private String categoryES;

    @SerializedName("category-ru-ru")
    private String categoryRU;

    @SerializedName("category-id-id")
    private String categoryID;

    /**
     * Base description; getDescription uses it as the default for every translation and returns it
     * as is for a null or unlisted country.
     */
    private String description;

    // Simple Chinese translation

    @SerializedName("title-zh-cn")
    private String titleCN;

    @SerializedName("description-zh-cn")
    private String descriptionCN;

    // HK
    @SerializedName("title-zh-hk")
    private String translationTitleHK;

    @SerializedName("description-zh-hk")
    private String translationDescriptionHK;

    //ES
    @SerializedName("title-es-es")
    private String translationTitleES;

    @SerializedName("description-es-es")
    private String translationDescriptionES;

    //ID
    @SerializedName("title-id-id")
    private String translationTitleID;

    @SerializedName("description-id-id")
    private String translationDescriptionID;

    //RU
    @SerializedName("title-ru-ru")
    private String translationTitleRU;

    @SerializedName("description-ru-ru")
    private String translationDescriptionRU;

    /**
     * Base category; getCategory returns it for any locale without its own field, including a null
     * CountryCode.
     */
    private String category;

    @SerializedName("image_large")
    private String imageLarge;

    @SerializedName("image_small")
    private String imageSmall;

    @SerializedName("image_square")
    private String imageSquare;

    @SerializedName("image_large2")
    private String imageLarge2;

    private String image;

    private List<String> tags;

    @SerializedName("related_lessons")
    private List<String> relatedLessons;

    @SerializedName("lesson_type")
    private String lessonType;

    /**
     * Primitive int, so it reads 0 when the JSON has no lesson_type_num key.
     */
    @SerializedName("lesson_type_num")
    private int lessonTypeNum;

    private List<LessonDependencyItem> dependencies;

    private List<String> features;


    /**
     * Sets only the three base fields and leaves the rest null, with lessonTypeNum at 0. For such
     * an instance hasLessonSrcDependency, hasUnknownFeatures and hasValidRelatedLesson all return
     * false.
     */
    public LessonItemInfo(String title, String category, String imageLarge) {
        this.title = title;
        this.category = category;
        this.imageLarge = imageLarge;
    }

    public String getAsrAssets() {
        return asrAssets;
    }

    public List<LessonDependencyItem> getDependencies() {
        return dependencies;
    }


    /**
     * True only for a non-null, non-empty dependency list; null and empty both give false.
     */
    public boolean hasLessonSrcDependency() {
        return dependencies != null && dependencies.size() > 0;
    }

    /**
     * True when at least one feature string is not among
     * AppConstants.TemplateTypes.getTemplateTypes(); null or empty features give false. Example:
     * features [a, b, b] with known types {a} gives a difference of {b}, so the result is true.
     */
    public boolean hasUnknownFeatures() {
        if (features == null || features.size() == 0) {
            return false;
        } else {
            // Copying into sets collapses duplicates and allows Sets.difference, which yields the
            // elements of featuresSets that are absent from knownSets.
            Set<String> featuresSets = new HashSet<>(features);
            Set<String> knownSets = new HashSet<>();
            knownSets.addAll(AppConstants.TemplateTypes.getTemplateTypes());

            Set<String> defferent = Sets.difference(featuresSets, knownSets);
            return !defferent.isEmpty();
        }

    }

    public String getId() {
        return id;
    }

    public String getMediaSrc() {
        return mediaSrc;
    }

    public String getMediaHash() {
        return mediaHash;
    }

    public String getLessonSrc() {
        return lessonSrc;
    }

    public String getLessonHash() {
        return lessonHash;
    }

    /**
     * Rechecked on every call, so the result follows the locale in effect at that moment rather
     * than at deserialization.
     */
    public String getTitle() {
        NewLeadApplication app = NewLeadApplication.getInstance();
        // isNotSimplifiedChinese is negated, so this branch runs for Simplified Chinese and reads
        // titleCN.
        if (!LocaleManager.getInstance().isNotSimplifiedChinese(app)) {
            return SpeechMatcher.defaultIfEmpty(titleCN, title);
        } else {
            String translation = title;
            CountryCode country = LocaleManager.getInstance().getCountryCode(app);

            // A null country skips the switch, and a country with no case leaves it unchanged;
            // both return the base title.
            if (country != null) {
                switch (country) {
                    case HK:
                        translation = SpeechMatcher.defaultIfEmpty(translationTitleHK, title);
                        break;
                    case ES:
                        translation = SpeechMatcher.defaultIfEmpty(translationTitleES, title);
                        break;
                    case ID:
                        translation = SpeechMatcher.defaultIfEmpty(translationTitleID, title);
                        break;
                    case RU:
                        translation = SpeechMatcher.defaultIfEmpty(translationTitleRU, title);
                        break;
                }
            }
            return translation;
        }
    }

    /**
     * Same locale choice as getTitle, applied to the description fields, with description as the
     * default.
     */
    public String getDescription() {

        NewLeadApplication app = NewLeadApplication.getInstance();
        if (!LocaleManager.getInstance().isNotSimplifiedChinese(app)) {
            return SpeechMatcher.defaultIfEmpty(descriptionCN, description);
        } else {
            String translation = description;
            CountryCode country = LocaleManager.getInstance().getCountryCode(app);

            if (country != null) {
                switch (country) {
                    case HK:
                        translation = SpeechMatcher.defaultIfEmpty(translationDescriptionHK, description);
                        break;
                    case ES:
                        translation = SpeechMatcher.defaultIfEmpty(translationDescriptionES, description);
                        break;
                    case ID:
                        translation = SpeechMatcher.defaultIfEmpty(translationDescriptionID, description);
                        break;
                    case RU:
                        translation = SpeechMatcher.defaultIfEmpty(translationDescriptionRU, description);
                        break;
                }
            }
            return translation;
        }
    }

    /**
     * Same locale choice again over the category-* fields, with category as the default.
     */
    public String getCategory() {
        NewLeadApplication app = NewLeadApplication.getInstance();
        if (!LocaleManager.getInstance().isNotSimplifiedChinese(app)) {
            return SpeechMatcher.defaultIfEmpty(categoryCN, category);
        } else {
            String translation = category;
            CountryCode country = LocaleManager.getInstance().getCountryCode(app);
            if (country != null) {
                switch (country) {
                    case HK:
                        translation = SpeechMatcher.defaultIfEmpty(categoryHK, category);
                        break;
                    case ES:
                        translation = SpeechMatcher.defaultIfEmpty(categoryES, category);
                        break;
                    case ID:
                        translation = SpeechMatcher.defaultIfEmpty(categoryID, category);
                        break;
                    case RU:
                        translation = SpeechMatcher.defaultIfEmpty(categoryRU, category);
                        break;
                }
            }
            return translation;
        }
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Returns the raw zh-cn field without the locale choice or the defaultIfEmpty call that
     * getTitle applies.
     */
    @Deprecated
    public String getTitleCN() {
        return titleCN;
    }

    @Deprecated
    public String getDescriptionCN() {
        return descriptionCN;
    }

    @Deprecated
    public String getCategoryCN() {
        return categoryCN;
    }

    public List<String> getRelatedLessons() {
        return relatedLessons;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public int getLessonTypeNum() {
        return lessonTypeNum;
    }

    public String getImageSquare() {
        return imageSquare;
    }

    public String getImageLarge2() {
        return imageLarge2;
    }

    /**
     * Same null-or-empty test as hasLessonSrcDependency, written as a negation.
     */
    public boolean hasValidRelatedLesson() {
        return !(relatedLessons == null || relatedLessons.size() <= 0);
    }

    public String getImage() {
        return image;
    }
}
