/*
 * Tells the VideoAdapter's playback callback that the video is ready. Unlike the audio version, it
 * does not push a duration into the controls.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import unnamed.ReadyListener;

final class VideoPreparedListener implements ReadyListener {
    private final VideoAdapter adapter;

    private VideoPreparedListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static ReadyListener create(VideoAdapter adapter) {
        return new VideoPreparedListener(adapter);
    }

    @Override
    public void onReady() {
        if(adapter.callback != null) adapter.callback.onPrepared();
    }
}
