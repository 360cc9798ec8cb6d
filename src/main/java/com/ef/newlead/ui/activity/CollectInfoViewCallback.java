/*
 * Transform that takes the inflated post-login view, sets its message to the localized
 * login_please_complete_signup string and sets its user icon to the profile outline drawable.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.english24_7.R;

import unnamed.Transform;

/**
 * Fills the post-login snackbar view of CollectInfoActivity. Input must be a View, or the cast
 * throws.
 */
final class CollectInfoViewCallback implements Transform {
    private final CollectInfoActivity activity;

    private CollectInfoViewCallback(CollectInfoActivity activity) {
        this.activity = activity;
    }

    public static Transform create(CollectInfoActivity activity) {
        return new CollectInfoViewCallback(activity);
    }

    @Override
    public Object invoke(Object input) {
        // If either id is missing from the view, findViewById returns null and the call after it
        // throws.
        View view = (View)input;
        ((TextView) view.findViewById(R.id.post_login_msg))
                .setText(activity.getLocalizedString("login_please_complete_signup"));
        ((ImageView) view.findViewById(R.id.user_icon))
                .setImageResource(R.drawable.ic_profile_outlines);
        // Always returns null; the only result is the change to the view.
        return null;
    }
}
