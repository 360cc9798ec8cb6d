/*
 * Click toggle for translations that updates the adapter, the switch and the englishOnly flag
 * together.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class DialogueClickListener implements View.OnClickListener {
    private final DialogueActivity activity;

    private DialogueClickListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DialogueActivity activity) {
        return new DialogueClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The old flag value is applied before it flips. For example, with englishOnly false,
        // translations hide, the switch unchecks and the flag becomes true.
        activity.adapter.setShowTranslation(activity.englishOnly);
        activity.switcher.setChecked(activity.englishOnly);
        activity.englishOnly = !activity.englishOnly;
    }
}
