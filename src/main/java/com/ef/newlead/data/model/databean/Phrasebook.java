/*
 * Wraps either a lesson or a phrase as one typed list item; the constructor used sets the type to
 * TYPE_LESSON or TYPE_PHRASE. getPhraseItems makes one item per phrase of a single
 * LessonWithPhrase, and getLessonItems makes one item per entry's lesson. animated is per-item
 * mutable state with a chainable setter.
 */
package com.ef.newlead.data.model.databean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypedItem;

public class Phrasebook implements TypedItem {

    public static final int TYPE_LESSON = 1;
    public static final int TYPE_PHRASE = 2;

    private LessonItemInfo lesson;
    private PhraseBean phrase;
    private int type;
    private boolean animated;

    public Phrasebook(LessonItemInfo lesson) {
        this.lesson = lesson;
        type = TYPE_LESSON;
    }

    public Phrasebook(PhraseBean phrase) {
        this.phrase = phrase;
        type = TYPE_PHRASE;
    }

    /**
     * Keeps the order of the phrase list; a null phrase list throws NullPointerException when the
     * loop starts.
     */
    public static List<Phrasebook> getPhraseItems(LessonWithPhrase data) {
        List<Phrasebook> recyclerList = new ArrayList<>();
        List<PhraseBean> phrases = data.getPhrases();
        for (PhraseBean phrase : phrases) {
            recyclerList.add(new Phrasebook(phrase));
        }
        return recyclerList;
    }

    /**
     * Each entry contributes only its lesson and its phrases are ignored, so the result has
     * data.size() items.
     */
    public static List<Phrasebook> getLessonItems(List<LessonWithPhrase> data) {
        List<Phrasebook> recyclerList = new ArrayList<>();
        for (LessonWithPhrase phrase : data) {
            recyclerList.add(new Phrasebook(phrase.getLesson()));
        }
        return recyclerList;
    }

    public boolean isAnimated() {
        return animated;
    }

    public Phrasebook setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * Fixed at construction; whichever of lesson and phrase is non-null matches this value.
     */
    @Override
    public int getType() {
        return type;
    }

    public LessonItemInfo getLesson() {
        return lesson;
    }

    public PhraseBean getPhrase() {
        return phrase;
    }
}
