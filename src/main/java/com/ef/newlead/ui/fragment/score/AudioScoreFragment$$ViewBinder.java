/*
 * Binds the score layout's views to AudioScoreFragment's fields, wires two click handlers, and
 * undoes both on unbind. bind() creates a BindingHolder. Its constructor first lets the base
 * holder bind the shared fields, then looks up each audio-specific view by resource id and assigns
 * it to the matching target field. The two clickable views are kept in holder fields so unbind()
 * can detach their listeners after the target's view fields are nulled. The holder is the Unbinder
 * handed back to the caller, so unbind() must be called on the object that bind() returned.
 */
package com.ef.newlead.ui.fragment.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ColorfulProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Extends the base score binder so the shared fields are bound through the superclass holder and
 * only the audio-specific views are added here.
 */
public class AudioScoreFragment$$ViewBinder<T extends AudioScoreFragment> extends BaseScoreFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookup happens in the holder's constructor, so the returned object is ready to unbind as
    // soon as this returns.
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends AudioScoreFragment> extends BaseScoreFragment$$ViewBinder.BindingHolder<T> {
    /**
     * Kept after binding only so unbind() can remove the click listener set on the score_audio
     * view.
     */
    private View audioView;

    /**
     * Kept after binding only so unbind() can remove the click listener set on the play button
     * wrapper.
     */
    private View playButtonView;

    protected BindingHolder(T target, Finder finder, Object source) {
      // Base fields are bound first; a failure there aborts before any field below is touched.
      super(target, finder, source);

      // findRequiredViewAsType fails with an exception naming the field when the id is missing
      // from the layout or the view has another type, so a layout change surfaces here rather than
      // as a later null.
      target.close = finder.findRequiredViewAsType(source, R.id.score_close, "field 'close'", ViewGroup.class);
      View view;
      // One lookup serves both the field and the click listener, which is why the description
      // names both.
      view = finder.findRequiredView(source, R.id.score_audio, "field 'audioImage' and method 'onMediaInteract'");
      target.audioImage = (ImageView) finder.castView(view, R.id.score_audio, "field 'audioImage'");
      audioView = view;
      // The debouncing listener ignores a further click posted before the previous one has been
      // handled, so a quick double tap calls onMediaInteract once.
      audioView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMediaInteract(v);
        }
      });
      target.progress = finder.findRequiredViewAsType(source, R.id.score_progressbar, "field 'progress'", ColorfulProgressBar.class);
      target.playButton = finder.findRequiredViewAsType(source, R.id.score_play, "field 'playButton'", ImageView.class);
      target.playWrapper = finder.findRequiredViewAsType(source, R.id.score_play_wrapper, "field 'playWrapper'", RelativeLayout.class);
      target.playText = finder.findRequiredViewAsType(source, R.id.score_play_text, "field 'playText'", TextView.class);
      target.dialogueAvatar = finder.findRequiredViewAsType(source, R.id.score_dialogue_avatar, "field 'dialogueAvatar'", ImageView.class);
      target.dialogueSentence = finder.findRequiredViewAsType(source, R.id.score_dialogue_sentence, "field 'dialogueSentence'", TextView.class);
      target.dialogueWrapper = finder.findRequiredViewAsType(source, R.id.score_dialogue_wrapper, "field 'dialogueWrapper'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.score_play_button_wrapper, "field 'playButtonWrapper' and method 'onClick'");
      target.playButtonWrapper = (LinearLayout) finder.castView(view, R.id.score_play_button_wrapper, "field 'playButtonWrapper'");
      playButtonView = view;
      // Taps anywhere on the wrapper, not just on the play icon, reach the fragment's onClick.
      playButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.resultWrapper = finder.findRequiredViewAsType(source, R.id.score_result_wrapper, "field 'resultWrapper'", RelativeLayout.class);
      target.dimView = finder.findRequiredViewAsType(source, R.id.dimView, "field 'dimView'", ViewGroup.class);
      target.imageLoadingProgressbar = finder.findRequiredViewAsType(source, R.id.image_loading_progressbar, "field 'imageLoadingProgressbar'", ProgressBar.class);
      target.arrowBack = finder.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
      target.shareIcon = finder.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
      target.actionParentLayout = finder.findRequiredViewAsType(source, R.id.action_parent_layout, "field 'actionParentLayout'", FrameLayout.class);
      target.guideRecyclerview = finder.findRequiredViewAsType(source, R.id.guide_recyclerview, "field 'guideRecyclerview'", RecyclerView.class);
      target.scoreShareIcon = finder.findRequiredViewAsType(source, R.id.score_share_icon, "field 'scoreShareIcon'", ImageView.class);
      target.imageParent = finder.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", FrameLayout.class);
      target.bodyParent = finder.findRequiredViewAsType(source, R.id.body_parent, "field 'bodyParent'", ScrollView.class);
      target.shareViewGroup = finder.findRequiredViewAsType(source, R.id.image_share_audio_parent, "field 'shareViewGroup'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Kept in a local so the fields below can still be cleared after the base unbind runs.
      T target = this.target;
      super.unbind();

      target.close = null;
      target.audioImage = null;
      target.progress = null;
      target.playButton = null;
      target.playWrapper = null;
      target.playText = null;
      target.dialogueAvatar = null;
      target.dialogueSentence = null;
      target.dialogueWrapper = null;
      target.playButtonWrapper = null;
      target.resultWrapper = null;
      target.dimView = null;
      target.imageLoadingProgressbar = null;
      target.arrowBack = null;
      target.shareIcon = null;
      target.actionParentLayout = null;
      target.guideRecyclerview = null;
      target.scoreShareIcon = null;
      target.imageParent = null;
      target.bodyParent = null;
      target.shareViewGroup = null;

      // The listeners capture the target, so leaving them on views that outlive the holder would
      // keep the fragment reachable from those views.
      audioView.setOnClickListener(null);
      audioView = null;
      playButtonView.setOnClickListener(null);
      playButtonView = null;
    }
  }
}
