/*
 * Binds AsrSentenceFragment's view fields by looking up each resource id in the given source and
 * casting it to the field's type. It also wires the replay and skip views to the fragment's onPlay
 * and onNextClick handlers. bind creates a FragmentUnbinder, whose constructor does all lookups at
 * once. The unbinder keeps the target and the two clickable views so that unbind can null every
 * bound field, detach both listeners and drop its own references. unbind may run only once per
 * bind: a second call finds target null and throws.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class AsrSentenceFragment$$ViewBinder<T extends AsrSentenceFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object source) {
        // Each call returns a fresh unbinder, so each bind is paired with its own unbind.
        return new FragmentUnbinder<>(target, viewFinder, source);
    }

    protected static class FragmentUnbinder<T extends AsrSentenceFragment> implements Unbinder {
        protected T target;
        /**
         * Kept only so unbind can remove the click listeners; the fragment's own fields are
         * cleared separately.
         */
        private View replayView;
        private View skipView;

        protected FragmentUnbinder(T target, Finder viewFinder, Object source) {
            this.target = target;
            // Each required lookup fails with a message naming the field when the id is absent or
            // the view has another type, so the layout must contain every id listed here.
            target.unitParent = (viewFinder.findRequiredViewAsType(source, R.id.unit_page_parent, "field 'unitParent'", ViewGroup.class));
            target.imageView = (viewFinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RoundedImageView.class));
            target.interActionLayout = (viewFinder.findRequiredViewAsType(source, R.id.interaction_layout, "field 'interActionLayout'", FrameLayout.class));
            target.asrSentence = (viewFinder.findRequiredViewAsType(source, R.id.asr_sentence, "field 'asrSentence'", FontTextView.class));
            target.indicator = (viewFinder.findRequiredViewAsType(source, R.id.video_role_asr_progress, "field 'indicator'", ASRProgressView.class));
            // The view is fetched untyped first because the same instance is both cast into the
            // field and given a click listener below.
            View view = viewFinder.findRequiredView(source, R.id.audio_player_img, "field 'replay' and method 'onPlay'");
            target.replay = (ImageView) viewFinder.castView(view, R.id.audio_player_img, "field 'replay'");
            this.replayView = view;
            // The debouncing listener drops rapid repeat clicks before they reach onPlay; the skip
            // view below is wired the same way to onNextClick.
            replayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onPlay();
                }
            });
            view = viewFinder.findRequiredView(source, R.id.skip, "field 'next' and method 'onNextClick'");
            target.next = (ImageView) viewFinder.castView(view, R.id.skip, "field 'next'");
            this.skipView = view;
            skipView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onNextClick();
                }
            });
            target.recorderButton = (viewFinder.findRequiredViewAsType(source, R.id.recorder_button, "field 'recorderButton'", ButtonRecorder.class));
            target.microphoneView = (viewFinder.findRequiredViewAsType(source, R.id.microphone_volume, "field 'microphoneView'", MicrophoneVolumeView.class));
            target.bubbleReplay = (viewFinder.findRequiredViewAsType(source, R.id.hint_replay, "field 'bubbleReplay'", BubbleTextView.class));
            target.bubbleRecord = (viewFinder.findRequiredViewAsType(source, R.id.hint_record, "field 'bubbleRecord'", BubbleTextView.class));
            target.asrPanelLayout = (viewFinder.findRequiredViewAsType(source, R.id.asr_panel_layout, "field 'asrPanelLayout'", RelativeLayout.class));
            target.exampleVoiceLayout = (viewFinder.findRequiredViewAsType(source, R.id.example_voice_layout, "field 'exampleVoiceLayout'", LinearLayout.class));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks an unbinder that has already run, so unbinding twice is an error
            // rather than a no-op.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.unitParent = null;
            target.imageView = null;
            target.interActionLayout = null;
            target.asrSentence = null;
            target.indicator = null;
            target.replay = null;
            target.next = null;
            target.recorderButton = null;
            target.microphoneView = null;
            target.bubbleReplay = null;
            target.bubbleRecord = null;
            target.asrPanelLayout = null;
            target.exampleVoiceLayout = null;

            // Removing the listeners stops the views from holding anonymous classes that capture
            // the fragment.
            replayView.setOnClickListener(null);
            replayView = null;
            skipView.setOnClickListener(null);
            skipView = null;

            this.target = null;
        }
    }
}
