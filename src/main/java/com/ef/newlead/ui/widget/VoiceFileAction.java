package com.ef.newlead.ui.widget;

import java.io.File;

import unnamed.bst;

/**
 * Casts its argument to File before calling ExampleVoicePlayView.onVoiceFile; any other type
 * throws ClassCastException.
 */
final class VoiceFileAction implements bst {
    private final ExampleVoicePlayView view;

    private VoiceFileAction(ExampleVoicePlayView view) {
        this.view = view;
    }

    public static bst create(ExampleVoicePlayView view) {
        return new VoiceFileAction(view);
    }

    @Override
    public void call(Object file) {
        ExampleVoicePlayView.onVoiceFile(view, (File) file);
    }
}
