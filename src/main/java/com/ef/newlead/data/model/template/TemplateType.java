/*
 * Enumerates the lesson template kinds, each bound to the numeric code used in the JSON. Gson maps
 * the string code to a constant through SerializedName, and getType exposes that number. The
 * boolean helpers group kinds by shared behaviour.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public enum TemplateType {

	@SerializedName(value = "1")
	Dialog(1),

	@SerializedName(value = "2")
	RolePlay(2),

	@SerializedName(value = "3")
	Story(3),

	@SerializedName(value = "4")
	DialogAudio(4),

	@SerializedName(value = "5")
	RolePlayAudio(5),


	@SerializedName(value = "6")
	SentenceBuilder(6),

	@SerializedName(value = "7")
	SentenceBuilderAudio(7),

	/**
	 * Declared between codes 7 and 8 although its own code is 11, so ordinal order does not follow
	 * the codes. Compare kinds by getType, not by ordinal.
	 */
	@SerializedName(value = "11")
	ImageTaskBuilder(11),

	@SerializedName(value = "8")
	SentenceBuilderImage(8),

	@SerializedName(value = "9")
	AudioGuide(9),

	@SerializedName(value = "14")
	Keywords(14),

	@SerializedName(value = "15")
	KeyPhrases(15),

	@SerializedName(value = "16")
	Tips(16),

	@SerializedName(value = "17")
	AudioDualRolePlay(17),

	@SerializedName(value = "18")
	Grammar(18);

	private final int type;

	TemplateType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Unlike inSentenceBuilderRange, this set includes AudioGuide and leaves out SentenceBuilder
	 * and SentenceBuilderAudio.
	 */
	public boolean hasSentenceBuilderImage() {
		switch (this) {
			case SentenceBuilderImage:
			case ImageTaskBuilder:
			case AudioGuide:
				return true;
			default:
				return false;
		}
	}

	public boolean inSentenceBuilderRange() {
		return equals(SentenceBuilderImage) || equals(SentenceBuilderAudio) || equals(SentenceBuilder) || equals(ImageTaskBuilder);
	}

	/**
	 * Dialog and DialogAudio are the only kinds without an intro page; isScorable excludes the
	 * same two kinds.
	 */
	public boolean hasIntroPage() {
		return type != Dialog.type && type != DialogAudio.type;
	}

	public boolean isScorable() {
		return !equals(TemplateType.Dialog) && !equals(DialogAudio);
	}
}
