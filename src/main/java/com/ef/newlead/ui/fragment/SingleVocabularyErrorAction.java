package com.ef.newlead.ui.fragment;

import com.ef.newlead.ext.AudioSrcPlayer;

import rx.functions.Action1;

/**
 * Forwards an error to SingleVocabularyFragment together with the player captured at creation.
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
        // The argument must be a Throwable or null; anything else throws ClassCastException.
        SingleVocabularyFragment.access$2900(fragment, player, (Throwable) error);
    }
}
