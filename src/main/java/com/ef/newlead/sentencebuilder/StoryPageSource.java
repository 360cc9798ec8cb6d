/*
 * Supplies the story pages that SentenceBuilderManager wraps and caches.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.data.model.template.StoryPage;

import java.util.List;

public interface StoryPageSource {

    List<StoryPage> getStoryPages();
}
