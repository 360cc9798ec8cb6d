/*
 * Story-telling lesson data: an ordered list of StoryPage objects, plus checks on the TemplateType
 * that BaseTemplate returns from getType.
 */
package com.ef.newlead.data.model.template;

import java.io.Serializable;
import java.util.List;

public class StoryTellingTemplate extends BaseTemplate implements Serializable {

	private List<StoryPage> pages;

	public StoryTellingTemplate() {
	}

	public List<StoryPage> getPages() {
		return pages;
	}

	public StoryTellingTemplate setPages(List<StoryPage> pages) {
		this.pages = pages;
		return this;
	}

	/**
	 * Uses the thumbnail of the template's media as its image, so getMedia must return non-null.
	 */
	public String getImage() {
		return getMedia().getThumb();
	}

	/**
	 * True for the four sentence-builder types, the same set that
	 * TemplateType.inSentenceBuilderRange covers. A null type makes the switch throw
	 * NullPointerException.
	 */
	public boolean withSentenceBuilderStyle() {
		switch (getType()) {
			case ImageTaskBuilder:
			case SentenceBuilder:
			case SentenceBuilderAudio:
			case SentenceBuilderImage:
				return true;
			default:
				return false;
		}
	}

	public boolean isSentenceBuilder() {
		return getType().equals(TemplateType.SentenceBuilder);
	}

	public boolean isSentenceBuilderAudio() {
		return getType().equals(TemplateType.SentenceBuilderAudio);
	}

	/**
	 * ImageTaskBuilder counts as an image sentence builder here as well.
	 */
	public boolean isSentenceBuilderImage() {
		return getType().equals(TemplateType.SentenceBuilderImage) || getType().equals(TemplateType.ImageTaskBuilder);
	}
}
