/*
 * Binds a TagViewHolder's image, text and layoutParent fields to the views with matching ids under
 * the given source, and clears them again on unbind. The unbinder holds the target until unbind,
 * which can succeed only once.
 */
package com.ef.newlead.ui.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TagViewHolder$$ViewBinder<T extends TagViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TagViewHolderUnbinder<>(target, finder, source);
  }

  protected static class TagViewHolderUnbinder<T extends TagViewHolder> implements Unbinder {
    protected T target;

    protected TagViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing view or one of the wrong type fails here at bind
      // time rather than later as a null field.
      target.image = finder.findRequiredViewAsType(source, R.id.img_tag, "field 'image'", ImageView.class);
      target.text = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'text'", TextView.class);
      target.layoutParent = finder.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutParent'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is set to null only at the very end of the first
      // one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.image = null;
      target.text = null;
      target.layoutParent = null;

      this.target = null;
    }
  }
}
