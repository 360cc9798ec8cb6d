package com.ef.newlead.ui.adapter;

import com.ef.newlead.ext.AudioSrcPlayer;

import unnamed.bst;

/**
 * Hands an error to onAudioError along with its player. A value that is not a Throwable fails the
 * cast.
 */
final class AudioErrorAction implements bst {
    private final VocabularyAdapter adapter;
    private final AudioSrcPlayer player;
    private AudioErrorAction(VocabularyAdapter adapter, AudioSrcPlayer player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void call(Object o) {
        adapter.onAudioError(player, (Throwable)o);
    }

    public static bst create(VocabularyAdapter adapter, AudioSrcPlayer player) {
        return new AudioErrorAction(adapter, player);
    }
}
