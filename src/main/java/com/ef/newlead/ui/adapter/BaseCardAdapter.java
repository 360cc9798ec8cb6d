/*
 * Sizes each card to a page width derived from the screen, and can also set the card's height from
 * that width. The width is worked out once per adapter. While it is still zero, sizeCard defers to
 * a one-shot global layout listener on the bound item view, which computes the width, applies it
 * and then calls bindCard. Once the width is known, later binds apply it directly.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.ef.english24_7.R;

import java.util.List;

import unnamed.Logger;
import unnamed.MultiTypeAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.TypedItem;
import unnamed.UiUtils;

public abstract class BaseCardAdapter<T extends TypedItem> extends MultiTypeAdapter {
    private final boolean keepAspectRatio;
    protected final float cardSpace;
    /**
     * Zero means not yet measured; only the layout listener sets it.
     */
    private int pageWidth;

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, TypedItem card) {
        sizeCard(holder, position, (T) card);
    }

    public BaseCardAdapter(Context context, List<T> items, boolean keepAspectRatio) {
        super(context, items);

        cardSpace = context.getResources().getDimension(R.dimen.card_space_unit);
        this.keepAspectRatio = keepAspectRatio;
    }

    /**
     * Resize card layout if needed and bind with data.
     * @param holder    the recycler view holder
     * @param viewType  the view type
     * @param item  item data object.
     */
    protected void sizeCard(RecyclerViewHolder holder, int viewType, TypedItem item) {
        // Every holder bound before the first listener fires registers its own listener, and each
        // one recomputes the same width.
        if (isPageWidthUnset()) {
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so each registration runs only once.
                    holder.itemView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);

                    Context context = holder.itemView.getContext();
                    // Four card spaces are taken off the screen width; for example, 1080 px with a
                    // 24 px space gives 1080 - 96 = 984.
                    pageWidth = (int) (UiUtils.getScreenWidth(context) - 4 * cardSpace);
                    Logger.debug(">>> page width : %d", pageWidth);

                    holder.itemView.getLayoutParams().width = pageWidth;

                    if (keepAspectRatio) {
                        // With a width of 984, the height is 984 / 0.9411765, about 1045.5,
                        // truncated to 1045.
                        int pageHeight = (int) (pageWidth / 0.9411765F);
                        holder.itemView.getLayoutParams().height = pageHeight;
                    }

                    holder.itemView.requestLayout();

                    bindCard(holder, (T) item);
                }
            });
        } else {
            holder.itemView.getLayoutParams().width = pageWidth;

            if (keepAspectRatio) {
                int pageHeight = (int) (pageWidth / 0.9411765F);
                holder.itemView.getLayoutParams().height = pageHeight;
            }

            holder.itemView.requestLayout();
        }
    }


    protected void bindCard(RecyclerViewHolder holder, T item) { }

    protected boolean isPageWidthUnset() {
        return pageWidth == 0;
    }
}
