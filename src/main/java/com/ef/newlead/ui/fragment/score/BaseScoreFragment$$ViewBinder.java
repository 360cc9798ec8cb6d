/*
 * Binds the score fragment's view fields to views found in a source, and routes clicks from three
 * views to the fragment's single onClick handler. bind does all its work in the BindingHolder
 * constructor and returns that holder as the Unbinder. unbind nulls every field, detaches the
 * three click listeners and then marks the holder cleared, so it must run exactly once. A second
 * call throws.
 */
package com.ef.newlead.ui.fragment.score;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * Stateless entry point: each bind call builds a fresh holder for the given target, and that
 * holder alone owns the bindings.
 */
public class BaseScoreFragment$$ViewBinder<T extends BaseScoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these bindings, so the caller
    // must keep it until the views are gone.
    return new BindingHolder<>(target, finder, source);
  }

  /**
   * Keeps the target plus the three views that carry click listeners, because unbind needs them to
   * remove those listeners even when the fragment has no field for them.
   */
  protected static class BindingHolder<T extends BaseScoreFragment> implements Unbinder {
    protected T target;

    private View nextButtonView;

    private View closeIconView;

    private View shareIconView;

    /**
     * findRequiredView and findRequiredViewAsType throw if the id is missing from the source or
     * the view has the wrong type. The quoted description names the failing field or method in
     * that error, so a layout without any of these ids fails at bind time.
     */
    protected BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;
      View view;
      target.suggestedWrapper = finder.findRequiredViewAsType(source, R.id.suggested_wrapper, "field 'suggestedWrapper'", LinearLayout.class);
      target.endLessonCardLeft = finder.findRequiredViewAsType(source, R.id.end_lesson_card1, "field 'endLessonCardLeft'", CardView.class);
      target.endLessonCardRight = finder.findRequiredViewAsType(source, R.id.end_lesson_card2, "field 'endLessonCardRight'", CardView.class);
      target.endlessonIv1 = finder.findRequiredViewAsType(source, R.id.endlesson_iv1, "field 'endlessonIv1'", ImageView.class);
      target.endlessonIv2 = finder.findRequiredViewAsType(source, R.id.endlesson_iv2, "field 'endlessonIv2'", ImageView.class);
      target.bar1 = finder.findRequiredViewAsType(source, R.id.progress_bar_downloading1, "field 'bar1'", ProgressBar.class);
      target.bar2 = finder.findRequiredViewAsType(source, R.id.progress_bar_downloading2, "field 'bar2'", ProgressBar.class);
      target.typeTv1 = finder.findRequiredViewAsType(source, R.id.endlesson_type_tv1, "field 'typeTv1'", TextView.class);
      target.titleTv1 = finder.findRequiredViewAsType(source, R.id.endlesson_title_tv1, "field 'titleTv1'", TextView.class);
      target.typeTv2 = finder.findRequiredViewAsType(source, R.id.endlesson_type_tv2, "field 'typeTv2'", TextView.class);
      target.titleTv2 = finder.findRequiredViewAsType(source, R.id.endlesson_title_tv2, "field 'titleTv2'", TextView.class);
      target.suggestedTv = finder.findRequiredViewAsType(source, R.id.suggested_tv, "field 'suggestedTv'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.score_title, "field 'title'", TextView.class);
      target.info = finder.findRequiredViewAsType(source, R.id.score_info, "field 'info'", TextView.class);
      // The next button is both a field and a click target, so it is looked up once, cast into the
      // field and also kept in nextButtonView for unbind.
      view = finder.findRequiredView(source, R.id.score_next_button, "field 'next' and method 'onClick'");
      target.next = (Button) finder.castView(view, R.id.score_next_button, "field 'next'");
      nextButtonView = view;
      // The debouncing listener suppresses rapid repeat clicks before forwarding to
      // target.onClick. The handler then tells views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.completedTv = finder.findRequiredViewAsType(source, R.id.score_complete, "field 'completedTv'", TextView.class);
      target.scoreGo = finder.findRequiredViewAsType(source, R.id.score_go_button, "field 'scoreGo'", Button.class);
      target.lessonCompleted1 = finder.findRequiredViewAsType(source, R.id.lesson_completed1, "field 'lessonCompleted1'", ImageView.class);
      target.lessonCompleted2 = finder.findRequiredViewAsType(source, R.id.lesson_completed2, "field 'lessonCompleted2'", ImageView.class);
      target.unlockTipLeft = finder.findRequiredViewAsType(source, R.id.unlock_tip_left, "field 'unlockTipLeft'", FontTextView.class);
      target.unlockTipRight = finder.findRequiredViewAsType(source, R.id.unlock_tip_right, "field 'unlockTipRight'", FontTextView.class);
      target.scoreText = finder.findRequiredViewAsType(source, R.id.score_circle_text, "field 'scoreText'", TextView.class);
      // The close and share icons have no field on the fragment. Only the holder reference and the
      // listener are kept.
      view = finder.findRequiredView(source, R.id.score_close_icon, "method 'onClick'");
      closeIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.score_share_icon, "method 'onClick'");
      shareIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, and the exception makes a double unbind fail
      // loudly.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the fragment's references to the view tree. Any fragment
      // code touching these fields after unbind sees null.
      target.suggestedWrapper = null;
      target.endLessonCardLeft = null;
      target.endLessonCardRight = null;
      target.endlessonIv1 = null;
      target.endlessonIv2 = null;
      target.bar1 = null;
      target.bar2 = null;
      target.typeTv1 = null;
      target.titleTv1 = null;
      target.typeTv2 = null;
      target.titleTv2 = null;
      target.suggestedTv = null;
      target.title = null;
      target.info = null;
      target.next = null;
      target.completedTv = null;
      target.scoreGo = null;
      target.lessonCompleted1 = null;
      target.lessonCompleted2 = null;
      target.unlockTipLeft = null;
      target.unlockTipRight = null;
      target.scoreText = null;

      // The listeners capture the target, so clearing them stops the views from keeping the
      // fragment reachable. The local references are nulled after that.
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      closeIconView.setOnClickListener(null);
      closeIconView = null;
      shareIconView.setOnClickListener(null);
      shareIconView = null;

      // Clearing target last is what makes the guard at the top of unbind trip on a second call.
      this.target = null;
    }
  }
}
