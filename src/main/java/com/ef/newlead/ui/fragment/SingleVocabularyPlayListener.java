/*
 * A click listener that asks SingleVocabularyFragment to load audio for one sentence into one
 * player, with the autoplay choice fixed when the listener is made.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

import com.ef.newlead.ext.AudioSrcPlayer;

import unnamed.SentenceBase;

final class SingleVocabularyPlayListener implements View.OnClickListener {
    private final SingleVocabularyFragment fragment;
    private final SentenceBase item;
    /**
     * Passed through to loadAudio unchanged; this class does not act on it.
     */
    private final boolean autoPlay;
    private final AudioSrcPlayer player;

    private SingleVocabularyPlayListener(SingleVocabularyFragment fragment, SentenceBase item, boolean autoPlay, AudioSrcPlayer player) {
        this.fragment = fragment;
        this.item = item;
        this.autoPlay = autoPlay;
        this.player = player;
    }

    public static View.OnClickListener create(SingleVocabularyFragment fragment, SentenceBase item, boolean autoPlay, AudioSrcPlayer player) {
        return new SingleVocabularyPlayListener(fragment, item, autoPlay, player);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, so every click repeats the same load request with the same
        // three arguments.
        fragment.loadAudio(item, autoPlay, player);
    }
}
