package com.ef.newlead.ui.fragment;

import com.ef.newlead.ext.AudioSrcPlayer;

import rx.functions.Action1;

/**
 * Handles a load error for the player captured at creation: clears its indicators, shows the error.
 */
final class SingleVocabularyErrorAction implements Action1 {
    private final SingleVocabularyFragment fragment;
    private final AudioSrcPlayer player;

    private SingleVocabularyErrorAction(SingleVocabularyFragment fragment, AudioSrcPlayer player) {
        this.fragment = fragment;
        this.player = player;
    }

    public static Action1 create(SingleVocabularyFragment fragment, AudioSrcPlayer player) {
        return new SingleVocabularyErrorAction(fragment, player);
    }

    @Override
    public void call(Object error) {
        // The argument must be a Throwable; anything else throws ClassCastException.
        ((Throwable) error).printStackTrace();
        player.setLoading(false);
        player.setAnimating(false);
        fragment.showToast(fragment.getLocalizedString("notice_phrases-source_error"));
    }
}
