/*
 * Models one page of a story-telling lesson as parsed by Gson. A page holds titles, instructions,
 * placeholders and recording messages in English plus per-locale variants, the page type, and
 * either one sentence or a list of sentences. The locale-aware getters ask LocaleManager for the
 * CountryCode on each call and pass the matching localized field, with the English field as
 * default, to SpeechMatcher.defaultIfEmpty. The *Local getters read the zh-cn field without a
 * lookup. On multiple-sentence ASR pages, selectedSentencePosition picks which entry of sentences
 * the id, text, image and source getters read, so it should be set before they are called.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;

import java.util.LinkedList;
import java.util.List;

import unnamed.ContentProvider;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleManager;
import com.google.common.base.Preconditions;
import unnamed.SpeechMatcher;

public class StoryPage implements ContentProvider {

	private String id;

	private String title;

	@SerializedName(value = "title-zh-cn")
	private String translationTitle;

	@SerializedName(value = "title-zh-hk")
	private String translationTitleHK;

	@SerializedName(value = "title-es-es")
	private String translationTitleES;

	@SerializedName(value = "title-id-id")
	private String translationTitleID;

	@SerializedName(value = "title-ru-ru")
	private String translationTitleRU;

	@SerializedName(value = "record_result-zh-cn")
	private String recordResultLocal;

	@SerializedName(value = "record_result-zh-hk")
	private String recordResultHK;

	@SerializedName(value = "record_result-es-es")
	private String recordResultES;

	@SerializedName(value = "record_result-id-id")
	private String recordResultID;

	@SerializedName(value = "record_result-ru-ru")
	private String recordResultRU;

	@SerializedName(value = "record_error-zh-cn")
	private String recordErrorLocal;

	@SerializedName(value = "record_error-zh-hk")
	private String recordErrorHK;

	@SerializedName(value = "record_error-es-es")
	private String recordErrorES;

	@SerializedName(value = "record_error-id-id")
	private String recordErrorID;

	@SerializedName(value = "record_error-ru-ru")
	private String recordErrorRU;

	@SerializedName(value = "record_notification-zh-cn")
	private String recordNotificationLocal;

	@SerializedName(value = "record_notification-zh-hk")
	private String recordNotificationHK;

	@SerializedName(value = "record_notification-es-es")
	private String recordNotificationES;

	@SerializedName(value = "record_notification-id-id")
	private String recordNotificationID;

	@SerializedName(value = "record_notification-ru-ru")
	private String recordNotificationRU;

	@SerializedName(value = "instruction-zh-cn")
	private String instructionLocal;

	@SerializedName(value = "instruction-zh-hk")
	private String instructionLocalHK;

	@SerializedName(value = "instruction-es-es")
	private String instructionLocalES;

	@SerializedName(value = "instruction-id-id")
	private String instructionLocalID;

	@SerializedName(value = "instruction-ru-ru")
	private String instructionLocalRU;

	private String instruction;

	@SerializedName(value = "placeholder")
	private String placeholder;

	@SerializedName(value = "placeholder-zh-cn")
	private String placeholderLocal;

	@SerializedName(value = "placeholder-zh-hk")
	private String placeholderLocalHK;

	@SerializedName(value = "placeholder-es-es")
	private String placeholderLocalES;

	@SerializedName(value = "placeholder-id-id")
	private String placeholderLocalID;

	@SerializedName(value = "placeholder-ru-ru")
	private String placeholderLocalRU;

	@SerializedName(value = "record_error")
	private String recordError;

	@SerializedName(value = "record_result")
	private String recordResult;

	@SerializedName(value = "record_notification")
	private String recordNotification;

	private String type;

	/**
	 * Gson accepts both "typeNum" and "type_num" for this key. isMultipleSentenceAsr and
	 * hasTwoStepAsr dereference it, so it must be present before they run.
	 */
	@SerializedName(value = "typeNum",
					alternate = {"type_num"})
	private PageType typeNum;

	private double time;

	@SerializedName(value = "user_info")
	private String userInfo;

	@SerializedName(value = "phrase")
	protected Sentence sentence;

	@SerializedName(value = "phrases")
	private List<Sentence> sentences;

	/**
	 * Index into sentences used by the multiple-sentence getters. It starts at 0 and only
	 * setSelectedSentencePosition changes it.
	 */
	private int selectedSentencePosition = 0;

	/**
	 * Ignores the index unless the page is MULTIPLE_SENTENCE_ASR, so on other pages it stays 0. No
	 * range check happens here; getSentenceText checks the index later. Returns this for chaining.
	 */
	public StoryPage setSelectedSentencePosition(int selectedSentencePosition) {
		if (isMultipleSentenceAsr()) {
			this.selectedSentencePosition = selectedSentencePosition;
		}
		return this;
	}

	public boolean isMultipleSentenceAsr() {
		return typeNum.equals(PageType.MULTIPLE_SENTENCE_ASR);
	}

	/**
	 * Delegates to PageType.pageSteps and is true only when that returns exactly 2.
	 */
	public boolean hasTwoStepAsr() {
		return typeNum.pageSteps() == 2;
	}

	/**
	 * A page without a single sentence counts as not excluded from the phrasebook.
	 */
	public boolean isExcluded() {
		return sentence == null ? false : sentence.isExcludedFromPhrasebook();
	}

	public double getTime() {
		return time;
	}

	/**
	 * Whenever a single sentence is present, its id is returned instead of the page's own id, so
	 * setId has no visible effect on such pages.
	 */
	public String getId() {
		return sentence != null ? sentence.getId() : id;
	}

	public StoryPage setId(String id) {
		this.id = id;
		return this;
	}

	public String getType() {
		return type;
	}

	public StoryPage setType(String type) {
		this.type = type;
		return this;
	}

	public PageType getTypeNum() {
		return typeNum;
	}

	public StoryPage setTypeNum(PageType typeNum) {
		this.typeNum = typeNum;
		return this;
	}


	public String getTitle() {
		return title;
	}

	public StoryPage setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getTranslationTitle() {
		return translationTitle;
	}

	public StoryPage setTranslationTitle(String translationTitle) {
		this.translationTitle = translationTitle;
		return this;
	}

	/**
	 * On multiple-sentence pages this reads the selected entry of sentences. On other pages it
	 * reads the single sentence, which must then be non-null.
	 */
	public String getSentenceId() {
		return isMultipleSentenceAsr() ? sentences.get(selectedSentencePosition).getId() : getSentence().getId();
	}

	/**
	 * The multiple-sentence path goes through getSelectedSentenceBy, which range-checks the index.
	 * getSentenceId does not, so there sentences.get throws IndexOutOfBoundsException instead.
	 */
	public String getSentenceText() {
		return isMultipleSentenceAsr() ? getSelectedSentenceBy(selectedSentencePosition) : getSentence().getSentence();
	}

	public Sentence getSentence() {
		return sentence;
	}

	public StoryPage setSentence(Sentence sentence) {
		this.sentence = sentence;
		return this;
	}

	public List<Sentence> getSentences() {
		return sentences;
	}

	/**
	 * Guava's checkArgument throws IllegalArgumentException when the index lies outside 0 to
	 * size-1, for example index 3 with three sentences.
	 */
	private String getSelectedSentenceBy(int selectedSentencePosition) {
		Preconditions.checkArgument(selectedSentencePosition >= 0 && selectedSentencePosition < sentences.size());
		return sentences.get(selectedSentencePosition).getSentence();
	}

	/**
	 * Collects each sentence's format string, not its text, in list order. A null sentences list
	 * throws NullPointerException.
	 */
	public List<String> getMultipleSentences() {
		List<String> list = new LinkedList<>();
		for (Sentence sentence : sentences) {
			list.add(sentence.getResult());
		}
		return list;
	}

	/**
	 * A null country code, or any code without a case (CN included), returns the English
	 * notification. HK, ES, ID and RU use their localized field with English as the default. The
	 * zh-cn variant is read through getRecordNotificationLocal.
	 */
	public String getRecordNotification() {
		CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
		if (code == null) {
			return recordNotification;
		}
		switch (code) {
			case HK:
				return SpeechMatcher.defaultIfEmpty(recordNotificationHK, recordNotification);
			case ES:
				return SpeechMatcher.defaultIfEmpty(recordNotificationES, recordNotification);
			case ID:
				return SpeechMatcher.defaultIfEmpty(recordNotificationID, recordNotification);
			case RU:
				return SpeechMatcher.defaultIfEmpty(recordNotificationRU, recordNotification);
			default:
				return recordNotification;
		}
	}

	public StoryPage setRecordNotification(String recordNotification) {
		this.recordNotification = recordNotification;
		return this;
	}

	/**
	 * Same country-code lookup as getRecordNotification, applied to the record result fields.
	 */
	public String getRecordResult() {
		CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
		if (code == null) {
			return recordResult;
		}
		switch (code) {
			case HK:
				return SpeechMatcher.defaultIfEmpty(recordResultHK, recordResult);
			case ES:
				return SpeechMatcher.defaultIfEmpty(recordResultES, recordResult);
			case ID:
				return SpeechMatcher.defaultIfEmpty(recordResultID, recordResult);
			case RU:
				return SpeechMatcher.defaultIfEmpty(recordResultRU, recordResult);
			default:
				return recordResult;
		}
	}

	public StoryPage setRecordResult(String recordResult) {
		this.recordResult = recordResult;
		return this;
	}

	/**
	 * Returns the English error as stored, with no locale lookup; the zh-cn text is read through
	 * getRecordErrorLocal.
	 */
	public String getRecordError() {
		return recordError;
	}

	public StoryPage setRecordError(String recordError) {
		this.recordError = recordError;
		return this;
	}


	/**
	 * Passes the zh-cn placeholder first, with the English placeholder as the default.
	 */
	public String getPlaceholderLocal() {
		return SpeechMatcher.defaultIfEmpty(placeholderLocal, placeholder);
	}

	public StoryPage setPlaceholderLocal(String placeholderLocal) {
		this.placeholderLocal = placeholderLocal;
		return this;
	}

	/**
	 * True only when a single sentence exists and is flagged to use the user's own image.
	 */
	public boolean fromUserAvatar() {
		return sentence != null && sentence.hasUserImage();
	}

	/**
	 * Chooses in this order: the single sentence's image when that sentence does not use the user
	 * image; otherwise the selected entry of sentences when that list exists; otherwise null. For
	 * example, a single sentence with user_image true and no sentences list gives null.
	 */
	public String getImage() {
		return ((sentence != null && !sentence.hasUserImage()) ? sentence.getImage()
						: ((sentences != null && selectedSentencePosition >= 0)) ? sentences.get(selectedSentencePosition).getImage()
										: null);
	}

	/**
	 * Unlike the other *Local getters, this returns the raw zh-cn field with no English default.
	 */
	public String getRecordErrorLocal() {
		return recordErrorLocal;
	}

	public StoryPage setRecordErrorLocal(String recordErrorLocal) {
		this.recordErrorLocal = recordErrorLocal;
		return this;
	}

	/**
	 * Passes the zh-cn notification first, with the English notification as the default.
	 */
	public String getRecordNotificationLocal() {
		return SpeechMatcher.defaultIfEmpty(recordNotificationLocal, recordNotification);
	}

	public StoryPage setRecordNotificationLocal(String recordNotificationLocal) {
		this.recordNotificationLocal = recordNotificationLocal;
		return this;
	}

	public String getRecordResultLocal() {
		return SpeechMatcher.defaultIfEmpty(recordResultLocal, recordResult);
	}

	public StoryPage setRecordResultLocal(String recordResultLocal) {
		this.recordResultLocal = recordResultLocal;
		return this;
	}

	/**
	 * Same country-code switch as getRecordNotification. CN and unknown codes get the English
	 * instruction, and the zh-cn text is read through getInstructionLocal.
	 */
	public String getInstruction() {
		CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
		if (code == null) {
			return instruction;
		}
		switch (code) {
			case HK:
				return SpeechMatcher.defaultIfEmpty(instructionLocalHK, instruction);
			case ES:
				return SpeechMatcher.defaultIfEmpty(instructionLocalES, instruction);
			case ID:
				return SpeechMatcher.defaultIfEmpty(instructionLocalID, instruction);
			case RU:
				return SpeechMatcher.defaultIfEmpty(instructionLocalRU, instruction);
			default:
				return instruction;
		}
	}

	public StoryPage setInstruction(String instruction) {
		this.instruction = instruction;
		return this;
	}

	public String getInstructionLocal() {
		return SpeechMatcher.defaultIfEmpty(instructionLocal, instruction);
	}

	public StoryPage setInstructionLocal(String instructionLocal) {
		this.instructionLocal = instructionLocal;
		return this;
	}

	/**
	 * Country-code lookup for the placeholder. CN falls through to the English value, since its
	 * zh-cn text comes from getPlaceholderLocal.
	 */
	public String getPlaceholder() {
		CountryCode code = LocaleManager.getInstance().getCountryCode(NewLeadApplication.getInstance());
		if (code == null) {
			return placeholder;
		}
		switch (code) {
			case HK:
				return SpeechMatcher.defaultIfEmpty(placeholderLocalHK, placeholder);
			case ES:
				return SpeechMatcher.defaultIfEmpty(placeholderLocalES, placeholder);
			case ID:
				return SpeechMatcher.defaultIfEmpty(placeholderLocalID, placeholder);
			case RU:
				return SpeechMatcher.defaultIfEmpty(placeholderLocalRU, placeholder);
			default:
				return placeholder;
		}
	}

	public StoryPage setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
		return this;
	}

	public String getUserInfo() {
		return userInfo;
	}

	/**
	 * On a multiple-sentence page this reads the selected sentence's source; otherwise it reads
	 * the single sentence's source, which must then be non-null.
	 */
	public String getSource() {
		return (isMultipleSentenceAsr() && selectedSentencePosition >= 0)
						? sentences.get(selectedSentencePosition).getSource() : sentence.getSource();
	}

	/**
	 * Both answer getters delegate to the single sentence, so it must be set; the sentences list
	 * is not consulted.
	 */
	public List<String> getAnswers() {
		return sentence.getAnswers();
	}

	public List<String> getExtraOptions() {
		return sentence.getExtraOptions();
	}
}
