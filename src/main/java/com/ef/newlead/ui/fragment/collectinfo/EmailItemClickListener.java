package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards every item click unchanged, including parent, position and row id, to
 * EmailFragment.lambda$onCreateView$5.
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
    EmailFragment.lambda$onCreateView$5(this.fragment, parent, view, position, id);
  }
}
