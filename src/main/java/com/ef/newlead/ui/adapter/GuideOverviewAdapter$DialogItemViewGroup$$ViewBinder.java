/*
 * Binds twelve views of a GuideOverviewAdapter.DialogItemViewGroup by id from a source and returns
 * an Unbinder that sets them back to null. The bind method passes its arguments to
 * DialogItemUnbinder. That class's constructor does every lookup in one pass, and its unbind
 * clears the same twelve fields. The unbinder keeps the target only until the first unbind, so the
 * pair must be used as bind once, then unbind once.
 */
package com.ef.newlead.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.widget.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class GuideOverviewAdapter$DialogItemViewGroup$$ViewBinder<T extends GuideOverviewAdapter.DialogItemViewGroup> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T dialogItemViewGroup, Object source) {
        // No lookup happens here; the lookups happen when the unbinder is constructed.
        return new DialogItemUnbinder<>(dialogItemViewGroup, viewFinder, source);
    }

    protected static class DialogItemUnbinder<T extends GuideOverviewAdapter.DialogItemViewGroup> implements Unbinder {

        protected T target;

        protected DialogItemUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws when its id is missing from the source or holds a view of another
            // type, and the quoted field name appears in the message. One failure stops the whole
            // binding, leaving any fields set before it already assigned.
            target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
            // The two profile images, A and B, are bound from separate ids.
            target.dialogueProfileA = finder.findRequiredViewAsType(source, R.id.dialogue_profileA, "field 'dialogueProfileA'", CircleImageView.class);
            target.dialogueSentence = finder.findRequiredViewAsType(source, R.id.dialogue_sentence, "field 'dialogueSentence'", TextView.class);
            target.dialogueTranslation = finder.findRequiredViewAsType(source, R.id.dialogue_translation, "field 'dialogueTranslation'", TextView.class);
            target.loadingBar = finder.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
            target.dialogueProfileB = finder.findRequiredViewAsType(source, R.id.dialogue_profileB, "field 'dialogueProfileB'", CircleImageView.class);
            target.dialogueItem = finder.findRequiredViewAsType(source, R.id.dialogue_item, "field 'dialogueItem'", LinearLayout.class);
            // tipParent is typed only as ViewGroup, so any container layout under that id is
            // accepted.
            target.tipParent = finder.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipParent'", ViewGroup.class);
            target.tipIcon = finder.findRequiredViewAsType(source, R.id.tip_icon, "field 'tipIcon'", ImageView.class);
            target.tipText = finder.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", FontTextView.class);
            target.tipTranslation = finder.findRequiredViewAsType(source, R.id.tip_translation, "field 'tipTranslation'", TextView.class);
            // The audio player is a custom view type, and it is checked against AudioSrcPlayer
            // like the others.
            target.audioSrcPlayer = finder.findRequiredViewAsType(source, R.id.audio_player, "field 'audioSrcPlayer'", AudioSrcPlayer.class);
        }

        @Override
        public void unbind() {
            // A second unbind throws, because the first one has already cleared target.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields stops the view group from keeping its views after teardown.
            target.userName = null;
            target.dialogueProfileA = null;
            target.dialogueSentence = null;
            target.dialogueTranslation = null;
            target.loadingBar = null;
            target.dialogueProfileB = null;
            target.dialogueItem = null;
            target.tipParent = null;
            target.tipIcon = null;
            target.tipText = null;
            target.tipTranslation = null;
            target.audioSrcPlayer = null;

            // target is cleared last, so the check above catches a repeated call.
            this.target = null;
        }
    }
}
