/*
 * List-selection callback for DialogueActivity. It re-syncs the video state and, when the controls
 * are horizontal, switches the player to the picked subtitle mode.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ef.newlead.ui.activity.lesson.dialog.VideoAdapter;
import com.ef.newlead.ui.widget.VideoControlHorizontalLayout;

/**
 * Applies the chosen subtitle mode, like the subtitle options dialog of DialogueActivity; the
 * position indexes subtitleModes unchecked.
 */
final class DialogueItemListener implements MaterialDialog.ListCallback {
    private final DialogueActivity activity;

    private DialogueItemListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.ListCallback create(DialogueActivity activity) {
        return new DialogueItemListener(activity);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {
        // Nothing happens unless the player is a VideoAdapter.
        if (activity.player instanceof VideoAdapter) {
            final VideoAdapter videoAdapter = (VideoAdapter) activity.player;
            activity.syncVideoState(videoAdapter);
            if (videoAdapter.getControlLayout() instanceof VideoControlHorizontalLayout) {
                // The picked row maps directly onto subtitleModes, so position 2 applies
                // subtitleModes[2]. With any other control layout, the video state is still synced
                // but the mode is left unchanged.
                activity.syncPlayerState(activity.subtitleModes[position]);
            }
        }
    }
}
