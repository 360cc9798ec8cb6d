package com.ef.newlead.ui.widget;

import rx.functions.Action1;

/**
 * Casts its argument to Throwable before resetting the captured view's player; any other type
 * throws ClassCastException.
 */
final class VoiceErrorAction implements Action1 {
    private final ExampleVoicePlayView view;

    private VoiceErrorAction(ExampleVoicePlayView view) {
        this.view = view;
    }

    public static Action1 create(ExampleVoicePlayView view) {
        return new VoiceErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
        view.sentencePlayer.setLoading(false);
        view.sentencePlayer.setAnimating(false);
        if (view.callback != null) {
            view.callback.onError();
        }
    }
}
