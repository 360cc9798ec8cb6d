/*
 * MediaPlayer completion callback for RolePlayActivity.
 */
package com.ef.newlead.ui.activity.lesson;

import android.media.MediaPlayer;

final class RolePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    private final RolePlayActivity activity;

    private RolePlayCompletionListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(RolePlayActivity activity) {
        return new RolePlayCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The check guide is completed before the playing animation is turned off. The finished
        // MediaPlayer itself is not used.
        activity.completeCheckGuide();
        activity.setPlayingAnimation(false);
    }
}
