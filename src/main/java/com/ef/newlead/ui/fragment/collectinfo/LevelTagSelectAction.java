package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

import com.ef.newlead.data.model.databean.MultiTag;

import unnamed.RecyclerItemClickListener;
import unnamed.ProfilePresenter;

final class LevelTagSelectAction implements RecyclerItemClickListener {
  private final LevelFragmentUpdate fragment;

  private LevelTagSelectAction(LevelFragmentUpdate fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(LevelFragmentUpdate fragment) {
    return new LevelTagSelectAction(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // The item must be a MultiTag or the cast throws; view and position pass through unchanged to
    // the level list click of LevelFragmentUpdate.
    MultiTag tag = (MultiTag) item;
    if (position != 0) {
      if (fragment.selectedLevelId != null && fragment.selectedLevelId.equals(tag.getId())) {
        fragment.selectedLevelId = null;
      } else {
        fragment.selectedLevelId = tag.getId();
      }
      fragment.levelAdapter.setSelectedId(((ProfilePresenter) fragment.presenter).mapLevelName(fragment.selectedLevelId));
      fragment.levelAdapter.notifyDataSetChanged();
      fragment.updateNextButton();
    }
  }
}
