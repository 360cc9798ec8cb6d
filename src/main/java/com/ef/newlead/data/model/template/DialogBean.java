/*
 * One line of a dialog script parsed from JSON: speaker, start and end times, text with per-region
 * translations, an image and optional nested story pages, plus tip, intro, blank and status fields
 * set through fluent setters. Two lookups choose a translation: getRegionBasedTranslation reads
 * the country stored in app preferences, getTranslationText asks LocaleManager, and both feed
 * getMappedTranslation. equals and hashCode use only the speaker, both times, text and the zh-cn
 * translation.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.PhraseBean;

import java.util.List;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;
import unnamed.SpeechMatcher;

public class DialogBean {

    public static final String ID_ME = "me";

    @SerializedName("speaker")
    private String user;
    @SerializedName("start_time")
    private double startTime;
    @SerializedName("end_time")
    private double endTime;
    private String text;
    @SerializedName("text-zh-cn")
    private String translationText;
    private String image;
    private String tip;
    private String tipUrl;
    private String tipTranslation;
    private boolean hasTip;
    private boolean isNextInstruction;
    private String formatContent;
    private boolean pauseRequired;
    private String introName;
    private boolean isIntroduction;
    private PhraseBean phrase;
    private int tipImageRes;
    /**
     * Nested pages; AudioGuideTemplate.getPages collects them and skips null or empty lists.
     */
    private List<StoryPage> pages;
    /**
     * Starts at 2 and changes only through setStatue.
     */
    private int statue = 2;
    private boolean isBlankComplete;
    @SerializedName("text-zh-hk")
    private String translationHK;
    @SerializedName("text-es-es")
    private String translationES;
    @SerializedName("text-id-id")
    private String translationID;
    @SerializedName("text-ru-ru")
    private String translationRU;

    public boolean isBlankComplete() {
        return isBlankComplete;
    }

    public DialogBean setBlankComplete(boolean blankComplete) {
        isBlankComplete = blankComplete;
        return this;
    }

    public DialogBean() {
    }

    /**
     * Builds a bean with translations and flags left at their defaults, so statue is 2 and pages
     * is null.
     */
    public DialogBean(String user, double startTime, double endTime, String text, String image) {
        this.user = user;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.image = image;
    }

    public boolean isHasTip() {
        return hasTip;
    }

    public DialogBean setHasTip(boolean hasTip) {
        this.hasTip = hasTip;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public DialogBean setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public String getTipTranslation() {
        return tipTranslation;
    }

    public DialogBean setTipTranslation(String tipTranslation) {
        this.tipTranslation = tipTranslation;
        return this;
    }

    public boolean isNextInstruction() {
        return isNextInstruction;
    }

    public DialogBean setNextInstruction(boolean nextInstruction) {
        isNextInstruction = nextInstruction;
        return this;
    }

    public String getFormatContent() {
        return formatContent;
    }

    public DialogBean setFormatContent(String formatContent) {
        this.formatContent = formatContent;
        if (formatContent.contains("%s"))
            this.formatContent = formatContent.replaceAll("%s", "_____");

        return this;
    }

    public boolean isPauseRequired() {
        return pauseRequired;
    }

    public DialogBean setPauseRequired(boolean pauseRequired) {
        this.pauseRequired = pauseRequired;
        return this;
    }

    public String getIntroName() {
        return introName;
    }

    public DialogBean setIntroName(String introName) {
        this.introName = introName;
        return this;
    }

    public boolean isIntroduction() {
        return isIntroduction;
    }

    public DialogBean setIntroduction(boolean introduction) {
        isIntroduction = introduction;
        return this;
    }

    public List<StoryPage> getPages() {
        return pages;
    }


    public DialogBean setTranslationHK(String translationHK) {
        this.translationHK = translationHK;
        return this;
    }

    public DialogBean setTranslationES(String translationES) {
        this.translationES = translationES;
        return this;
    }

    public DialogBean setTranslationID(String translationID) {
        this.translationID = translationID;
        return this;
    }

    public DialogBean setTranslationRU(String translationRU) {
        this.translationRU = translationRU;
        return this;
    }

    public int getStatue() {
        return statue;
    }

    public DialogBean setStatue(int statue) {
        this.statue = statue;
        return this;
    }

    public String getUser() {
        return user;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    public DialogBean setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Takes the country string saved under preference key country_info and converts it with
     * CountryCode.from; with no saved value the code stays null and plain text is returned.
     */
    public String getRegionBasedTranslation() {
        String countryCodeStr = NewLeadApplication.getInstance().getPreferences().getString("country_info", (String) null);
        CountryCode countryCode = null;
        if (countryCodeStr != null) {
            countryCode = CountryCode.from(countryCodeStr);
        }
        return getMappedTranslation(countryCode);
    }

    /**
     * CN, HK, ES, ID and RU each pass their translation with text as fallback to
     * SpeechMatcher.defaultIfEmpty; a null code or any other code returns text.
     */
    private String getMappedTranslation(CountryCode countryCode) {
        if (null == countryCode) {
            return text;
        }

        switch (countryCode) {
            case CN:
                return SpeechMatcher.defaultIfEmpty(translationText, text);
            case HK:
                return SpeechMatcher.defaultIfEmpty(translationHK, text);
            case ES:
                return SpeechMatcher.defaultIfEmpty(translationES, text);
            case ID:
                return SpeechMatcher.defaultIfEmpty(translationID, text);
            case RU:
                return SpeechMatcher.defaultIfEmpty(translationRU, text);
        }
        return text;
    }

    /**
     * Unlike getRegionBasedTranslation, the region comes from LocaleManager rather than the stored
     * preference, so the two results can differ.
     */
    public String getTranslationText() {
        CountryCode countryCode = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
        return getMappedTranslation(countryCode);
    }

    public DialogBean setTranslationText(String translationText) {
        this.translationText = translationText;
        return this;
    }

    public String getImage() {
        return image;
    }

    public DialogBean setImage(String image) {
        this.image = image;
        return this;
    }

    public PhraseBean getPhrase() {
        return phrase;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class; user, text and translationText of this bean are
        // dereferenced, so they must be non-null.
        if (o == null || getClass() != o.getClass()) return false;

        DialogBean that = (DialogBean) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.startTime, startTime) != 0) return false;
        if (Double.compare(that.endTime, endTime) != 0) return false;
        return user.equals(that.user) && text.equals(that.text) && translationText.equals(that.translationText);
    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals with the usual 31 multiplier, each double turned
        // into long bits with its two halves XORed, so equal beans hash alike.
        int result;
        long temp;
        result = user.hashCode();
        temp = Double.doubleToLongBits(startTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(endTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + text.hashCode();
        result = 31 * result + translationText.hashCode();
        return result;
    }
}
