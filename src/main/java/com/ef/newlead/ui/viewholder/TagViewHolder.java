/*
 * Wraps one inflated tag view and its MultiTagWrap, and draws its image, label and background to
 * match the current selection state. The constructor binds the views, attaches TagClickListener to
 * the layout and draws once. Each later click toggles selected and calls refresh, and an optional
 * TagSelectListener set through setListener is told of every change by tag id.
 */
package com.ef.newlead.ui.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.MultiTagWrap;

import unnamed.Checks;

public class TagViewHolder {

    @BindView(R.id.img_tag)
    ImageView image;
    @BindView(R.id.tv_tag)
    TextView text;
    @BindView(R.id.layout_tag)
    ViewGroup layoutParent;

    int layoutRes = R.layout.multi_tag_item;

    private final MultiTagWrap multiTagWrap;
    private View itemView;
    /**
     * Package-visible so TagClickListener can toggle it; refresh must run after any change for the
     * view to match the flag.
     */
    boolean selected;

    TagSelectListener listener;

    public TagViewHolder(View itemView, MultiTagWrap multiTagWrap, boolean selected) {
        Checks.checkNotNull(itemView);
        Checks.checkNotNull(multiTagWrap);
        this.itemView = itemView;
        this.selected = selected;
        this.multiTagWrap = multiTagWrap;
        // Views must be bound before the click listener is attached and before the first refresh,
        // because both use layoutParent, text and image.
        ButterKnife.bind(this, itemView);
        layoutParent.setOnClickListener(TagClickListener.create(this));
        refresh();
    }

    public TagViewHolder setListener(TagSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public String getTagId() {
        return multiTagWrap.getMultiTag().getId();
    }

    public TagViewHolder refresh() {
        text.setText(multiTagWrap.getMultiTag().getText());
        // Selected tags get black text with the selected image and background; unselected tags get
        // white text with the original image and the plain background.
        text.setTextColor(selected ? Color.BLACK : Color.WHITE);
        if (selected) {
            image.setImageResource(multiTagWrap.getSelectImg());
        } else {
            image.setImageResource(multiTagWrap.getOrginalImg());
        }
        layoutParent.setBackgroundResource(selected ? R.drawable.tag_rect_with_angle_select : R.drawable.tag_rect_with_angle);
        return this;
    }

    public interface TagSelectListener {
        void onTagSelected(String tagId);

        void onTagDeselected(String tagId);
    }

    private final int selectedBgRes = R.drawable.tag_rect_with_angle_select;
    private final int bgRes = R.drawable.tag_rect_with_angle;
}
