/*
 * Wires a TagSelectionFragment's views to its fields through Butter Knife. bind returns a binding
 * that first runs the base collect-info binding, then looks up the flexbox layout, the next button
 * and the title. Debounced clicks on the next button go to target.onClick. unbind undoes this by
 * nulling the three fields and detaching the click listener.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.google.android.flexbox.FlexboxLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TagSelectionFragment$$ViewBinder<T extends TagSelectionFragment> extends BaseCollectInfoFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TagSelectionViewBinding<>(target, finder, source);
  }

  protected static class TagSelectionViewBinding<T extends TagSelectionFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View nextView;

    protected TagSelectionViewBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.flexboxLayout = finder.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.complete_info_btn, "field 'next' and method 'onClick'");
      target.next = (Button) finder.castView(view, R.id.complete_info_btn, "field 'next'");
      // The same view reference is kept so that unbind can detach the listener it attaches here.
      nextView = view;
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.title = finder.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", AutoResizeTextView.class);
    }

    @Override
    public void unbind() {
      // Keeps a local reference to the target, so the fields below are nulled on it regardless of
      // what super.unbind does to this.target.
      T target = this.target;
      super.unbind();

      target.flexboxLayout = null;
      target.next = null;
      target.title = null;

      nextView.setOnClickListener(null);
      nextView = null;
    }
  }
}
