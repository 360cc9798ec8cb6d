/*
 * Binds a list of headers and level tags. bindItem sends HeaderTag items to the title layout and
 * lets the bottom-bar check set their bottom padding through BottomPaddingFunction; every other
 * item goes to bindTag. bindTag draws the tag's text, its position number and either a selected or
 * a plain style, chosen by comparing the tag's id with selectedId. setSelectedId only stores the
 * id, so callers must refresh the adapter to restyle rows.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.MultiTag;

import java.util.List;

import unnamed.HeaderTag;
import unnamed.MultiTypeAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.ViewExtensionsKt;

public class MultiTagAdapter extends MultiTypeAdapter<MultiTag> {

    /**
     * Top and bottom colours of the vertical gradient painted on the selected tag's order number.
     */
    private final static int[] gradientColors = {0xFF148CDC, 0xFF00BEFF};
    String selectedId;
    /**
     * Normal bottom padding of a tag row, captured from the first tag view bound. -1 means it has
     * not been captured yet.
     */
    private int tagBottomPadding = -1;

    public MultiTagAdapter(Context context, List<MultiTag> items) {
        super(context, items);
    }

    @Override
    public int getLayoutForType(int type) {

        int layoutResId;
        switch (type) {
            case 1:
                layoutResId = R.layout.view_level_title_textview;
                break;
            case 2:
                layoutResId = R.layout.level_item;
                break;
            default:
                throw new UnsupportedOperationException("Unknown view type : " + type);
        }
        return layoutResId;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, MultiTag item) {
        if (item instanceof HeaderTag) {
            holder.setText(android.support.v4.R.id.title, item.getText());
            // The context must be a FragmentActivity or the cast throws.
            ViewExtensionsKt.checkBottomBarShown((FragmentActivity) context, BottomPaddingFunction.create(holder));
        } else {
            bindTag(holder, position, item);
        }
    }

    void bindTag(RecyclerViewHolder holder, int position, MultiTag tag) {
        View view = holder.itemView;
        if (tagBottomPadding < 0) {
            tagBottomPadding = view.getPaddingBottom();
        }
        // Recycled rows keep whatever padding they last had, so every bind sets it. The last item
        // gets the extra scrollable padding, and every other row gets the captured value back.
        if (position == getItemCount() - 1) {
            view.setPadding(view.getPaddingStart(), view.getPaddingTop(),
                    view.getPaddingEnd(),
                    view.getContext().getResources().getDimensionPixelSize(R.dimen.padding_bottom_scrollable_layout));
        } else {
            view.setPadding(view.getPaddingStart(), view.getPaddingTop(),
                    view.getPaddingEnd(), tagBottomPadding);
        }

        String id = tag.getId();
        // A null or empty selectedId selects no tag.
        boolean selected = !TextUtils.isEmpty(selectedId) && selectedId.equals(id);

        TextView tvOrder = (TextView) holder.getView(R.id.order);
        tvOrder.setText(String.valueOf(position));

        TextPaint paint = tvOrder.getPaint();
        // The TextPaint belongs to a recycled view, so unselected rows clear the shader; otherwise
        // a gradient from an earlier bind would stay.
        if (selected) {
            paint.setShader(new LinearGradient(0, 0, 0, tvOrder.getTextSize(), gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
        }

        holder.setText(R.id.tv_tag, tag.getText());
        holder.setText(R.id.tag_content_tv, tag.getDescription());
        int color = selected ? Color.BLACK : Color.WHITE;
        holder.setTextColor(R.id.order, color);
        holder.setTextColor(R.id.tv_tag, color);
        holder.setTextColor(R.id.tag_content_tv, color);
        holder.setBackgroundRes(R.id.layout_tag, selected ? R.drawable.tag_rect_with_angle_select : R.drawable.tag_rect_with_angle);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
