package com.ef.newlead.ui.activity.lesson;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * A Uri set on this view ends a row's playback: the activity drops its audio file and marks the
 * playing row done. The Uri itself is not used.
 */
final class DialogueListUriListener implements ImageUriView {
    private final DialogueListActivity activity;

    private DialogueListUriListener(DialogueListActivity activity) {
        this.activity = activity;
    }

    public static ImageUriView create(DialogueListActivity activity) {
        return new DialogueListUriListener(activity);
    }

    @Override
    public void setImageUri(Uri uri) {
        activity.audioFile = null;
        activity.adapter.markDone(activity.playingPosition);
    }
}
