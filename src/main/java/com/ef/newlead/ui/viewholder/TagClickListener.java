/*
 * Each click flips the holder's selection flag, redraws the tag, then reports the new state by tag
 * id to the holder's listener, if one is set.
 */
package com.ef.newlead.ui.viewholder;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    private final TagViewHolder holder;

    private TagClickListener(TagViewHolder holder) {
        this.holder = holder;
    }


    public static View.OnClickListener create(TagViewHolder holder) {

        return new TagClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        // Flipped first so that refresh and the callback both see the new state.
        holder.selected = !holder.selected;
        holder.refresh();
        if (holder.listener != null) {
            if (holder.selected) {
                holder.listener.onTagSelected(holder.getTagId());
            } else {
                holder.listener.onTagDeselected(holder.getTagId());
            }
        }
    }
}
