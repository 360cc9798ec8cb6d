/*
 * View click listener built through create that forwards the stored activity and the clicked view
 * to the static TemplateUnsupportedActivity.access$2100.
 */
package com.ef.newlead.ui.activity;

import android.view.View;

final class TemplateUnsupportedClickListener implements View.OnClickListener {
  private final TemplateUnsupportedActivity activity;

  private TemplateUnsupportedClickListener(TemplateUnsupportedActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TemplateUnsupportedActivity activity) {
    return new TemplateUnsupportedClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    TemplateUnsupportedActivity.access$2100(activity, view);
  }
}
