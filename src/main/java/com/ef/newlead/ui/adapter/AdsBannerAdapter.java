package com.ef.newlead.ui.adapter;

import android.content.Context;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.AdItem;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

import unnamed.RecyclerViewHolder;
import unnamed.RoundedImageLoader;
import unnamed.TypedItem;

public class AdsBannerAdapter extends BaseCardAdapter {

    ImageLoaderInterface imageLoader;
    List<AdItem> items2;

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Object card) {
        // The position is passed where a view type is expected.
        bindAdItemWithImage(holder, position, (AdItem) card);
    }

    protected void bindBannerCard(RecyclerViewHolder holder, int viewType, TypedItem bannerAd) {
        bindAdItem(holder, viewType, (AdItem) bannerAd);
    }

    @Override
    protected void sizeCard(RecyclerViewHolder holder, int viewType, TypedItem item) {
        // This must call bindAdItemWithImage, which calls super.sizeCard. Calling this.sizeCard
        // from there would recurse without end.
        bindAdItemWithImage(holder, viewType, (AdItem) item);
    }

    public AdsBannerAdapter(Context context, List<AdItem> items) {
        super(context, items, false);
        items2 = items;
        imageLoader = new RoundedImageLoader();
    }

    @Override
    public int getLayoutForType(int viewType) {
        int layoutId;

        // Only view types 241 and 242 are supported. Any other type throws
        // IllegalArgumentException.
        if (viewType == 241) {
            layoutId = R.layout.view_item_ads_card;
        } else if (viewType == 242) {
            layoutId = R.layout.view_unit_card_ads_item_demo;
        } else {
            throw new IllegalArgumentException(String.format("Unsupported banner item found with type : %d", viewType));
        }
        return layoutId;
    }


    /**
     * Binds the ad card the same way as {@link #bindAdItemWithImage}.
     *
     * @param holder    the recycler view holder
     * @param viewType  the view type
     * @param ad  item data object.
     */
    protected void bindAdItem(RecyclerViewHolder holder, int viewType, AdItem ad) {
        bindAdItemWithImage(holder, viewType, ad);
    }

    /**
     * Sizes the card and loads its image unless the ad is in demo mode.
     *
     * @param holder    the recycler view holder
     * @param viewType  the view type
     * @param ad  item data object.
     */
    protected void bindAdItemWithImage(RecyclerViewHolder holder, int viewType, AdItem ad) {
        super.sizeCard(holder, viewType, ad);

        // Demo-mode ads are still sized, but no image is loaded for them.
        if (!ad.getDemoMode()) {
            holder.setImageUrl(R.id.image_ads, ad.getImageUrl());
        }
    }

    /**
     * items2 is the list object given to the base constructor, and it is mutated in place. A null
     * or empty argument leaves the list empty. Passing items2 itself clears it before the copy.
     */
    public void setItems2(List<AdItem> items) {
        items2.clear();

        if (items != null && items.size() > 0) {
            for (AdItem ad : items) {
                items2.add(ad);
            }
        }

        notifyDataSetChanged();
    }
}
