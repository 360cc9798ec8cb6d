/*
 * Listener handed to a DeletableEditText that keeps one EmailFragment, so that clearing the field
 * also empties the suggestions shown for the text that was just removed.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.ui.widget.DeletableEditText;

/**
 * Called when the DeletableEditText is cleared; clears the fragment's email suggestions.
 */
final class EmailDeleteCallback implements DeletableEditText.OnClearListener {
  private final EmailFragment fragment;

  private EmailDeleteCallback(EmailFragment fragment) {
    this.fragment = fragment;
  }

  public static DeletableEditText.OnClearListener create(EmailFragment fragment) {
    return new EmailDeleteCallback(fragment);
  }

  @Override
  public void onClear() {
    // Reads the fragment's suggestionAdapter field at clear time, so the adapter must be assigned
    // before the field can be cleared.
    this.fragment.suggestionAdapter.clearSuggestions();
  }
}
