package com.ef.newlead.ui.activity.lesson;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * A Uri set on this view goes to the activity, which handles it in the clearFragment method it
 * calls.
 */
final class DialogueListUriListener implements ImageUriView {
    private final DialogueListActivity activity;

    private DialogueListUriListener(DialogueListActivity activity) {
        this.activity = activity;
    }

    public static ImageUriView create(DialogueListActivity activity) {
        return new DialogueListUriListener(activity);
    }

    @Override
    public void setImageUri(Uri uri) {
        activity.lambda$clearFragment$18$DialogueListActivity(uri);
    }
}
