/*
 * A Butter Knife view binder for VocabularyFragment. Binding looks up the pager, the page
 * indicator and the next button in the source and assigns them to the target's fields, and the
 * returned Unbinder nulls them again.
 */
package com.ef.newlead.ui.fragment;

import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.DeactivatedViewPager;

import ru.tinkoff.scrollingpagerindicator.SimpleDotsIndicator;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class VocabularyFragment$$ViewBinder<T extends VocabularyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VocabularyFragment$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VocabularyFragment> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if a view is missing, so all three fields are set once
      // construction finishes.
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", DeactivatedViewPager.class);
      target.indicatorView = finder.findRequiredViewAsType(source, R.id.page_indicator, "field 'indicatorView'", SimpleDotsIndicator.class);
      target.next = finder.findRequiredViewAsType(source, R.id.button_next, "field 'next'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;
      target.indicatorView = null;
      target.next = null;

      this.target = null;
    }
  }
}
