/*
 * Binds AvatarFragment's views. The Binding constructor runs the parent binding first, then looks
 * up each required view by id into the fragment's fields and wires the next button to onClick
 * through a debouncing listener. unbind reverses this by nulling those fields and detaching the
 * click listener. Each bind call creates a new Binding, and that Binding is the Unbinder to call
 * when the views go away.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.widget.DeletableEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class AvatarFragment$$ViewBinder<T extends AvatarFragment> extends BaseCollectInfoFragment$$ViewBinder<T>  {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AvatarFragment$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends AvatarFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View nextButtonView;

    protected Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.title = finder.findRequiredViewAsType(source, R.id.avatar_title, "field 'title'", AutoResizeTextView.class);
      target.input = finder.findRequiredViewAsType(source, R.id.avatar_editText, "field 'input'", DeletableEditText.class);
      target.familyNameEt = finder.findRequiredViewAsType(source, R.id.family_name_editText, "field 'familyNameEt'", DeletableEditText.class);
      target.familyNameLine = finder.findRequiredView(source, R.id.family_name_line, "field 'familyNameLine'");
      View view;
      // The description names both the field and the method, so a failed lookup reports everything
      // that needed this view.
      view = finder.findRequiredView(source, R.id.avatar_next_button, "field 'next' and method 'onClick'");
      target.next = (Button) finder.castView(view, R.id.avatar_next_button, "field 'next'");
      // The button view is kept separately because unbind clears target.next before it removes the
      // click listener.
      nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.title = null;
      target.input = null;
      target.familyNameEt = null;
      target.familyNameLine = null;
      target.next = null;

      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
    }
  }
}
