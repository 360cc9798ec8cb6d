package com.ef.newlead.ui.activity.lesson;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * Each Uri set on this view goes to the activity, so the activity handles the image, not the view.
 */
final class RolePlayUriListener implements ImageUriView {
    private final RolePlayActivity activity;

    private RolePlayUriListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static ImageUriView create(RolePlayActivity activity) {
        return new RolePlayUriListener(activity);
    }

    @Override
    public void setImageUri(Uri uri) {
        activity.lambda$clearRoleFragment$4$RolePlayActivity(uri);
    }
}
