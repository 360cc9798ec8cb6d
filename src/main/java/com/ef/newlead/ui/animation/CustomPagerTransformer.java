package com.ef.newlead.ui.animation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales and shifts pages according to their distance from the pager's center
 */
public class CustomPagerTransformer implements ViewPager.PageTransformer {

    private int translationDistance;
    private ViewPager pager;

    public CustomPagerTransformer(Context context) {
        translationDistance = dpToPx(context, 180);
    }

    @Override
    public void transformPage(View view, float position) {
        if (pager == null) {
            // Cached from the first page seen, so every page must share this parent.
            pager = (ViewPager) view.getParent();
        }

        // Calculate the mid point of this view relative to its coordinates within the ViewPager
        // - need to account for the ViewPagers scroll also
        final int left = view.getLeft() - pager.getScrollX() + (view.getMeasuredWidth() / 2);

        // Calculate distance from center of the pager to the midpoint of this view (in px)
        final int center = pager.getMeasuredWidth() / 2;
        // Example: a 1000px-wide pager with the page midpoint 1000px right of center gives inset
        // 150 and scale 0.85.
        final float myCenterInset = (left - center) * 0.15F;

        // The closer this view is to the center, the more we scale up
        // (settle on scale 1, when dead center)
        final float scale = 1 - Math.abs(myCenterInset / pager.getMeasuredWidth());

        // This fails only when a page is more than about 6.7 pager widths from center; such a page
        // keeps its last transform.
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(myCenterInset / pager.getMeasuredWidth() * -translationDistance);
        }
    }

    /**
     * Method to convert DP to PX
     *
     * @param context The context used to read the display metrics
     * @param dp      Measurement in DP
     * @return Measurement in PX
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, so 180dp at density 2.0 gives 360px.
        return (int) (density * dp + 0.5F);
    }
}
