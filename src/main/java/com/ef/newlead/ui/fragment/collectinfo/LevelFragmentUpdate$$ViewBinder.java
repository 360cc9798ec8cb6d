/*
 * Binds the level list and the next button to the fragment's fields on top of the parent binding,
 * and sends next button taps, debounced, to nextClick with the tapped view. The binding keeps the
 * button so unbind can remove its listener after clearing the fragment's fields.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LevelFragmentUpdate$$ViewBinder<T extends LevelFragmentUpdate> extends BaseCollectInfoFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new LevelBinding<>(target, finder, source);
  }

  protected static class LevelBinding<T extends LevelFragmentUpdate> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View nextView;

    protected LevelBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.levelListView = finder.findRequiredViewAsType(source, R.id.level_list_view, "field 'levelListView'", RecyclerView.class);
      View view;
      view = finder.findRequiredView(source, R.id.next_button, "field 'next' and method 'nextClick'");
      target.next = (Button) finder.castView(view, R.id.next_button, "field 'next'");
      nextView = view;
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.nextClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read before the parent's unbind, so the fields can still be cleared through
      // the local afterwards.
      T target = this.target;
      super.unbind();

      target.levelListView = null;
      target.next = null;

      // Removing the listener stops the button from calling back into the fragment.
      nextView.setOnClickListener(null);
      nextView = null;
    }
  }
}
