/*
 * Butter Knife binder for ScoreActivity. It binds the score pager and indicator wrapper on top of
 * the toolbar binding done by the base binder, then clears both fields again on unbind.
 */
package com.ef.newlead.ui.activity.lesson;

import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.NoScrollViewPager;

import butterknife.internal.Finder;

// Generated code from Butter Knife. Do not modify!
public class ScoreActivity$$ViewBinder<T extends com.ef.newlead.ui.activity.lesson.ScoreActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ScoreBinder<>(target, finder, source);
  }

  protected static class ScoreBinder<T extends com.ef.newlead.ui.activity.lesson.ScoreActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    protected ScoreBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws if the id is missing from the layout or the view has another
      // type, so the layout must provide both views.
      target.viewpager = finder.findRequiredViewAsType(source, R.id.score_viewpager, "field 'viewpager'", NoScrollViewPager.class);
      target.indicators = finder.findRequiredViewAsType(source, R.id.score_indicator_wrapper, "field 'indicators'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local before super.unbind(), so the fields can still be cleared
      // after the base binder has run.
      T target = this.target;
      super.unbind();

      target.viewpager = null;
      target.indicators = null;
    }
  }
}
