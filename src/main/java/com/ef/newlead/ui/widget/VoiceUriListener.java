package com.ef.newlead.ui.widget;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * Forwards each received Uri to ExampleVoicePlayView.onImageUri with the captured view.
 */
final class VoiceUriListener implements ImageUriView {
    private final ExampleVoicePlayView view;

    private VoiceUriListener(ExampleVoicePlayView view) {
        this.view = view;
    }

    public static ImageUriView create(ExampleVoicePlayView view) {
        return new VoiceUriListener(view);
    }

    @Override
    public void setImageUri(Uri uri) {
        ExampleVoicePlayView.onImageUri(view, uri);
    }
}
