/*
 * Callback that sets a view holder's bottom padding from a yes/no flag about a bottom decoration
 * bar, leaving the start, top and end padding as they are.
 */
package com.ef.newlead.ui.adapter;

import android.content.res.Resources;

import com.ef.english24_7.R;

import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import kotlin.jvm.functions.Function1;

final class BottomPaddingFunction implements Function1 {

    private final RecyclerViewHolder holder;

    private BottomPaddingFunction(RecyclerViewHolder holder) {
        this.holder = holder;
    }

    public static Function1 create(RecyclerViewHolder holder) {
        return new BottomPaddingFunction(holder);
    }

    @Override
    public Object invoke(Object input) {
        boolean hasBar = (Boolean) input;
        Logger.info(" >>> has bottom decoration bar : %b", hasBar);
        Resources resources = holder.itemView.getContext().getResources();
        int bottom = hasBar ? resources.getDimensionPixelSize(R.dimen.signup_title_margin_bottom_small_screen) :
                resources.getDimensionPixelSize(R.dimen.signup_title_margin_bottom_big_screen);
        holder.itemView.setPadding(holder.itemView.getPaddingStart(), holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingEnd(), bottom);
        return null;
    }
}
