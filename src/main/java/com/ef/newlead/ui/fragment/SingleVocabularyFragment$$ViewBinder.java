/*
 * Fills the seventeen view fields of SingleVocabularyFragment from its layout and clears them
 * again. The binding constructor looks up each view by id and stores it, typed, into the fragment,
 * and unbind sets every one of those fields back to null. No listeners are attached here; the
 * fragment sets its own click listeners in populateContent.
 */
package com.ef.newlead.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.widget.FontTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class SingleVocabularyFragment$$ViewBinder<T extends SingleVocabularyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder bind = new SingleVocabularyBinding<T>(target, finder, source);
        return bind;
    }

    /**
     * Only the target is kept, since there are no listeners to detach later.
     */
    protected static class SingleVocabularyBinding<T extends SingleVocabularyFragment> implements Unbinder {
        protected T target;

        protected SingleVocabularyBinding(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required and typed. A missing id, or a view of another class, makes
            // binding fail with the quoted field description instead of leaving a null field.
            target.sample = finder.findRequiredViewAsType(source, R.id.sample, "field 'sample'", TextView.class);
            target.sentence = finder.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", FontTextView.class);
            target.sentenceTranslation = finder.findRequiredViewAsType(source, R.id.sentence_translation, "field 'sentenceTranslation'", TextView.class);
            // The two AudioSrcPlayer views are also found again by id in the fragment's
            // setupPlayer, which attaches their click listeners.
            target.backPlayer = finder.findRequiredViewAsType(source, R.id.back_player, "field 'backPlayer'", AudioSrcPlayer.class);
            target.imageBackFlip = finder.findRequiredViewAsType(source, R.id.image_back_flip, "field 'imageBackFlip'", ImageView.class);
            target.backLayout = finder.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
            target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RoundedImageView.class);
            target.word = finder.findRequiredViewAsType(source, R.id.word, "field 'word'", FontTextView.class);
            target.soundMark = finder.findRequiredViewAsType(source, R.id.sound_mark, "field 'soundMark'", TextView.class);
            target.translation = finder.findRequiredViewAsType(source, R.id.translation, "field 'translation'", TextView.class);
            target.frontPlayer = finder.findRequiredViewAsType(source, R.id.front_player, "field 'frontPlayer'", AudioSrcPlayer.class);
            target.imageFrontFlip = finder.findRequiredViewAsType(source, R.id.image_front_flip, "field 'imageFrontFlip'", ImageView.class);
            target.frontContentParent = finder.findRequiredViewAsType(source, R.id.front_content_parent, "field 'frontContentParent'", RelativeLayout.class);
            target.frontLayout = finder.findRequiredViewAsType(source, R.id.front_layout, "field 'frontLayout'", LinearLayout.class);
            target.vocabularyLayout = finder.findRequiredViewAsType(source, R.id.vocabulary_layout, "field 'vocabularyLayout'", CardView.class);
            target.vocabularyParent = finder.findRequiredViewAsType(source, R.id.vocabulary_parent, "field 'vocabularyParent'", ConstraintLayout.class);
            // The field rootLayout is bound to the card_root_layout id, the same id the tips
            // fragment binds as cardRootLayout, but here it is typed as a RelativeLayout.
            target.rootLayout = finder.findRequiredViewAsType(source, R.id.card_root_layout, "field 'rootLayout'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, since the first one nulls target at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Once the fields are nulled, fragment code that runs after unbinding and touches any
            // of these views will meet null.
            target.sample = null;
            target.sentence = null;
            target.sentenceTranslation = null;
            target.backPlayer = null;
            target.imageBackFlip = null;
            target.backLayout = null;
            target.imageView = null;
            target.word = null;
            target.soundMark = null;
            target.translation = null;
            target.frontPlayer = null;
            target.imageFrontFlip = null;
            target.frontContentParent = null;
            target.frontLayout = null;
            target.vocabularyLayout = null;
            target.vocabularyParent = null;
            target.rootLayout = null;

            this.target = null;
        }
    }
}
