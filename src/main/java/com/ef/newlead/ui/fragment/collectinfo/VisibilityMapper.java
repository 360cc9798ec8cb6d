/*
 * Adapts a View into a Transform: invoke casts its argument to Boolean and returns
 * BaseCollectInfoFragment.mapVisibility for the held view. A non-Boolean argument throws
 * ClassCastException.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

import unnamed.Transform;

final class VisibilityMapper implements Transform {
    private final View view;

    private VisibilityMapper(View view) {
        this.view = view;
    }

    public static Transform create(View view) {
        return new VisibilityMapper(view);
    }

    @Override
    public Object invoke(Object object) {
        return BaseCollectInfoFragment.mapVisibility(view, (Boolean)object);
    }
}
