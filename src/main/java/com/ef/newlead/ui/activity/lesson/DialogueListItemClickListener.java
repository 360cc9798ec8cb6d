/*
 * Row-click handler for DialogueListActivity. It looks up the row's audio file through
 * DialoguePresenter, then either updates the row with that file or marks the row as playing.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import com.ef.newlead.ui.adapter.DialogueAdapter;
import android.text.TextUtils;
import com.ef.newlead.data.model.databean.PhraseBean;
import com.ef.newlead.data.model.template.DialogBean;
import unnamed.DialoguePresenter;
import unnamed.Logger;

final class DialogueListItemClickListener implements DialogueAdapter.OnDialogueItemClickListener {
    private final DialogueListActivity activity;

    private DialogueListItemClickListener(DialogueListActivity activity) {
        this.activity = activity;
    }

    public static DialogueAdapter.OnDialogueItemClickListener create(DialogueListActivity activity) {
        return new DialogueListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        PhraseBean phrase = ((DialogBean) activity.adapter.getItem(position)).getPhrase();
        // Rows whose phrase is null or has an empty source are ignored and leave the playing state
        // unchanged.
        if (phrase != null && !TextUtils.isEmpty(phrase.getSource())) {
            String source = phrase.getSource();
            // playingPosition and audioFile are stored before the presence check, so the activity
            // holds them even when the file is not found.
            activity.playingPosition = position;
            activity.audioFile = ((DialoguePresenter) activity.presenter).getAudioFile(activity.lesson.getId(), source);
            if (((DialoguePresenter) activity.presenter).isAudioFound()) {
                activity.updateItemState(activity.audioFile, activity.playingPosition);
            } else {
                // When no file is found, the row is only marked as playing and a verbose log line
                // is written; nothing in this method fetches the file.
                activity.adapter.markPlaying(position);
                Logger.verbose("should download audio file", ">>>>>>");
            }
        }
    }
}
