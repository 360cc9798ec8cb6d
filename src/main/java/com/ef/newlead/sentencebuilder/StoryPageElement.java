/*
 * Adapts a StoryPage to the RolePlayElement type, so role-play code can read start time, sentence,
 * ASR data, image and source from the page. Values are read from the page on each call, and
 * duration comes from the base element.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.data.model.template.Asr;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.StoryPage;

import unnamed.Checks;

public class StoryPageElement extends RolePlayElement {

    private final StoryPage page;

    public StoryPageElement(StoryPage page) {
        // Null pages are rejected here, so the getters below never need to check page for null.
        Checks.checkNotNull(page);
        this.page = page;
    }

    @Override
    public double getStartTime() {
        return page.getTime();
    }

    @Override
    public long getDuration() {
        return super.getDuration();
    }

    @Override
    public String getSentence() {
        return page.getSentenceText();
    }

    @Override
    public Asr getAsr() {
        // A page with no sentence yields null ASR data instead of throwing.
        return page.getSentence() == null ? null : page.getSentence().getAsr();
    }

    @Override
    public String getImage() {
        return page.getImage();
    }

    @Override
    public String getSource() {
        return page.getSource();
    }

    public PageType getPageType() {
        return page.getTypeNum();
    }
}
