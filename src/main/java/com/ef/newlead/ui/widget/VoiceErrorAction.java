package com.ef.newlead.ui.widget;

import unnamed.bst;

/**
 * Casts its argument to Throwable before calling ExampleVoicePlayView.onVoiceError; any other type
 * throws ClassCastException.
 */
final class VoiceErrorAction implements bst {
    private final ExampleVoicePlayView view;

    private VoiceErrorAction(ExampleVoicePlayView view) {
        this.view = view;
    }

    public static bst create(ExampleVoicePlayView view) {
        return new VoiceErrorAction(view);
    }

    @Override
    public void call(Object throwable) {
        ExampleVoicePlayView.onVoiceError(view, (Throwable) throwable);
    }
}
