/*
 * Connects a FreeDemoThankYouViewHolder to its layout. bind creates a Binding, whose constructor
 * looks up thirteen views by resource id in the source and stores each in the matching public
 * field of the target; unbind clears those fields again. Every lookup goes through
 * Finder.findRequiredViewAsType, so a missing id or a view of the wrong type makes the bind fail
 * rather than leave a null field. The holder's constructor triggers this through ButterKnife.bind,
 * so the fields can be used only after construction.
 */
package com.ef.newlead.ui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class FreeDemoThankYouViewHolder$$ViewBinder<T extends FreeDemoThankYouViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    // source is the object searched for views; the returned Unbinder is the only handle for
    // clearing the fields later.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends FreeDemoThankYouViewHolder> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string names the field in the error raised when the view is absent or has
      // another type.
      target.ecLayout = finder.findRequiredViewAsType(source, R.id.appointment_ec_layout, "field 'ecLayout'", LinearLayout.class);
      target.elLayout = finder.findRequiredViewAsType(source, R.id.appointment_el_layout, "field 'elLayout'", RelativeLayout.class);
      target.freeDemoCenter = finder.findRequiredViewAsType(source, R.id.freedemo_center, "field 'freeDemoCenter'", TextView.class);
      target.freeDemoDate = finder.findRequiredViewAsType(source, R.id.freedemo_appoint_date, "field 'freeDemoDate'", TextView.class);
      target.freeDemoSubwayLine = finder.findRequiredViewAsType(source, R.id.freedemo_subway_line, "field 'freeDemoSubwayLine'", TextView.class);
      target.freeDemoCenterAddress = finder.findRequiredViewAsType(source, R.id.freedemo_center_address, "field 'freeDemoCenterAddress'", TextView.class);
      target.freeDemoCenterTelephone = finder.findRequiredViewAsType(source, R.id.freedemo_center_telephone, "field 'freeDemoCenterTelephone'", TextView.class);
      target.freedemoEcHint = finder.findRequiredViewAsType(source, R.id.freedemo_ec_hint, "field 'freedemoEcHint'", TextView.class);
      target.freedemoElBookingContent = finder.findRequiredViewAsType(source, R.id.freedemo_el_booking_content, "field 'freedemoElBookingContent'", TextView.class);
      target.rebookBtn = finder.findRequiredViewAsType(source, R.id.rebook_btn, "field 'rebookBtn'", Button.class);
      target.freedemoBookingIcon = finder.findRequiredViewAsType(source, R.id.freedemo_booking_icon, "field 'freedemoBookingIcon'", ImageView.class);
      target.centerDetailPlace = finder.findRequiredViewAsType(source, R.id.center_detail_place, "field 'centerDetailPlace'", LinearLayout.class);
      target.centerDetailTel = finder.findRequiredViewAsType(source, R.id.center_detail_tel, "field 'centerDetailTel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same Binding throws, because the first one nulled target at its
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field leaves the holder with no references to the bound views.
      target.ecLayout = null;
      target.elLayout = null;
      target.freeDemoCenter = null;
      target.freeDemoDate = null;
      target.freeDemoSubwayLine = null;
      target.freeDemoCenterAddress = null;
      target.freeDemoCenterTelephone = null;
      target.freedemoEcHint = null;
      target.freedemoElBookingContent = null;
      target.rebookBtn = null;
      target.freedemoBookingIcon = null;
      target.centerDetailPlace = null;
      target.centerDetailTel = null;

      this.target = null;
    }
  }
}
