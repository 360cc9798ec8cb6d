/*
 * Butter Knife binder for StoryIntroActivity. On top of the base toolbar binding, it binds the
 * title, note, root layout, image and start button. It routes start-button clicks to
 * onViewClicked. On unbind it clears every field and removes the click listener.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public class StoryIntroActivity$$ViewBinder<T extends com.ef.newlead.ui.activity.lesson.StoryIntroActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new StoryIntroBinder<>(target, finder, source);
  }

  protected static class StoryIntroBinder<T extends com.ef.newlead.ui.activity.lesson.StoryIntroActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    private View startView;

    protected StoryIntroBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.story_intro_title, "field 'textViewTitle'", TextView.class);
      target.textViewNote = finder.findRequiredViewAsType(source, R.id.story_intro_info, "field 'textViewNote'", TextView.class);
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.activity_travel_introduction, "field 'rootLayout'", RelativeLayout.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.imageViewRoutine, "field 'imageView'", ImageView.class);
      // The view is looked up once and cast to Button. The uncast reference is kept so its
      // listener can be removed in unbind().
      View view = finder.findRequiredView(source, R.id.lesson_start, "field 'start' and method 'onViewClicked'");
      target.start = (Button) finder.castView(view, R.id.lesson_start, "field 'start'");
      startView = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
      // tap does not open the next screen twice.
      startView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.textViewTitle = null;
      target.textViewNote = null;
      target.rootLayout = null;
      target.imageView = null;
      target.start = null;

      // Removing the listener drops the anonymous class's reference to the target, so the view no
      // longer holds the activity.
      startView.setOnClickListener(null);
      startView = null;
    }
  }
}
