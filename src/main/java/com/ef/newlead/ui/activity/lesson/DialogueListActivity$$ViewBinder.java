/*
 * Wires the dialogue list screen's views into the activity's fields and sends clicks on the
 * favorite and continue views to the activity's onClick. The Binder constructor runs the parent
 * binding first and then looks up each view once. It keeps the two clickable views so that unbind
 * can detach their listeners after nulling every field it set.
 */
package com.ef.newlead.ui.activity.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class DialogueListActivity$$ViewBinder<T extends DialogueListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding is done entirely in the Binder constructor, so the returned handle is already bound
    // and its unbind reverses it.
    return new Binder<T>(target, finder, source);
  }

  protected static class Binder<T extends DialogueListActivity> extends ToolbarUnbinder<T> {
    private View favoriteView;
    private View nextView;

    protected Binder(T target, Finder finder, Object source) {
      // Parent bindings exist before these lookups. findRequiredView fails when an id is absent
      // from the layout, and the quoted text names the field in that failure message.
      super(target, finder, source);
      View view;
      target.list = finder.findRequiredViewAsType(source, R.id.dialogue_list, "field 'list'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.dialogue_favorite, "field 'favorite' and method 'onClick'");
      target.favorite = finder.castView(view, R.id.dialogue_favorite, "field 'favorite'");
      favoriteView = view;
      // The debouncing listener ignores repeat clicks in quick succession, so one tap reaches
      // onClick once.
      favoriteView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.bottomBar = finder.findRequiredViewAsType(source, R.id.dialogue_bottom_bar, "field 'bottomBar'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.dialogue_continue, "field 'next' and method 'onClick'");
      target.next = finder.castView(view, R.id.dialogue_continue, "field 'next'");
      nextView = view;
      nextView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured locally before the parent's unbind, so the field resets below still
      // use this reference.
      T target = this.target;
      super.unbind();

      target.list = null;
      target.favorite = null;
      target.bottomBar = null;
      target.next = null;

      // Listeners are removed from the kept views so that the views stop referring to the target
      // through the click callbacks.
      favoriteView.setOnClickListener(null);
      favoriteView = null;
      nextView.setOnClickListener(null);
      nextView = null;
    }
  }
}
