package com.ef.newlead.ui.adapter;

import android.net.Uri;

import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.view.ImageUriView;

/**
 * Each uri received through setImageUri ends the captured player's playback: it stops loading and
 * animating.
 */
final class AudioUriListener implements ImageUriView {
    private final AudioSrcPlayer player;

    private AudioUriListener(AudioSrcPlayer player) {
        this.player = player;
    }

    @Override
    public void setImageUri(Uri uri) {
        player.setLoading(false);
        player.setAnimating(false);
    }

    public static ImageUriView create(AudioSrcPlayer player) {
        return new AudioUriListener(player);
    }
}
