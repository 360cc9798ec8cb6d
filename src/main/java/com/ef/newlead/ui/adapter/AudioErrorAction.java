package com.ef.newlead.ui.adapter;

import com.ef.newlead.ext.AudioSrcPlayer;

import rx.functions.Action1;

/**
 * On an error, resets its player and tells the adapter's listener. A value that is not a Throwable
 * fails the cast.
 */
final class AudioErrorAction implements Action1 {
    private final VocabularyAdapter adapter;
    private final AudioSrcPlayer player;
    private AudioErrorAction(VocabularyAdapter adapter, AudioSrcPlayer player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
        player.setLoading(false);
        player.setAnimating(false);
        if (adapter.listener != null) {
            adapter.listener.onError();
        }
    }

    public static Action1 create(VocabularyAdapter adapter, AudioSrcPlayer player) {
        return new AudioErrorAction(adapter, player);
    }
}
