/*
 * MediaPlayer completion callback that hands the finished player to
 * UserRecordActivity.onPlaybackComplete. The activity then decides what happens after playback
 * ends.
 */
package com.ef.newlead.ui.activity.lesson;

import android.media.MediaPlayer;

final class UserRecordCompletionListener implements MediaPlayer.OnCompletionListener {
    private final UserRecordActivity activity;

    private UserRecordCompletionListener(UserRecordActivity activity) {
        this.activity = activity;
    }

    public static MediaPlayer.OnCompletionListener create(UserRecordActivity activity) {
        return new UserRecordCompletionListener(activity);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onPlaybackComplete(mp);
    }
}
