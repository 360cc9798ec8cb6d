/*
 * Handles a tap on one row of the email suggestion list. It fills the EmailFragment's input with
 * that suggestion, hides the list and then closes the keyboard after a short delay. It works
 * directly on the fragment's suggestionAdapter, listView and input fields.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.AdapterView;
import android.text.Selection;
import unnamed.UiUtils;

/**
 * Puts the chosen suggestion into the input, like the suggestion list click of EmailFragment.
 */
final class EmailItemClickListener implements AdapterView.OnItemClickListener {
  private final EmailFragment fragment;

  private EmailItemClickListener(EmailFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(EmailFragment fragment) {
    return new EmailItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The position indexes into the fragment's adapter, which is not the parent's own adapter, so
    // both must list the same rows.
    String suggestion = fragment.suggestionAdapter.getSuggestion(position);
    fragment.listView.setVisibility(View.GONE);
    fragment.input.setText(suggestion);
    Selection.setSelection(fragment.input.getEditableText(), suggestion.length());
    // The keyboard is hidden 200 ms later through the list view's queue, so the check runs then
    // and skips the call if the fragment has no activity or the activity is finishing.
    fragment.listView.postDelayed(() -> {
      if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
        UiUtils.hideKeyboard(fragment.getActivity());
      }
    }, 200);
  }
}
