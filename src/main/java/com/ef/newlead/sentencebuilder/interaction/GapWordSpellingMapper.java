/*
 * Callback passed to checkBottomBarShown with a Boolean. When a bottom decoration bar is reported,
 * it narrows the letter grid's margins, shrinks every TextView chip to an itemHeightSmall square,
 * and sets the small top margin on topLayout's parent. It then requests layout so the new params
 * apply. With no bar, nothing changes.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.english24_7.R;

import unnamed.Logger;
import kotlin.jvm.functions.Function1;

final class GapWordSpellingMapper implements Function1 {
    private final GapWordSpellingContainer container;

    private GapWordSpellingMapper(GapWordSpellingContainer container) {
        this.container = container;
    }

    public static Function1 create(GapWordSpellingContainer container) {
        return new GapWordSpellingMapper(container);
    }

    // Shrinks the letter grid and margins when the screen has a bottom decoration bar.
    @Override
    public Object invoke(Object o) {
        // Unboxing throws if the argument is null or not a Boolean.
        boolean hasBar = (Boolean) o;
        Logger.debug(" >>> has bottom decoration bar : %b", hasBar);
        if (hasBar) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.flexboxLayout.getLayoutParams();

            Resources res = container.context.getResources();
            int bottomMargin = res.getDimensionPixelSize(R.dimen.legal_button_margin_top);
            int horizontalMargin = res.getDimensionPixelSize(R.dimen.margin_horizontal_small_letter_fill);
            layoutParams.setMargins(horizontalMargin, layoutParams.topMargin, horizontalMargin, bottomMargin);
            layoutParams.bottomMargin = bottomMargin;

            int childCount = container.flexboxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.flexboxLayout.getChildAt(i);
                // Only TextView children are resized; styleItem first sized them at itemHeight.
                if (child instanceof TextView) {
                    child.getLayoutParams().width = container.itemHeightSmall;
                    child.getLayoutParams().height = container.itemHeightSmall;
                }
            }

            ViewGroup textParent = ((ViewGroup) container.topLayout.getParent());
            ((ViewGroup.MarginLayoutParams) textParent.getLayoutParams()).topMargin
                    = container.topMarginSmall;
            // Layout params changed in place take effect only after a layout request.
            container.flexboxLayout.invalidate();
            container.flexboxLayout.requestLayout();
            textParent.requestLayout();
        }

        // Function1 needs a return value; callers get null.
        return null;
    }
}
