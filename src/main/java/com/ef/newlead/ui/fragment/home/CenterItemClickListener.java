/*
 * Handles a tap on a center: it calls trackSchoolView on the fragment, then opens
 * CenterDetailActivity if the center's school code is stored under the bookedCenter map in
 * PrefsStore, and otherwise opens BookActivity. Both paths put the whole Center in a Bundle as the
 * serializable extra selectedCenter.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;

import com.ef.newlead.data.model.databean.Center;

import unnamed.RecyclerItemClickListener;
import android.content.Intent;
import android.os.Bundle;
import com.ef.newlead.ui.activity.center.BookActivity;
import com.ef.newlead.ui.activity.center.CenterDetailActivity;
import unnamed.PrefsStore;

/**
 * Opens the clicked center, like the center list click of CenterFragment. The item must be a
 * Center, or the cast throws ClassCastException.
 */
final class CenterItemClickListener implements RecyclerItemClickListener {
  private final CenterFragment fragment;

  private CenterItemClickListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(final CenterFragment fragment) {
    return new CenterItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    Center center = (Center) object;
    fragment.trackSchoolView();
    // The school code is checked against bookedCenter. A stored code goes through the fragment's
    // launchActivity. Any other code goes through plain startActivity, with the center's name and
    // address added as extras.
    if (PrefsStore.hasMapEntry("bookedCenter", center.getSchoolCode())) {
      Intent intent = new Intent(fragment.getActivity(), CenterDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("selectedCenter", center);
      intent.putExtras(bundle);
      fragment.launchActivity(intent, true);
    } else {
      Intent intent = new Intent(fragment.getContext(), BookActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("selectedCenter", center);
      intent.putExtras(bundle);
      intent.putExtra("centerName", center.getSchoolName());
      intent.putExtra("centerAddress", center.getAddress());
      fragment.startActivity(intent);
    }
  }
}
