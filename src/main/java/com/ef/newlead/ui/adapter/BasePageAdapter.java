/*
 * A base PagerAdapter that gives every page a fresh view from createView and fills it through
 * bindItem with the item at that position. The items are copied into an internal list when the
 * adapter is built. Each page view also serves as its own page key.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BasePageAdapter<T> extends PagerAdapter {
  protected final LayoutInflater inflater;
  protected List<T> items = new LinkedList<>();
  protected int currentPosition = -1;
  private Context context;

  public BasePageAdapter(Context context, List<T> items) {
    this.context = context;
    // init runs before the items are added and before inflater is set, so an override sees an
    // empty list and a null inflater.
    init();
    this.items.addAll(items);
    inflater = LayoutInflater.from(context);
  }

  public Context getContext() {
    return context;
  }

  protected abstract View createView();

  protected void init() {
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = createView();
    bindItem(container, position, view, items.get(position));
    // Each view is added to the container after it is bound and is returned as the page key.
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public int getItemPosition(Object object) {
    // The PagerAdapter default reports POSITION_UNCHANGED, so existing pages are kept through
    // notifyDataSetChanged.
    return super.getItemPosition(object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // This is true only for the same view, because instantiateItem returns the view itself as the
    // key.
    return view == object;
  }

  protected abstract void bindItem(ViewGroup parent, int position, View view, T item);
}
