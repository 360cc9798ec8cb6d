/*
 * Wires the two ExampleVoicePlayView fields to views found by id in the given source, and clears
 * them again. bind returns an Unbinder holding the target. unbind nulls both fields and the held
 * target, so a second unbind throws IllegalStateException.
 */
package com.ef.newlead.ui.widget;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ExampleVoicePlayView$$ViewBinder<T extends ExampleVoicePlayView> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder viewFinder, final T target, Object source) {
    return new ViewUnbinder<>(target, viewFinder, source);
  }

  protected static class ViewUnbinder<T extends ExampleVoicePlayView> implements Unbinder {

    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist and to be of the stated class. The string names the
      // field in the failure message.
      target.bubbleView = finder.findRequiredViewAsType(source, R.id.popup_bubble, "field 'bubbleView'", BubbleTextView.class);
      target.sentencePlayer = finder.findRequiredViewAsType(source, R.id.asr_player, "field 'sentencePlayer'", AudioSrcPlayer.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bubbleView = null;
      target.sentencePlayer = null;

      this.target = null;
    }
  }
}
