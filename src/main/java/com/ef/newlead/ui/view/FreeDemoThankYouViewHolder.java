/*
 * Fills a free-demo thank-you layout from booking data. The constructor binds the annotated fields
 * under the given parent and keeps its Context for translations, so it must run before any bind
 * method. bindCenterInfo writes thank-you texts and the primary center's contact details;
 * bindBookingInfo and bindRevisitInfo write a booking's date, time and hint, and each switches to
 * an expired state with the rebook button shown. All three write to shared text views, so the last
 * call decides what is shown.
 */
package com.ef.newlead.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.FreeDemoCenter;
import com.ef.newlead.data.model.databean.MultiTagWrap;

import java.util.Map;

import unnamed.LocaleDateFormatter;

public class FreeDemoThankYouViewHolder extends BaseViewHolder {

	@BindView(R.id.appointment_ec_layout)
	public LinearLayout ecLayout;

	@BindView(R.id.appointment_el_layout)
	public RelativeLayout elLayout;

	@BindView(R.id.freedemo_center)
	public TextView freeDemoCenter;

	@BindView(R.id.freedemo_appoint_date)
	public TextView freeDemoDate;

	@BindView(R.id.freedemo_subway_line)
	public TextView freeDemoSubwayLine;

	@BindView(R.id.freedemo_center_address)
	public TextView freeDemoCenterAddress;

	@BindView(R.id.freedemo_center_telephone)
	public TextView freeDemoCenterTelephone;

	@BindView(R.id.freedemo_ec_hint)
	public TextView freedemoEcHint;

	@BindView(R.id.freedemo_el_booking_content)
	public TextView freedemoElBookingContent;

	@BindView(R.id.rebook_btn)
	public Button rebookBtn;

	@BindView(R.id.freedemo_booking_icon)
	public ImageView freedemoBookingIcon;

	@BindView(R.id.center_detail_place)
	public LinearLayout centerDetailPlace;

	@BindView(R.id.center_detail_tel)
	public LinearLayout centerDetailTel;

	/**
	 * Context of the parent view; translate needs it to resolve localized keys.
	 */
	Context context;

	public FreeDemoThankYouViewHolder(View parent) {
		ButterKnife.bind(this, parent);
		context = parent.getContext();
	}

	/**
	 * freeDemoCenter may be null, which skips the two thank-you texts; centerMap must not be null,
	 * and only its entry under key 1 is read.
	 */
	public void bindCenterInfo(FreeDemoCenter freeDemoCenter, Map<Integer, MultiTagWrap> centerMap) {
		if ( freeDemoCenter != null ) {
			freedemoEcHint.setText(freeDemoCenter.getEcBookingThankYou());
			freedemoElBookingContent.setText(freeDemoCenter.getElBookingThankYou());
		}

		MultiTagWrap primeCenter = centerMap.get(1);

		if (primeCenter != null) {
			Center primary = primeCenter.getCenter();
			if (primary != null) {
				String address = primary.getAddress();
				String tel = primary.getPhones();
				String line = primary.getTraffic();

				// Null or empty values are written as an empty string, so text from an earlier
				// bind does not linger.
				freeDemoCenterAddress.setText(TextUtils.isEmpty(address) ? "" : address);
				freeDemoCenterTelephone.setText(TextUtils.isEmpty(tel) ? "" : tel);
				freeDemoSubwayLine.setText(TextUtils.isEmpty(line) ? "" : line);
			}
		}

	}

	/**
	 * bookInfo must not be null; a null freeDemoCenter leaves the hint text as it was.
	 */
	public void bindBookingInfo(Center.BookInfo bookInfo, FreeDemoCenter freeDemoCenter, boolean timeLimited, boolean isExpired) {
		this.freeDemoCenter.setText(bookInfo.getCenterName());
		freeDemoDate.setText(LocaleDateFormatter.formatDate(bookInfo.getDate()));

		// When timeLimited, the date set just above is replaced by the same formatted date, a
		// space and the booking time.
		if (timeLimited) {
			freeDemoDate.setText(LocaleDateFormatter.formatDate(bookInfo.getDate()) + " " + bookInfo.getTime());
		}

		freeDemoCenterAddress.setText(bookInfo.getAddress());
		freeDemoCenterTelephone.setText(bookInfo.getPhones());
		freeDemoSubwayLine.setText(bookInfo.getTraffic());
		if (freeDemoCenter != null) {
			freedemoEcHint.setText(freeDemoCenter.getEcBookingRevisit());
		}
		// Runs after the revisit hint so the expired message wins; nothing here hides rebookBtn
		// again once it is shown.
		if (isExpired) {
			rebookBtn.setText(translate(context, "free_demo_booking_book_again"));
			rebookBtn.setVisibility(View.VISIBLE);
			freedemoEcHint.setText(translate(context, "free_demo_booking_expired"));
		}
	}

	public void bindRevisitInfo(Center.BookInfo bookInfo, FreeDemoCenter freeDemoCenter, boolean isRevisit, boolean isExpired) {
		// In this method the view bound to freedemo_center receives the formatted date, and
		// freeDemoDate receives the time.
		this.freeDemoCenter.setText(LocaleDateFormatter.formatDate(bookInfo.getDate()));
		freeDemoDate.setText(bookInfo.getTime());
		if (isRevisit) {
			freedemoElBookingContent.setText(translate(context, "free_demo_booking_time_updated"));
		} else {
			if (freeDemoCenter != null) {
				freedemoElBookingContent.setText(freeDemoCenter.getElBookingRevisit());
			}
		}
		// Placed last so the expired text replaces whichever content text the branch above chose;
		// the icon also switches to icon_expired.
		if (isExpired) {
			rebookBtn.setText(translate(context, "free_demo_booking_book_again"));
			rebookBtn.setVisibility(View.VISIBLE);
			freedemoElBookingContent.setText(translate(context, "free_demo_booking_expired"));
			freedemoBookingIcon.setImageResource(R.drawable.icon_expired);
		}
	}
}
