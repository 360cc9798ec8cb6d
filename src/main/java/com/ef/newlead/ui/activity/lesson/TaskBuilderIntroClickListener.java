/*
 * Click listener that opens the avatar chooser of TaskBuilderIntroActivity.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import java.io.File;

final class TaskBuilderIntroClickListener implements View.OnClickListener {
    private final TaskBuilderIntroActivity activity;
    private final File file;

    private TaskBuilderIntroClickListener(TaskBuilderIntroActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    public static View.OnClickListener create(TaskBuilderIntroActivity activity, File file) {
        return new TaskBuilderIntroClickListener(activity, file);
    }

    @Override
    public void onClick(View view) {
        // The file is checked when the view is clicked. A null or missing file opens the chooser,
        // and an existing file makes the click do nothing.
        if (file == null || !file.exists()) {
            activity.avatarPicker.showChooser();
        }
    }
}
