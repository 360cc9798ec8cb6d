/*
 * Binds the center search fragment's views by resource id into its package-visible fields and
 * connects the learn-more button to the fragment's onClick. bind returns a Binding that holds the
 * fragment and the button view. Its unbind nulls every field it set, removes the click listener
 * and clears the fragment reference, so it can run only once.
 */
package com.ef.newlead.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.DeletableEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CenterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View moreView;

    /**
     * Each lookup uses findRequiredView or findRequiredViewAsType. These fail with an error that
     * names the quoted field when the view is absent, so the layout must contain every id listed
     * here.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.input = finder.findRequiredViewAsType(source, R.id.find_center_input, "field 'input'", DeletableEditText.class);
      target.location = finder.findRequiredViewAsType(source, R.id.city_location, "field 'location'", TextView.class);
      target.locationUnderline = finder.findRequiredView(source, R.id.location_underline, "field 'locationUnderline'");
      target.start = finder.findRequiredViewAsType(source, R.id.find_center_res_start, "field 'start'", LinearLayout.class);
      // The button is looked up once as a plain View and then cast for the field. That same view
      // gets the debouncing listener, which forwards clicks to target.onClick().
      View view = finder.findRequiredView(source, R.id.find_center_more, "field 'more' and method 'onClick'");
      target.more = (Button) finder.castView(view, R.id.find_center_more, "field 'more'");
      moreView = view;
      moreView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.empty = finder.findRequiredViewAsType(source, R.id.find_center_res_empty, "field 'empty'", RelativeLayout.class);
      target.centers = finder.findRequiredViewAsType(source, R.id.find_center_res_centers, "field 'centers'", RecyclerView.class);
      target.cities = finder.findRequiredViewAsType(source, R.id.find_center_res_cities, "field 'cities'", RecyclerView.class);
      target.result = finder.findRequiredViewAsType(source, R.id.find_center_res, "field 'result'", FrameLayout.class);
      target.emptyTitle = finder.findRequiredViewAsType(source, R.id.find_center_res_empty_title, "field 'emptyTitle'", TextView.class);
      target.emptyInfo = finder.findRequiredViewAsType(source, R.id.find_center_res_empty_info, "field 'emptyInfo'", TextView.class);
      target.startText = finder.findRequiredViewAsType(source, R.id.find_center_res_start_text, "field 'startText'", TextView.class);
      target.loadingProgress = finder.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.input = null;
      target.location = null;
      target.locationUnderline = null;
      target.start = null;
      target.more = null;
      target.empty = null;
      target.centers = null;
      target.cities = null;
      target.result = null;
      target.emptyTitle = null;
      target.emptyInfo = null;
      target.startText = null;
      target.loadingProgress = null;

      // Clearing the listener drops the anonymous class, which still references the fragment.
      moreView.setOnClickListener(null);
      moreView = null;

      this.target = null;
    }
  }
}
