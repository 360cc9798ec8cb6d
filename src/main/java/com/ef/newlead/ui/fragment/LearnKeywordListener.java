/*
 * Adapts KeywordsLayout keyword clicks to LearnFragment.onKeywordClicked, passing the clicked
 * keyword text unchanged.
 */
package com.ef.newlead.ui.fragment;

import com.ef.newlead.ui.widget.KeywordsLayout;

final class LearnKeywordListener implements KeywordsLayout.KeywordClickListener {
    private final LearnFragment fragment;

    private LearnKeywordListener(LearnFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call makes a new listener bound to the given fragment.
     */
    public static KeywordsLayout.KeywordClickListener create(LearnFragment fragment) {
        return new LearnKeywordListener(fragment);
    }

    @Override
    public void onKeywordClick(String keyword) {
        fragment.onKeywordClicked(keyword);
    }
}
