/*
 * Routes a phrase list tap by the Phrasebook item's type. Type 1 toggles that row in the
 * fragment's adapter, and type 2 loads and plays the phrase through loadPhrase.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;

import com.ef.newlead.data.model.databean.Phrasebook;

import unnamed.RecyclerItemClickListener;

final class PhraseItemClickListener implements RecyclerItemClickListener {
  private final PhraseFragment fragment;

  private PhraseItemClickListener(final PhraseFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(final PhraseFragment fragment) {
    return new PhraseItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    final Phrasebook phrasebook = (Phrasebook) object;

    switch (phrasebook.getType()) {
      case 1:
        fragment.adapter.togglePhrasebook(phrasebook, position);
        break;

      case 2:
        fragment.loadPhrase(position, phrasebook);
        break;

      // Any other type is ignored, so such rows do nothing when tapped.
      default:
        break;
    }
  }
}
