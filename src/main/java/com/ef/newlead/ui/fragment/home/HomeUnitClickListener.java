/*
 * Click handler that opens the free demo screen with a tag chosen from a stored flag, then reports
 * that same tag to the hosting activity for tracking.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;
import android.content.Intent;
import com.ef.newlead.ui.activity.HomeActivityV2;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;

/**
 * Opens the free demo screen, like the free-demo banner click of HomeUnitFragment.
 */
final class HomeUnitClickListener implements View.OnClickListener {
  private final HomeUnitFragment fragment;

  private HomeUnitClickListener(HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(HomeUnitFragment fragment) {
    return new HomeUnitClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    String etag;
    // Only the boolean stored under "isEC" picks the tag: true gives "HOME_EC", anything else
    // gives "HOME_TS".
    if (fragment.getLocalStore().getBoolean("isEC")) {
      etag = "HOME_EC";
    } else {
      etag = "HOME_TS";
    }
    Intent intent = new Intent(fragment.getContext(), FreeDemoActivity.class);
    intent.putExtra("etag", etag);
    // The activity is started before tracking, and the cast requires the fragment's activity to be
    // a HomeActivityV2, or a ClassCastException is thrown.
    fragment.startActivity(intent);
    ((HomeActivityV2) fragment.getActivity()).trackFreeDemo(etag);
  }
}
