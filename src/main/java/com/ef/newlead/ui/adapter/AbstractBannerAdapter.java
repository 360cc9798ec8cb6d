package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ef.english24_7.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

/**
 * Adapter of the showcase screens: the content rows from the subclass, then one action button
 * row at the end. The button does what the screen's bottom bar button does, through the
 * listener. UiUtils.hideToolbarWhenFilled removes that last row when the content fits the screen.
 */
public abstract class AbstractBannerAdapter<T> extends BaseRecyclerAdapter<T> {
    private static final int TYPE_ACTION = 1;

    public interface Listener {
        void onAction();
    }

    private Listener listener;
    private String moreText;
    private int backgroundRes;
    private int accentColor = Color.WHITE;
    private boolean actionVisible = true;

    public AbstractBannerAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AbstractBannerAdapter<T> setMoreText(String moreText) {
        this.moreText = moreText;
        return this;
    }

    public AbstractBannerAdapter<T> setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    /**
     * The text color of the action button; white unless set.
     */
    public AbstractBannerAdapter<T> setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (actionVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return actionVisible && position == items.size() ? TYPE_ACTION : 0;
    }

    /**
     * The action row is set up when it is created, so it works whatever the subclass binds.
     */
    @Override
    public RecyclerViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ACTION) {
            return super.inflateItemHolder(parent, viewType);
        }
        int margin = context.getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(margin, margin, margin, margin);

        TextView action = new TextView(context);
        action.setGravity(Gravity.CENTER);
        action.setPadding(margin, margin, margin, margin);
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_normal));
        action.setTextColor(accentColor);
        action.setText(moreText);
        if (backgroundRes != 0) {
            action.setBackgroundResource(backgroundRes);
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        row.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolder(context, row);
    }

    @Override
    public void bindHolder(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ACTION) {
            super.bindHolder(holder, position);
        }
    }

    /**
     * The last position is the action row; other positions are removed from the items.
     */
    @Override
    public void removeItem(int position) {
        if (actionVisible && position == items.size()) {
            actionVisible = false;
            notifyItemRemoved(position);
        } else {
            super.removeItem(position);
        }
    }
}
