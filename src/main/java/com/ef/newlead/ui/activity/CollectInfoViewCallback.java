package com.ef.newlead.ui.activity;

import android.view.View;

import unnamed.Transform;

/**
 * Adapts Transform to CollectInfoActivity.transformView. Input must be a View, or the cast throws.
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
        return CollectInfoActivity.transformView(activity, (View)input);
    }
}
