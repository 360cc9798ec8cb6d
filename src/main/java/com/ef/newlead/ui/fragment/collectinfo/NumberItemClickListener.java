/*
 * Handles a tap on the area code list. It takes the tapped area from the list's adapter, stores
 * its country code on NumberFragment, shows its zip code in the areaCode view and hides the list.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.AdapterView;
import com.ef.newlead.ui.adapter.AreaCodeAdapter;

/**
 * Takes the chosen area code from the list's adapter, like the area list click of NumberFragment.
 */
final class NumberItemClickListener implements AdapterView.OnItemClickListener {
  private final NumberFragment fragment;

  private NumberItemClickListener(NumberFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(NumberFragment fragment) {
    return new NumberItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The clicked list's adapter must be an AreaCodeAdapter, or the cast throws.
    AreaCodeAdapter areaAdapter = (AreaCodeAdapter) parent.getAdapter();
    // The stored countryId and the shown code both come from the same entry at position, so they
    // always match each other.
    fragment.countryId = areaAdapter.getArea(position).getCountryCode();
    fragment.areaCode.setText(areaAdapter.getArea(position).getCountryZipCode());
    fragment.areaList.setVisibility(View.GONE);
  }
}
