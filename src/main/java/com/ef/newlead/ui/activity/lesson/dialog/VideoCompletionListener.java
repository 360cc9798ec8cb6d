/*
 * Passes the video view's completion event on to the owning VideoAdapter's playback callback, and
 * does nothing when the callback is null.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import unnamed.CompletionListener;

final class VideoCompletionListener implements CompletionListener {
    private final VideoAdapter adapter;

    private VideoCompletionListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static CompletionListener create(VideoAdapter adapter) {
        return new VideoCompletionListener(adapter);
    }

    @Override
    public void onCompletion() {
        if(adapter.callback != null) adapter.callback.onCompletion();
    }
}
