/*
 * Binds the five views of the home popup holder to its fields and clears them on unbind; a null
 * holder reference marks the bindings as already cleared.
 */
package com.ef.newlead.ui.view;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HomeActivePopupViewHolder$$ViewBinder<T extends HomeActivePopupViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BoundHolder<>(target, finder, source);
  }

  protected static class BoundHolder<T extends HomeActivePopupViewHolder> implements Unbinder {
    protected T holder;

    protected BoundHolder(T target, Finder finder, Object source) {
      this.holder = target;

      // findRequiredView throws and quotes the field name when the id is missing from the inflated
      // layout.
      target.closeBtn = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
      target.okBtn = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
      target.okBtn2 = finder.findRequiredView(source, R.id.ok_btn2, "field 'okBtn2'");
      target.box = finder.findRequiredView(source, R.id.active_box, "field 'box'");
      target.bgView = finder.findRequiredView(source, R.id.pop_banner_bg, "field 'bgView'");
    }

    @Override
    public void unbind() {
      T target = this.holder;
      // A second unbind finds the holder null, because the first call sets it to null at the end,
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.closeBtn = null;
      target.okBtn = null;
      target.okBtn2 = null;
      target.box = null;
      target.bgView = null;

      this.holder = null;
    }
  }
}
