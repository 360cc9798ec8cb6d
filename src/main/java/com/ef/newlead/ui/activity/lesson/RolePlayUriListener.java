package com.ef.newlead.ui.activity.lesson;

import android.net.Uri;
import android.view.View;

import com.ef.newlead.ui.view.ImageUriView;

import unnamed.Logger;

/**
 * Each Uri set on this view ends a sample playback: once a sample was started, the activity shows
 * the record button and its hint. The Uri itself is not used.
 */
final class RolePlayUriListener implements ImageUriView {
    private final RolePlayActivity activity;

    private RolePlayUriListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static ImageUriView create(RolePlayActivity activity) {
        return new RolePlayUriListener(activity);
    }

    @Override
    public void setImageUri(Uri uri) {
        if (!activity.sampleAudioStarted) {
            Logger.info("Unknown completion event received, dumped now");
        } else {
            activity.resetSentenceColor();
            activity.recordBtn.setVisibility(View.VISIBLE);
            activity.showRecordHint();
        }
    }
}
