package com.ef.newlead.ui.widget;

import android.view.View;

/**
 * Passes the owning ExampleVoicePlayView, path, title and the clicked view, which may be a
 * different view, to playVoice.
 */
final class VoicePlayClickListener implements View.OnClickListener {
    private final ExampleVoicePlayView view;
    private final String path;
    private final String title;

    private VoicePlayClickListener(ExampleVoicePlayView view, String path, String title) {
        this.view = view;
        this.path = path;
        this.title = title;
    }

    public static View.OnClickListener create(ExampleVoicePlayView view, String path, String title) {
        return new VoicePlayClickListener(view, path, title);
    }

    @Override
    public void onClick(View view) {
        ExampleVoicePlayView.playVoice(this.view, path, title, view);
    }
}
