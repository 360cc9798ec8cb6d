/*
 * Runnable that calls AudioGuideActivity.beginPlaybackDeferred for the activity captured by create
 * when it runs. It keeps no other state.
 */
package com.ef.newlead.ui.activity.lesson;

final class AudioGuideTask implements Runnable {
    private final AudioGuideActivity activity;

    private AudioGuideTask(AudioGuideActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AudioGuideActivity activity) {
        return new AudioGuideTask(activity);
    }

    @Override
    public void run() {
        AudioGuideActivity.beginPlaybackDeferred(activity);
    }
}
