/*
 * Handles taps on unit rows in the home list. Unlocked units start a lesson download, locked ones
 * show a localized warning, and all others are ignored.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;

import unnamed.UnitItemViewData;
import unnamed.RecyclerItemClickListener;
import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity;

final class HomeUnitItemListener implements RecyclerItemClickListener {
  private final HomeUnitFragment fragment;

  private HomeUnitItemListener(HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(HomeUnitFragment fragment) {
    return new HomeUnitItemListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // The clicked item must be a UnitItemViewData, or the cast throws.
    UnitItemViewData data = (UnitItemViewData) item;
    // A tap does nothing while that unit's tag is downloading or when the item is in demo mode.
    if (!fragment.unitManager.isDownloading(data.getTag()) && !data.isDemoMode()) {
      if (!data.isLocked()) {
        // The position and the row's image view are stored on the fragment before downloadLesson
        // is called, so both are already set when it runs.
        fragment.selectedUnitIndex = position;
        fragment.unitImageView = view.findViewById(R.id.image_unit);
        fragment.downloadLesson(data.getTag());
      } else {
        ((BaseActivity) fragment.getActivity()).showAlert(fragment.getLocalizedString("unit_locked_warning"),
          fragment.getLocalizedString("action_ok"), false, () -> { });
      }
    }
  }
}
