/*
 * Pairs one lesson with its phrase list; Phrasebook builds phrase items from one such entry and
 * lesson items from a list of them.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LessonWithPhrase {

    @SerializedName("lesson")
    private LessonItemInfo lesson;

    @SerializedName("phrases")
    private List<PhraseBean> phrases;

    public LessonItemInfo getLesson() {
        return lesson;
    }

    public List<PhraseBean> getPhrases() {
        return phrases;
    }

}
