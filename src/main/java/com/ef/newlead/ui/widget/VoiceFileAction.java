package com.ef.newlead.ui.widget;

import java.io.File;

import rx.functions.Action1;

/**
 * Casts its argument to File before calling ExampleVoicePlayView.playSampleAudio; any other type
 * throws ClassCastException.
 */
final class VoiceFileAction implements Action1 {
    private final ExampleVoicePlayView view;

    private VoiceFileAction(ExampleVoicePlayView view) {
        this.view = view;
    }

    public static Action1 create(ExampleVoicePlayView view) {
        return new VoiceFileAction(view);
    }

    @Override
    public void call(Object file) {
        view.playSampleAudio((File) file);
    }
}
