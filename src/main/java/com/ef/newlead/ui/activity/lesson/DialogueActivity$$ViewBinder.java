/*
 * Binds the lesson dialogue screen's views into the activity's fields and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id from the
 * given source and assigns it to the matching field, typed to the field's class. The skip text and
 * the skip control are kept in this binder as well, so that unbind can remove their listeners.
 * unbind hands off to the parent first, then nulls every field it set and drops both listener
 * references.
 */
package com.ef.newlead.ui.activity.lesson;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.ColorfulProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

// CHECKSTYLE:OFF
public class DialogueActivity$$ViewBinder<T extends com.ef.newlead.ui.activity.lesson.DialogueActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Returns a new Binder; the Binder's constructor does all the lookups at once.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binder<>(target, finder, source);
  }

  /**
   * Extends the toolbar binder, so the parent's constructor binds the toolbar before any of the
   * fields below.
   */
  protected static class Binder<T extends com.ef.newlead.ui.activity.lesson.DialogueActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View skipViewRef;
    private View skipControlRef;

    protected Binder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A missing id raises an error that names the field in the quoted description, so the layout
      // must contain every view listed here.
      target.activityContainer = finder.findRequiredViewAsType(source, R.id.activity_containter, "field 'activityContainer'", LinearLayout.class);
      target.list = finder.findRequiredViewAsType(source, R.id.video_dialogue_list, "field 'list'", RecyclerView.class);
      target.hint = finder.findRequiredViewAsType(source, R.id.video_dialogue_hint, "field 'hint'", TextView.class);
      target.switcher = finder.findRequiredViewAsType(source, R.id.video_dialogue_switch, "field 'switcher'", SwitchCompat.class);
      target.bottomBar = finder.findRequiredViewAsType(source, R.id.video_dialogue_bottom_bar, "field 'bottomBar'", CardView.class);
      // Found once and used for both the field and the click handler, so the description names
      // both.
      View view = finder.findRequiredView(source, R.id.textViewSkip, "field 'skipView' and method 'onSkip'");
      target.skipView = (TextView) finder.castView(view, R.id.textViewSkip, "field 'skipView'");
      skipViewRef = view;
      // The debouncing listener drops a second tap that arrives right after the first, so onSkip
      // is not run twice from one quick double tap.
      skipViewRef.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSkip();
        }
      });
      target.progress = finder.findRequiredViewAsType(source, R.id.video_dialogue_progressbar, "field 'progress'", ColorfulProgressBar.class);
      target.loadProgress = finder.findRequiredViewAsType(source, R.id.lesson_load_progress, "field 'loadProgress'", ProgressBar.class);
      target.loadText = finder.findRequiredViewAsType(source, R.id.lesson_load_text, "field 'loadText'", TextView.class);
      target.loadWrapper = finder.findRequiredViewAsType(source, R.id.lesson_load_wrapper, "field 'loadWrapper'", PercentRelativeLayout.class);
      target.mediaLayoutParent = finder.findRequiredViewAsType(source, R.id.video_dialogue_video_wrapper, "field 'mediaLayoutParent'", LinearLayout.class);
      target.skipLayout = finder.findRequiredViewAsType(source, R.id.skip_layout, "field 'skipLayout'", LinearLayout.class);
      target.skipContent = finder.findRequiredViewAsType(source, R.id.skip_content, "field 'skipContent'", TextView.class);
      target.skipTv = finder.findRequiredViewAsType(source, R.id.skip_tv, "field 'skipTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.skip_control, "field 'skipControl' and method 'skipControlClick'");
      target.skipControl = (LinearLayout) finder.castView(view, R.id.skip_control, "field 'skipControl'");
      skipControlRef = view;
      // Hands the clicked view through to skipControlClick, which takes a View argument, unlike
      // onSkip.
      skipControlRef.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.skipControlClick(view);
        }
      });
      target.subtitleParent = finder.findRequiredViewAsType(source, R.id.subtitle_parent, "field 'subtitleParent'", ViewGroup.class);
      // Looked up with the support library's shared text id rather than an app id, so the layout
      // must use that id for this view.
      target.text = finder.findRequiredViewAsType(source, android.support.v4.R.id.text, "field 'text'", TextView.class);
      target.translation = finder.findRequiredViewAsType(source, R.id.text_translation, "field 'translation'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind(), so the clearing below does not depend on what the
      // parent leaves in this.target.
      T target = this.target;
      super.unbind();

      target.activityContainer = null;
      target.list = null;
      target.hint = null;
      target.switcher = null;
      target.bottomBar = null;
      target.skipView = null;
      target.progress = null;
      target.loadProgress = null;
      target.loadText = null;
      target.loadWrapper = null;
      target.mediaLayoutParent = null;
      target.skipLayout = null;
      target.skipContent = null;
      target.skipTv = null;
      target.skipControl = null;
      target.subtitleParent = null;
      target.text = null;
      target.translation = null;

      // The listeners are removed before the references are dropped; the view objects could
      // otherwise keep calling into the target after unbind.
      skipViewRef.setOnClickListener(null);
      skipViewRef = null;
      skipControlRef.setOnClickListener(null);
      skipControlRef = null;
    }
  }
}
// CHECKSTYLE:ON
