package com.ef.newlead.ui.fragment;

import com.ef.newlead.ui.widget.KeywordsLayout;

import unnamed.SentenceCard;

/**
 * Opens the speech overlay for the sentence whose text was tapped.
 */
final class TryKeywordListener implements KeywordsLayout.KeywordClickListener {
    private final TryFragment fragment;

    private TryKeywordListener(TryFragment fragment) {
        this.fragment = fragment;
    }

    public static KeywordsLayout.KeywordClickListener create(TryFragment fragment) {
        return new TryKeywordListener(fragment);
    }

    @Override
    public void onKeywordClick(String keyword) {
        // keyword must be one of the texts added in initContent; -1 makes get throw.
        int index = fragment.indexOfSentence(keyword);
        fragment.showAsrFragment(SentenceCard.fromSentence(fragment.sentences.get(index)));
    }
}
