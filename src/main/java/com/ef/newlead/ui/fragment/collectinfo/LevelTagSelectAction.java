package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

import com.ef.newlead.data.model.databean.MultiTag;

import unnamed.ItemClickListener2;

final class LevelTagSelectAction implements ItemClickListener2 {
  private final LevelFragmentUpdate fragment;

  private LevelTagSelectAction(LevelFragmentUpdate fragment) {
    this.fragment = fragment;
  }

  public static ItemClickListener2 create(LevelFragmentUpdate fragment) {
    return new LevelTagSelectAction(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // The item must be a MultiTag or the cast throws; view and position pass through unchanged to
    // lambda$new$3.
    LevelFragmentUpdate.lambda$new$3(this.fragment, view, position, (MultiTag) item);
  }
}
