/*
 * Playback view that loadPhrase gives to AudioPlayerManager. setImageUri ignores the uri and
 * clears the playing mark on the fragment's selectedPosition row.
 */
package com.ef.newlead.ui.fragment.home;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

final class PhraseUriListener implements ImageUriView {
  private final PhraseFragment fragment;

  private PhraseUriListener(final PhraseFragment fragment) {
    this.fragment = fragment;
  }

  public static ImageUriView create(final PhraseFragment fragment) {
    return new PhraseUriListener(fragment);
  }

  @Override
  public void setImageUri(final Uri uri) {
    fragment.adapter.clearPlayingItem(fragment.selectedPosition);
  }
}
