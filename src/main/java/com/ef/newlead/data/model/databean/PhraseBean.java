/*
 * Holds one phrase sentence with its IPA, source and per-locale translations, read by Gson.
 * getLocalTranslation asks LocaleManager for the current CountryCode and passes the matching
 * translation field, with text as the default, to SpeechMatcher.defaultIfEmpty. getTranslation
 * returns the zh-cn field unchanged.
 */
package com.ef.newlead.data.model.databean;

import com.ef.newlead.NewLeadApplication;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;
import unnamed.SpeechMatcher;

public class PhraseBean {

    private String id;

    @SerializedName("sentence")
    private String text;

    /**
     * Named translation but mapped to sentence-zh-cn; getLocalTranslation reads it only for the CN
     * country.
     */
    @SerializedName("sentence-zh-cn")
    private String translation;

    private String ipa;

    private String source;

    //HK
    @SerializedName("sentence-zh-hk")
    private String translationSentenceHK;

    //ES
    @SerializedName("sentence-es-es")
    private String translationSentenceES;

    //ID
    @SerializedName("sentence-id-id")
    private String translationSentenceID;

    //RU
    @SerializedName("sentence-ru-ru")
    private String translationSentenceRU;

    public String getText() {
        return text;
    }

    /**
     * Unlike LessonItemInfo, it selects Chinese by CountryCode.CN rather than by
     * isNotSimplifiedChinese, and it returns text for a null country. Example: for country ES,
     * translationSentenceES is handed to defaultIfEmpty with text as the default; for a country
     * with no case, text comes back directly.
     */
    public String getLocalTranslation() {
        String translation;
        CountryCode country = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
        if(country != null) {
            switch (country) {
                case CN:
                    translation = SpeechMatcher.defaultIfEmpty(this.translation, text);
                    break;
                case HK:
                    translation = SpeechMatcher.defaultIfEmpty(translationSentenceHK, text);
                    break;
                case ES:
                    translation = SpeechMatcher.defaultIfEmpty(translationSentenceES, text);
                    break;
                case ID:
                    translation = SpeechMatcher.defaultIfEmpty(translationSentenceID, text);
                    break;
                case RU:
                    translation = SpeechMatcher.defaultIfEmpty(translationSentenceRU, text);
                    break;
                // Covers any CountryCode constant that has no translation field here.
                default:
                    translation = text;
                    break;
            }
        } else {
            translation = text;
        }

        return translation;
    }

    public String getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }

    public String getSource() {
        return source;
    }

    public String getIpa() {
        return ipa;
    }
}
