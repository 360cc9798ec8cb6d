// App class absent from the first commit: Next on a waiting guide line opens its sentence exercise.
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.adapter.ChatDialogueAdapter;

/**
 * The Next button of a guide line that waits for the user opens the sentence exercise for it.
 */
final class AudioGuideClickListener implements ChatDialogueAdapter.OnNextClickListener {
    private final AudioGuideActivity activity;

    private AudioGuideClickListener(AudioGuideActivity activity) {
        this.activity = activity;
    }

    public static ChatDialogueAdapter.OnNextClickListener create(AudioGuideActivity activity) {
        return new AudioGuideClickListener(activity);
    }

    @Override
    public void onNextClick() {
        activity.startSentenceActivity();
    }
}
