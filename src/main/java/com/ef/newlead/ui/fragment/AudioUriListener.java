/*
 * Implements ImageUriView for one AudioSrcPlayer, so that a setImageUri callback turns off that
 * player's loading and animating flags.
 */
package com.ef.newlead.ui.fragment;

import android.net.Uri;

import com.ef.newlead.ext.AudioSrcPlayer;

import com.ef.newlead.ui.view.ImageUriView;

final class AudioUriListener implements ImageUriView {
    private final AudioSrcPlayer player;

    private AudioUriListener(AudioSrcPlayer player) {
        this.player = player;
    }

    public static ImageUriView create(AudioSrcPlayer player) {
        return new AudioUriListener(player);
    }

    /**
     * The uri argument is ignored, and loading is cleared before animating.
     */
    @Override
    public void setImageUri(Uri uri) {
        // Playback ended: the player's indicators are cleared; no fragment is held.
        player.setLoading(false);
        player.setAnimating(false);
    }
}
