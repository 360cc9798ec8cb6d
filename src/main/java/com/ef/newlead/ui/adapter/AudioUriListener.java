package com.ef.newlead.ui.adapter;

import android.net.Uri;

import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.view.ImageUriView;

/**
 * Each uri received through setImageUri goes to the static onAudioUri together with the captured
 * player.
 */
final class AudioUriListener implements ImageUriView {
    private final AudioSrcPlayer player;

    private AudioUriListener(AudioSrcPlayer player) {
        this.player = player;
    }

    @Override
    public void setImageUri(Uri uri) {
        VocabularyAdapter.onAudioUri(player, uri);
    }

    public static ImageUriView create(AudioSrcPlayer player) {
        return new AudioUriListener(player);
    }
}
