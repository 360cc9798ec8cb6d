package com.ef.newlead.ui.widget;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * Each received Uri ends the captured view's playback: its player stops loading and animating.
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
        view.sentencePlayer.setLoading(false);
        view.sentencePlayer.setAnimating(false);
    }
}
