/*
 * Phrase screen contract: lessons with phrases, one phrase with pre-formatted definition and
 * examples, a loading state, and hiding the list.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.LessonWithPhrase;

import java.util.List;

public interface LessonPhraseView extends MvpView {

	void showPhrases(List<LessonWithPhrase> lessonWithPhraseList);

	void showPhraseDetail(String phrase, String formattedDefine, String formattedExamples);

	void hidePhrases();

	void showLoadingPhrases();
}
