/*
 * Avatar-click callback for the chat dialogue adapter that hands every click to
 * AudioGuideActivity.pickThumb. It passes the activity it was created with, because pickThumb is a
 * static call.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.adapter.ChatDialogueAdapter;

final class AudioGuideDoneListener implements ChatDialogueAdapter.OnAvatarClickListener {
    private final AudioGuideActivity activity;

    private AudioGuideDoneListener(AudioGuideActivity activity) {
        this.activity = activity;
    }

    public static ChatDialogueAdapter.OnAvatarClickListener create(AudioGuideActivity activity) {
        return new AudioGuideDoneListener(activity);
    }

    @Override
    public void onAvatarClick() {
        AudioGuideActivity.pickThumb(activity);
    }
}
