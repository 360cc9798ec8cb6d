/*
 * Binds unit cards of type UnitItemViewData. The BaseCardAdapter hooks for plain binds, typed
 * binds and card sizing all end in bindUnitItem, which first sizes the card through the base
 * class. Each card is then shown as a demo, as under construction, or as a normal unit with
 * progress, stars and an image. Binds that carry a payload skip all of this and only update the
 * download progress bar of the card whose tag matches.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.StarsView;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.FontTextView;

import java.util.List;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.RecyclerViewHolder;
import unnamed.TypedItem;
import unnamed.UiUtils;
import unnamed.UnitItemViewData;

public class UnitCardAdapter extends BaseCardAdapter {
    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Object object) {
        // Every item must be a UnitItemViewData, or the cast throws.
        bindUnitItem(holder, position, (UnitItemViewData) object);
    }

    @Override
    protected void bindTypedItem(RecyclerViewHolder holder, int position, TypedItem data) {
        bindUnit(holder, position, (UnitItemViewData) data);
    }

    @Override
    protected void sizeCard(RecyclerViewHolder holder, int position, TypedItem data) {
        // bindUnitItem calls super.sizeCard, not this override, so sizing does not loop back here.
        bindUnitItem(holder, position, (UnitItemViewData) data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Binds with payloads update only the download bar; binds without payloads get the full
        // bind.
        bindWithPayloads((RecyclerViewHolder) holder, position, (List<Object>) payloads);
    }

    public UnitCardAdapter(Context context, List<UnitItemViewData> units) {
        super(context, units, false);
    }

    @Override
    public int getLayoutForType(int type) {
        // Only the normal and demo types have layouts; any other type throws with the type in the
        // message.
        int normalType = UnitItemViewData.Companion.getNormalViewType();
        int demoType = UnitItemViewData.Companion.getDemoViewType();

        int resId;
        if (type == normalType) {
            resId = R.layout.view_unit_card_item;
        } else if (type == demoType) {
            resId = R.layout.view_unit_card_item_demo;
        } else {
            throw new IllegalArgumentException(String.format("Unsupported unit item found with type : %d", type));
        }

        return resId;
    }

    protected void bindUnit(RecyclerViewHolder holder, int position, UnitItemViewData item) {
        bindUnitItem(holder, position, item);
    }

    protected void bindUnitItem(RecyclerViewHolder holder, int position, UnitItemViewData item) {
        super.sizeCard(holder, position, item);

        if (item.isDemoMode()) {
            // Demo items need no further binding
            return;
        }

        // The normal card body is hidden and only the title and description are shown in the
        // ongoing layout.
        if (item.isUnderConstructionShown()) {
            // Under construction
            holder.setVisible(R.id.view_unit_item_parent, false);
            holder.setVisible(R.id.ongoing_item_parent, true);
            holder
                    .setText(R.id.title_ongoing, item.getTitle())
                    .setText(R.id.description_ongoing, item.getDescription());

            return;
        }

        // Both parents are set on every bind because a recycled holder may have shown the other
        // layout.
        holder.setVisible(R.id.view_unit_item_parent, true);
        holder.setVisible(R.id.ongoing_item_parent, false);

        holder
                .setText(R.id.tag, item.getCategory())
                .setText(android.support.v4.R.id.title, item.getTitle())
                .setText(R.id.description, item.getDescription());

        ProgressBar progressBar = holder.getView(R.id.unit_progressbar);
        FontTextView progressText = holder.getView(R.id.unit_progress_text);
        StarsView stars = holder.getView(R.id.unit_stars);

        // A progress of 0 hides all three views. A value below 100 shows the bar and text, and 100
        // or more shows the stars with the score.
        if (item.getProgress() == 0) {
            // Not started yet
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            stars.setVisibility(View.INVISIBLE);
        } else if (item.getProgress() < 100) {
            // started (not finished) yet
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            stars.setVisibility(View.INVISIBLE);

            int progress = item.getProgress();
            progressBar.setProgress(progress);
            // For example, a progress of 42 shows the text "42%".
            progressText.setText(String.format("%d%%", progress));
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            stars.setVisibility(View.VISIBLE);

            stars.setStars(item.getScore());
        }

        Context ctx = holder.itemView.getContext();

        String imageUrl = item.getImageUrl();
        ImageView img = holder.getView(R.id.image_unit);
        // A locked unit shows the status icon and a half-transparent, grey-masked image. The
        // unlocked branch resets the background and alpha so a recycled locked card does not keep
        // them.
        if (item.isLocked()) {
            holder.setVisible(R.id.image_lesson_status, true);

            UiUtils.loadScaledImage(ctx, img, imageUrl);
            img.setBackgroundResource(R.drawable.bg_rounded_corners_gray_custom_image_mask);
            img.setAlpha(0.5f);
        } else {
            holder.setVisible(R.id.image_lesson_status, false);

            AppUtils.load(ctx, img, imageUrl);
            img.setBackgroundResource(0);
            img.setAlpha(1f);
        }
    }

    public void bindWithPayloads(RecyclerViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it must be a Pair of tag and percentage.
        if (payloads != null && payloads.size() > 0) {
            Logger.debug(">>> progress update pos : %d", position);

            UnitItemViewData item = (UnitItemViewData) getItem(position);
            if (item.isUnderConstructionShown()) {
                // Units under construction get no progress updates
                return;
            }


            @SuppressWarnings("unchecked") Pair<String, Integer> extra = (Pair<String, Integer>) payloads.get(0);
            int percentage = extra.second;
            String tag = extra.first;

            ColorfulProgressBar progressBar = holder.getView(R.id.downloading_progressbar);
            String currentTag = item.getTag();
            // Only the card whose tag matches the payload shows the bar, and others hide theirs.
            // For example, 65 becomes a portion of 0.65.
            if (currentTag.equals(tag)) {
                Logger.debug(">>> ongoing progress %d", percentage);
                progressBar.setVisibility(View.VISIBLE);

                float portion = percentage * 1f / 100;
                progressBar.setProgress(portion);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null or empty payload list falls back to the base class's full bind.
            super.bindHolder(holder, position);
        }
    }
}
