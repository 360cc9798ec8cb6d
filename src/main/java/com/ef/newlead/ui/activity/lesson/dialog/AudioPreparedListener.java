/*
 * Once the player is ready, copies its duration into the adapter's audio control layout, then
 * notifies the playback callback if one is set.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import unnamed.ReadyListener;

final class AudioPreparedListener implements ReadyListener {
    private final AudioAdapter adapter;

    private AudioPreparedListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    public static ReadyListener create(AudioAdapter adapter) {
        return new AudioPreparedListener(adapter);
    }

    @Override
    public void onReady() {
        adapter.audioControl.setDuration(adapter.getDuration());

        if(adapter.callback != null) adapter.callback.onPrepared();
    }
}
