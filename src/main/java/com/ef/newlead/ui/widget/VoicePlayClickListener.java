package com.ef.newlead.ui.widget;

import android.view.View;

/**
 * Passes path and title to the owning ExampleVoicePlayView's onSentenceClicked; the clicked view
 * is not used.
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
        this.view.onSentenceClicked(path, title);
    }
}
