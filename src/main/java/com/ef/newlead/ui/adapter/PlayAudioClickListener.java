/*
 * Handles a tap on a vocabulary card's audio player using arguments captured when the card was
 * bound. It passes the captured container, card view and item to the adapter so other cards stop.
 * Then it hands the item, side flag and player to loadAudio.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ef.newlead.ext.AudioSrcPlayer;

import unnamed.SentenceBase;

/**
 * Captures everything a player tap needs at bind time: it stops the other cards, then loads this
 * side's audio. The tapped view is not used.
 */
final class PlayAudioClickListener implements View.OnClickListener {
    private final VocabularyAdapter adapter;
    private final ViewGroup container;
    private final View view;
    private final SentenceBase item;
    /**
     * Passed to loadAudio; VocabularyResultAction passes true when the front player is the next to
     * play.
     */
    private final boolean autoPlay;
    private final AudioSrcPlayer player;

    private PlayAudioClickListener(VocabularyAdapter adapter,
                                   ViewGroup container,
                                   View view,
                                   SentenceBase item,
                                   boolean autoPlay,
                                   AudioSrcPlayer player) {

        this.adapter = adapter;
        this.container = container;
        this.view = view;
        this.item = item;
        this.autoPlay = autoPlay;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Other cards are stopped before this card's audio starts loading.
        adapter.stopOtherCards(container, view, item);
        adapter.loadAudio(item, autoPlay, player);
    }

    public static View.OnClickListener create(VocabularyAdapter adapter,
                                       ViewGroup container,
                                       View view, SentenceBase item,
                                       boolean autoPlay,
                                       AudioSrcPlayer player) {
        // The tapped view passed to onClick is ignored; only these captured values are used.
        return new PlayAudioClickListener(adapter, container, view, item, autoPlay, player);
    }
}
