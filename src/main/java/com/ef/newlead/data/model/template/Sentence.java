/*
 * Holds one phrase of a lesson as parsed by Gson: its English text, per-locale translations,
 * answer lists, image and speech-recognition data. Most getters return fields as parsed.
 * getTranslationSentence alone asks LocaleManager for the device's CountryCode, picks the matching
 * localized field and passes the English sentence to SpeechMatcher.defaultIfEmpty as the default.
 * The constructor creates an empty options list, so options is non-null unless the JSON sets it to
 * null.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.SpeechMatcher;

public class Sentence {

	@SerializedName(value = "exclude_phrasebook")
	private boolean excludedFromPhrasebook;

	/**
	 * Read from the JSON "format" key, not "result"; hasSingleBlank compares it with "%s".
	 */
	@SerializedName(value = "format")
	private String result;

	@SerializedName(value = "sentence-zh-cn")
	private String translationSentence;

	@SerializedName(value = "result-zh-cn")
	private String translationResult;

	@SerializedName(value = "sentence-zh-hk")
	private String translationSentenceHK;

	@SerializedName(value = "result-zh-hk")
	private String translationResultHK;

	@SerializedName(value = "sentence-es-es")
	private String translationSentenceES;

	@SerializedName(value = "result-es-es")
	private String translationResultES;

	@SerializedName(value = "sentence-id-id")
	private String translationSentenceID;

	@SerializedName(value = "result-id-id")
	private String translationResultID;

	@SerializedName(value = "sentence-ru-ru")
	private String translationSentenceRU;

	@SerializedName(value = "result-ru-ru")
	private String translationResultRU;

	/**
	 * Correct and extra choices come from "correct_select" and "extra_select". Both stay null when
	 * the JSON omits them, because the constructor only creates options.
	 */
	@SerializedName(value = "correct_select")
	private List<String> answers;

	@SerializedName(value = "extra_select")
	private List<String> extraOptions;

	private String id;

	private String sentence;

	private String image;

	private List<Option> options;

	@Deprecated
	private String hint;

	@SerializedName(value = "user_image")
	private boolean hasImage;

	private Asr asr;

	private String source;

	public Sentence() {
		options = new ArrayList<>();
	}

	public boolean isExcludedFromPhrasebook() {
		return excludedFromPhrasebook;
	}

	public String getId() {
		return id;
	}

	public String getSentence() {
		return sentence;
	}

	/**
	 * A null country code returns the English sentence. CN reads the zh-cn field, and HK, ES, ID
	 * and RU read their own fields. Any other code is logged and returns the English sentence. For
	 * example, RU with translationSentenceRU set passes that text first.
	 */
	public String getTranslationSentence() {
		CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
		if (code == null) {
			return sentence;
		}
		switch (code) {
			case HK:
				return SpeechMatcher.defaultIfEmpty(translationSentenceHK, sentence);
			case ES:
				return SpeechMatcher.defaultIfEmpty(translationSentenceES, sentence);
			case ID:
				return SpeechMatcher.defaultIfEmpty(translationSentenceID, sentence);
			case RU:
				return SpeechMatcher.defaultIfEmpty(translationSentenceRU, sentence);
			case CN:
				return SpeechMatcher.defaultIfEmpty(translationSentence, sentence);
			default:
				Logger.log(">>> translation for %s not found", code);
				return sentence;
		}
	}

	public String getResult() {
		return result;
	}

	public boolean hasSingleBlank() {
		return "%s".equals(result);
	}

	/**
	 * Returns the zh-cn result field without the locale lookup that getTranslationSentence does.
	 */
	public String getTranslationResult() {
		return translationResult;
	}

	@Deprecated
	public String getHint() {
		return hint;
	}

	public List<Option> getOptions() {
		return options;
	}

	public Asr getAsr() {
		return asr;
	}

	public boolean hasUserImage() {
		return hasImage;
	}

	public String getImage() {
		return image;
	}

	public String getSource() {
		return source;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public List<String> getExtraOptions() {
		return extraOptions;
	}
}
