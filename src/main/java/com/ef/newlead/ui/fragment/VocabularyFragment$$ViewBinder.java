package com.ef.newlead.ui.fragment;

import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.DeactivatedViewPager;

import ru.tinkoff.scrollingpagerindicator.SimpleDotsIndicator;

import unnamed.aw;
import unnamed.ax;

public class VocabularyFragment$$ViewBinder<T extends VocabularyFragment> implements ax<T> {
  @Override
  public Unbinder a(aw finder, T target, Object source) {
    return new VocabularyFragment$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VocabularyFragment> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, aw finder, Object source) {
      this.target = target;

      // The quoted labels name the field each id fills; keep ids, labels and types matching
      // VocabularyFragment's declarations.
      target.viewPager = finder.b(source, R.id.viewPager, "field 'viewPager'", DeactivatedViewPager.class);
      target.indicatorView = finder.b(source, R.id.page_indicator, "field 'indicatorView'", SimpleDotsIndicator.class);
      target.next = finder.b(source, R.id.button_next, "field 'next'", Button.class);
    }
  }
}
