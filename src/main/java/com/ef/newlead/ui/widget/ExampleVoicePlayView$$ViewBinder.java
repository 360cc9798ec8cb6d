package com.ef.newlead.ui.widget;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * Binds the bubble and player views of ExampleVoicePlayView by their ids from the inflated layout.
 */
public class ExampleVoicePlayView$$ViewBinder<T extends ExampleVoicePlayView> implements ViewBinder<T> {

  @Override public Unbinder bind(final ViewFinder viewFinder, final T target, Object source) {
    return new ViewUnbinder<>(target, viewFinder, source);
  }

  protected static class ViewUnbinder<T extends ExampleVoicePlayView> implements Unbinder {

    protected T target;

    protected ViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // The string names the target field being assigned. Both fields must be bound before
      // showAsrHint runs.
      target.bubbleView = finder.findRequiredViewAsType(source, R.id.popup_bubble, "field 'bubbleView'", BubbleTextView.class);
      target.sentencePlayer = finder.findRequiredViewAsType(source, R.id.asr_player, "field 'sentencePlayer'", AudioSrcPlayer.class);
    }
  }
}
