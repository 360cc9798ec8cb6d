/*
 * Connects each view field of a FreeDemoBookViewHolder to the view with the matching resource id
 * inside a source, and clears those fields again later. bind hands the work to a ViewBinding,
 * whose constructor looks up every view through the Finder and assigns it to the target. The
 * quoted field name passed with each lookup is the label the Finder uses when a required view is
 * missing or has the wrong type. The returned Unbinder keeps the target until unbind nulls every
 * field and then its own reference, so only the first unbind call succeeds.
 */
package com.ef.newlead.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * The type bound T lets one binder serve FreeDemoBookViewHolder and any subclass of it.
 */
public class FreeDemoBookViewHolder$$ViewBinder<T extends FreeDemoBookViewHolder> implements ViewBinder<T> {
  /**
   * Each call creates a fresh ViewBinding, so every bind yields its own independent Unbinder;
   * source is passed unchanged to every Finder lookup.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Doubles as the Unbinder: it performs all lookups in its constructor and remembers the target
   * only so unbind can clear it.
   */
  protected static class ViewBinding<T extends FreeDemoBookViewHolder> implements Unbinder {
    protected T target;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // All seventeen lookups are required, so a layout lacking any one of these ids fails the
      // whole bind rather than leaving a field null.
      target.freedemoCity = finder.findRequiredViewAsType(source, R.id.freedemo_city, "field 'freedemoCity'", TextView.class);
      target.freedemoBubblePopup = finder.findRequiredViewAsType(source, R.id.freedemo_bubble_popup, "field 'freedemoBubblePopup'", BubbleTextView.class);
      // The field name and the id differ here: freedemoLocationTag is filled from
      // location_flexbox_layout, so renaming either one needs the other side checked.
      target.freedemoLocationTag = finder.findRequiredViewAsType(source, R.id.location_flexbox_layout, "field 'freedemoLocationTag'", FlexboxLayout.class);
      target.locationLayout = finder.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
      target.freeDateTag = finder.findRequiredViewAsType(source, R.id.date_flexbox_layout, "field 'freeDateTag'", FlexboxLayout.class);
      target.freeTimeTag = finder.findRequiredViewAsType(source, R.id.time_flexbox_layout, "field 'freeTimeTag'", FlexboxLayout.class);
      target.timeLayout = finder.findRequiredViewAsType(source, R.id.freedemo_time_layout, "field 'timeLayout'", LinearLayout.class);
      target.dateLayout = finder.findRequiredViewAsType(source, R.id.freedemo_date_layout, "field 'dateLayout'", LinearLayout.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.freedemo_banner, "field 'banner'", Banner.class);
      target.bookParent = finder.findRequiredViewAsType(source, R.id.book_parent, "field 'bookParent'", RelativeLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.book_btn, "field 'submit'", TextView.class);
      target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CheckProgressView.class);
      target.freedemoSelectCenter = finder.findRequiredViewAsType(source, R.id.freedemo_select_center, "field 'freedemoSelectCenter'", TextView.class);
      target.freedemoSelectDate = finder.findRequiredViewAsType(source, R.id.freedemo_select_date, "field 'freedemoSelectDate'", TextView.class);
      target.freedemoBookDescription = finder.findRequiredViewAsType(source, R.id.freedemo_book_description, "field 'freedemoBookDescription'", TextView.class);
      target.willContactTxt = finder.findRequiredViewAsType(source, R.id.will_contact_txt, "field 'willContactTxt'", TextView.class);
      // Another mismatch: freedemoQuestion is the view with id city_tips_icon.
      target.freedemoQuestion = finder.findRequiredViewAsType(source, R.id.city_tips_icon, "field 'freedemoQuestion'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the holder's references to the views so they are not kept alive
      // through it.
      target.freedemoCity = null;
      target.freedemoBubblePopup = null;
      target.freedemoLocationTag = null;
      target.locationLayout = null;
      target.freeDateTag = null;
      target.freeTimeTag = null;
      target.timeLayout = null;
      target.dateLayout = null;
      target.banner = null;
      target.bookParent = null;
      target.submit = null;
      target.progressView = null;
      target.freedemoSelectCenter = null;
      target.freedemoSelectDate = null;
      target.freedemoBookDescription = null;
      target.willContactTxt = null;
      target.freedemoQuestion = null;

      // Clearing the stored target is what makes the guard above reject any later unbind.
      this.target = null;
    }
  }
}
