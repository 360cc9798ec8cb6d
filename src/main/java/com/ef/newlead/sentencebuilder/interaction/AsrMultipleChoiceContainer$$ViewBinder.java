/*
 * Connects an AsrMultipleChoiceContainer's annotated fields to views in an inflated layout, and
 * later disconnects them. bind returns a Binding whose constructor looks up each required view by
 * id and assigns it to the target. For the three answer items it also installs a click listener
 * that forwards to target.onViewClicked, and keeps those views so the listeners can be removed
 * later. unbind nulls the target's fields, detaches the listeners and then drops the target, so a
 * second unbind throws.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class AsrMultipleChoiceContainer$$ViewBinder<T extends AsrMultipleChoiceContainer>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {

    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AsrMultipleChoiceContainer> implements Unbinder {

    protected T target;
    /**
     * The three answer item views are held only so unbind can remove the click listeners set on
     * them.
     */
    private View answerItemAView;
    private View answerItemBView;
    private View answerItemCView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description when the layout has no view with the id, so a
      // layout missing an answer item cannot be bound.
      view = finder.findRequiredView(source, R.id.answer_item_A, "field 'answerItemA' and method 'onViewClicked'");
      target.answerItemA = (AudioSrcPlayer) finder.castView(view, R.id.answer_item_A, "field 'answerItemA'");
      answerItemAView = view;
      // ButterKnife's debouncing listener collapses rapid repeated clicks, so a double tap starts
      // playback once instead of restarting it.
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.answer_item_B, "field 'answerItemB' and method 'onViewClicked'");
      target.answerItemB = (AudioSrcPlayer) finder.castView(view, R.id.answer_item_B, "field 'answerItemB'");
      answerItemBView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.answer_item_C, "field 'answerItemC' and method 'onViewClicked'");
      target.answerItemC = (AudioSrcPlayer) finder.castView(view, R.id.answer_item_C, "field 'answerItemC'");
      answerItemCView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // These views get no listener, so no reference to them is kept here; findRequiredViewAsType
      // looks up and casts in one call.
      target.recorderButton = finder.findRequiredViewAsType(source, R.id.recorder_button, "field 'recorderButton'", ButtonRecorder.class);
      target.microphoneVolume = finder.findRequiredViewAsType(source, R.id.microphone_volume, "field 'microphoneVolume'", MicrophoneVolumeView.class);
      target.audioPlayerImg = finder.findRequiredViewAsType(source, R.id.audio_player_img, "field 'audioPlayerImg'", ImageView.class);
      target.skip = finder.findRequiredViewAsType(source, R.id.skip, "field 'skip'", ImageView.class);
      target.answerParent = finder.findRequiredViewAsType(source, R.id.answer_parent, "field 'answerParent'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a repeated call fails here instead of calling
      // setOnClickListener on the nulled view references.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.answerItemA = null;
      target.answerItemB = null;
      target.answerItemC = null;
      target.recorderButton = null;
      target.microphoneVolume = null;
      target.audioPlayerImg = null;
      target.skip = null;
      target.answerParent = null;

      answerItemAView.setOnClickListener(null);
      answerItemAView = null;
      answerItemBView.setOnClickListener(null);
      answerItemBView = null;
      answerItemCView.setOnClickListener(null);
      answerItemCView = null;

      // Cleared last, after the listeners are removed, so the guard above also covers a call that
      // arrives after a completed unbind.
      this.target = null;
    }
  }
}
