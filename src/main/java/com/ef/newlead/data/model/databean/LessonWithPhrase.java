package com.ef.newlead.data.model.databean;

import java.util.List;

import unnamed.RemoteName;

/**
 * Pairs one lesson with its phrases. Phrasebook splits these pairs into list rows.
 */
public class LessonWithPhrase {

    @RemoteName("lesson")
    private LessonItemInfo lesson;

    @RemoteName("phrases")
    private List<PhraseBean> phrases;

    public LessonItemInfo getLesson() {
        return lesson;
    }

    public List<PhraseBean> getPhrases() {
        return phrases;
    }

}
