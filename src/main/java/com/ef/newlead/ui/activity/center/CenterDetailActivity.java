package com.ef.newlead.ui.activity.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.MapNavigator;
import com.ef.newlead.ui.view.FreeDemoThankYouViewHolder;
import com.google.gson.Gson;

import unnamed.LatLng;
import unnamed.PrefsStore;

/**
 * The booking made at one center: center, date and time, address, phone and transport, with the
 * map and phone actions. The center comes as the "selectedCenter" extra; its booking is the one
 * stored under its school code in "bookedCenter".
 */
public class CenterDetailActivity extends BaseActivity {

    private Center center;
    private Center.BookInfo bookInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_detail;
    }

    @Override
    protected String getTitleText() {
        return getLocalizedString("ef_center_your_booking_title");
    }

    /**
     * A booking stored without the center texts gets them from the selected center.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        center = (Center) getIntent().getSerializableExtra("selectedCenter");
        String json = PrefsStore.getMapValue("bookedCenter", center.getSchoolCode());
        bookInfo = TextUtils.isEmpty(json) ? center.getBookInfo() : new Gson().fromJson(json, Center.BookInfo.class);
        if (bookInfo != null && TextUtils.isEmpty(bookInfo.getCenterName())) {
            bookInfo.setCenterInfo(center.getSchoolName(), center.getAddress(), center.getPhones(), center.getTraffic());
        }
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setBackNavigationIcon();

        FreeDemoThankYouViewHolder holder = new FreeDemoThankYouViewHolder(findViewById(android.R.id.content));
        holder.ecLayout.setVisibility(View.VISIBLE);
        holder.elLayout.setVisibility(View.GONE);
        if (bookInfo != null) {
            holder.bindBookingInfo(bookInfo, null, true, false);
        }
        holder.centerDetailPlace.setOnClickListener(view -> openMap());
        holder.centerDetailTel.setOnClickListener(view -> dialPhone(center.getPhones()));
    }

    /**
     * Nothing opens when the center has no position or no app can show it.
     */
    private void openMap() {
        LatLng location = center.getGeoPosition();
        if (location == null) {
            return;
        }
        MapNavigator navigator = getCallbackHelper();
        Uri geoUri = navigator.buildGeoUri(center, location.getLongitude(), location.getLatitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
        if (navigator.canHandleIntent(intent)) {
            startActivityDirect(intent);
        }
    }
}
