/*
 * Handles the translation switch of DialogueActivity by saving the choice as a preference and
 * showing or hiding translations in the adapter.
 */
package com.ef.newlead.ui.activity.lesson;

import android.widget.CompoundButton;

final class DialogueCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DialogueActivity activity;

    private DialogueCheckedListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(DialogueActivity activity) {
        return new DialogueCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The stored flag is the inverse of the switch: checked stores false under
        // enable_translation_hidden, and unchecked stores true.
        activity.getPreferences().putBoolean("enable_translation_hidden", !isChecked);
        if (isChecked) {
            activity.adapter.setShowTranslation(true);
        } else {
            activity.adapter.setShowTranslation(false);
            // Only hiding translations is tracked; showing them is not.
            activity.trackHideTranslation();
        }
    }
}
