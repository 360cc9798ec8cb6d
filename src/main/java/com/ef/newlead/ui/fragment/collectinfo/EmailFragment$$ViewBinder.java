/*
 * Binds the email step's input, hint, title, next button, divider and suggestion list to the
 * fragment's fields, on top of whatever the parent binding wires. Taps on the next button reach
 * the fragment's onClick through a debouncing listener. The binding keeps its own reference to
 * that button so unbind can detach the listener after the fragment's fields are cleared.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.widget.DeletableEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class EmailFragment$$ViewBinder<T extends EmailFragment> extends BaseCollectInfoFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new EmailBinding<>(target, finder, source);
  }

  protected static class EmailBinding<T extends EmailFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View nextView;

    protected EmailBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.input = finder.findRequiredViewAsType(source, R.id.email_input, "field 'input'", DeletableEditText.class);
      target.hint = finder.findRequiredViewAsType(source, R.id.email_hint, "field 'hint'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.email_title, "field 'title'", AutoResizeTextView.class);
      View view;
      // The next button is looked up as a plain view first and cast afterwards, so one lookup
      // serves both the listener and the typed field.
      view = finder.findRequiredView(source, R.id.email_next_button, "field 'next' and method 'onClick'");
      target.next = (Button) finder.castView(view, R.id.email_next_button, "field 'next'");
      nextView = view;
      // ButterKnife's debouncing wrapper drops a repeated click that arrives before the first one
      // has been handled, so onClick runs once per burst of taps.
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.divider = finder.findRequiredView(source, R.id.email_divide, "field 'divider'");
      target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before the parent's unbind runs, so the fields can still
      // be cleared through the local whatever that call does to this.target.
      T target = this.target;
      super.unbind();

      target.input = null;
      target.hint = null;
      target.title = null;
      target.next = null;
      target.divider = null;
      target.listView = null;

      // The listener is detached before the reference is dropped, so the button no longer holds a
      // callback into the fragment.
      nextView.setOnClickListener(null);
      nextView = null;
    }
  }
}
