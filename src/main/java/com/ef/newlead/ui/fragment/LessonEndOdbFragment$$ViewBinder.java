/*
 * Connects LessonEndOdbFragment to its inflated layout. bind builds a LessonEndOdbBinding, whose
 * constructor looks up each view by id, stores it in the matching fragment field and wires the
 * book button to applyNowClick. unbind reverses this by nulling the fragment fields and the click
 * listener so the views can be released. Each binding is single-use, and unbind may run only once.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.SpacingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class LessonEndOdbFragment$$ViewBinder<T extends LessonEndOdbFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LessonEndOdbBinding<>(target, finder, source);
  }

  protected static class LessonEndOdbBinding<T extends LessonEndOdbFragment> implements Unbinder {
    protected T target;

    private View buttonView;

    protected LessonEndOdbBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an exception naming the field if the id is missing or
      // the view has another type, so every id here must exist in the layout.
      target.unitParent = finder.findRequiredViewAsType(source, R.id.unit_page_parent, "field 'unitParent'", ViewGroup.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.lesson_end_odb_image_view, "field 'imageView'", RoundedImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.lesson_end_odb_title, "field 'title'", TextView.class);
      target.content = finder.findRequiredViewAsType(source, R.id.lesson_end_odb_content, "field 'content'", TextView.class);
      View view;

      // The raw view is also kept in buttonView so unbind can detach its listener after target.btn
      // is cleared.
      view = finder.findRequiredView(source, R.id.lesson_end_odb_book_btn, "field 'btn' and method 'applyNowClick'");
      target.btn = (SpacingTextView) finder.castView(view, R.id.lesson_end_odb_book_btn, "field 'btn'");
      buttonView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
      // handled, so a quick double tap calls applyNowClick once.
      buttonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.applyNowClick();
        }
      });
      target.panelLayout = finder.findRequiredViewAsType(source, R.id.lesson_end_odb_panel_layout, "field 'panelLayout'", RelativeLayout.class);
      target.monthlyOfferIv = finder.findRequiredViewAsType(source, R.id.monthly_offer_iv, "field 'monthlyOfferIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.unitParent = null;
      target.imageView = null;
      target.title = null;
      target.content = null;
      target.btn = null;
      target.panelLayout = null;
      target.monthlyOfferIv = null;

      buttonView.setOnClickListener(null);
      buttonView = null;

      this.target = null;
    }
  }
}
