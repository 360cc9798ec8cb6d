/*
 * Common base for lesson templates parsed from JSON: id, type, sharable flag, media, and a title
 * and description with per-region translations. getLocaleTitle and getLocaleDescription ask
 * LocaleManager for the current CountryCode on every call and pick the matching translation,
 * falling back to the untranslated text. getTemplateSteps casts this to the subclass matching the
 * type and counts progress steps from its pages or elements, summing PageType.pageSteps where
 * pages carry a type.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.sentencebuilder.StoryPageElement;

import java.util.List;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;
import unnamed.SpeechMatcher;

public abstract class BaseTemplate {
    private String id;
    @SerializedName("template_type_num")
    private TemplateType typeNum;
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
    @SerializedName("media")
    private MediaBean video;
    private boolean sharable;

    public String getDescription() {
        return description;
    }

    public BaseTemplate setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Reads the region on each call; HK, ES, ID, RU and CN pass their translation with description
     * as fallback to SpeechMatcher.defaultIfEmpty, while a null code or any other code returns
     * description directly.
     */
    public String getLocaleDescription() {
        CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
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

    public String getId() {
        return id;
    }

    public BaseTemplate setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isSharable() {
        return sharable;
    }

    public BaseTemplate setSharable(boolean sharable) {
        this.sharable = sharable;
        return this;
    }

    /**
     * Same region selection as getLocaleDescription, applied to the title fields.
     */
    public String getLocaleTitle() {
        CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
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

    public BaseTemplate setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns the raw zh-cn description, not the locale-dependent one.
     */
    public String getTranslationDescription() {
        return translationDescription;
    }

    public BaseTemplate setTranslationDescription(String translationDescription) {
        this.translationDescription = translationDescription;
        return this;
    }

    /**
     * Returns the raw zh-cn title, whatever the current region.
     */
    public String getTranslationTitle() {
        return translationTitle;
    }

    public BaseTemplate setTranslationTitle(String translationTitles) {
        this.translationTitle = translationTitles;
        return this;
    }

    public BaseTemplate setTranslationDescriptionES(String translationDescriptionES) {
        this.translationDescriptionES = translationDescriptionES;
        return this;
    }

    public BaseTemplate setTranslationDescriptionHK(String translationDescriptionHK) {
        this.translationDescriptionHK = translationDescriptionHK;
        return this;
    }

    public BaseTemplate setTranslationDescriptionID(String translationDescriptionID) {
        this.translationDescriptionID = translationDescriptionID;
        return this;
    }

    public BaseTemplate setTranslationDescriptionRU(String translationDescriptionRU) {
        this.translationDescriptionRU = translationDescriptionRU;
        return this;
    }

    public BaseTemplate setTranslationTitleES(String translationTitleES) {
        this.translationTitleES = translationTitleES;
        return this;
    }

    public BaseTemplate setTranslationTitleHK(String translationTitleHK) {
        this.translationTitleHK = translationTitleHK;
        return this;
    }

    public BaseTemplate setTranslationTitleID(String translationTitleID) {
        this.translationTitleID = translationTitleID;
        return this;
    }

    public BaseTemplate setTranslationTitleRU(String translationTitleRU) {
        this.translationTitleRU = translationTitleRU;
        return this;
    }

    public TemplateType getType() {
        return typeNum;
    }

    public MediaBean getMedia() {
        return video;
    }

    public BaseTemplate setMedia(MediaBean video) {
        this.video = video;
        return this;
    }

    public BaseTemplate setTypeNum(TemplateType typeNum) {
        this.typeNum = typeNum;
        return this;
    }

    /**
     * Counts progress steps for the template; a type not listed in the switch yields 0. Each
     * branch casts this to the class its type implies, so a type that does not match the subclass
     * throws ClassCastException.
     */
    public int getTemplateSteps() {
        int templateSteps = 0;
        switch (typeNum) {
            // Story counts one step per page of the StoryTellingTemplate, whatever the page type.
            case Story:
                StoryTellingTemplate storyTellingTemplate = (StoryTellingTemplate) this;
                templateSteps = storyTellingTemplate.getPages().size();
                break;
            // Both role-play types count one step per element.
            case RolePlay:
            case RolePlayAudio:
                RolePlayTemplate rolePlayTemplate = (RolePlayTemplate) this;
                templateSteps = rolePlayTemplate.getRolePlayElements().size();
                break;
            // Sums pageSteps over every page of every role: roles with pages [TEXT,
            // WORDS_FILL_ASR] and [SENTENCE_ASR] give 1 + 2 + 1 = 4.
            case AudioDualRolePlay:
                AudioDualRolePlayTemplate audioDualRolePlayTemplate = (AudioDualRolePlayTemplate) this;
                for (Role role : audioDualRolePlayTemplate.getRoles()) {
                    for (StoryPage storyPage : role.getPages()) {
                        templateSteps += storyPage.getTypeNum().pageSteps();
                    }
                }
                break;
            // The builder types share the RolePlayTemplate class but weigh each element by its
            // page type, so every element must be a StoryPageElement.
            case SentenceBuilder:
            case SentenceBuilderAudio:
            case SentenceBuilderImage:
            case ImageTaskBuilder:
                RolePlayTemplate builderRolePlayTemplate = (RolePlayTemplate) this;
                for (RolePlayElement rolePlayElement : builderRolePlayTemplate.getRolePlayElements()) {
                    StoryPageElement pageElement = (StoryPageElement) rolePlayElement;
                    templateSteps += pageElement.getPageType().pageSteps();
                }
                break;
            // Uses the flattened pages from AudioGuideTemplate.getPages; with no dialog templates
            // that list is empty and the count stays 0.
            case AudioGuide:
                AudioGuideTemplate audioGuideTemplate = (AudioGuideTemplate) this;
                List<StoryPage> storyPages = audioGuideTemplate.getPages();
                for (StoryPage storyPage : storyPages) {
                    templateSteps += storyPage.getTypeNum().pageSteps();
                }
                break;
            default:
                break;
        }
        return templateSteps;
    }

}
