/*
 * Handles a tap on an ad in HomeUnitFragment. Unless the tapped item is in demo mode or the stored
 * userAgeValue is <18, it opens the ad at the same position in the list given at creation.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;

import com.ef.newlead.data.model.databean.AdItem;

import java.util.List;

import unnamed.RecyclerItemClickListener;
import com.ef.newlead.NewLeadApplication;

final class HomeUnitAdClickListener implements RecyclerItemClickListener {
  private final HomeUnitFragment fragment;

  private final List adItems;

  private HomeUnitAdClickListener(final HomeUnitFragment fragment, final List adItems) {
    this.fragment = fragment;
    this.adItems = adItems;
  }

  public static RecyclerItemClickListener create(final HomeUnitFragment fragment, final List adItems) {
    return new HomeUnitAdClickListener(fragment, adItems);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    AdItem item = (AdItem) object;
    if (!item.getDemoMode()) {
      String age = NewLeadApplication.getInstance().getPreferences().getString("userAgeValue");
      // Nothing opens when the list is null or empty. The position indexes adItems, not the tapped
      // item, so it must be in range of that list.
      if (adItems != null && adItems.size() > 0 && !age.equals("<18")) {
        fragment.openAdItem((AdItem) adItems.get(position));
      }
    }
  }
}
