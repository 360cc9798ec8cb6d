package com.ef.newlead.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ef.newlead.ext.AudioSrcPlayer;

import unnamed.SentenceBase;

/**
 * Captures everything playAudio needs at bind time. The clicked view is passed last, so playAudio
 * receives both the bound view and the view that was tapped.
 */
final class PlayAudioClickListener implements View.OnClickListener {
    private final VocabularyAdapter adapter;
    private final ViewGroup container;
    private final View view;
    private final SentenceBase item;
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
        adapter.playAudio(container, view, item, autoPlay, player, v);
    }

    public static View.OnClickListener create(VocabularyAdapter adapter,
                                       ViewGroup container,
                                       View view, SentenceBase item,
                                       boolean autoPlay,
                                       AudioSrcPlayer player) {
        return new PlayAudioClickListener(adapter, container, view, item, autoPlay, player);
    }
}
