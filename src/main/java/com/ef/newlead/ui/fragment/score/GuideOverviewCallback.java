/*
 * Adapts GuideOverviewAdapter's action callback to AudioScoreFragment. Each overview action passes
 * its text, start, end and extra values unchanged to playSentenceAudio, so the fragment plays that
 * sentence.
 */
package com.ef.newlead.ui.fragment.score;

import com.ef.newlead.ui.adapter.GuideOverviewAdapter;

final class GuideOverviewCallback implements GuideOverviewAdapter.OnOverviewActionListener {
    private final AudioScoreFragment fragment;

    private GuideOverviewCallback(AudioScoreFragment fragment){
        this.fragment=fragment;
    }

    public static GuideOverviewAdapter.OnOverviewActionListener create(AudioScoreFragment fragment){
        return new GuideOverviewCallback(fragment);
    }

    @Override
    public void onOverviewAction(String text, int start, int end, String extra){
        this.fragment.playSentenceAudio(text, start, end, extra);
    }
}
