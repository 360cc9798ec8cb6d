/*
 * Provides an abstract screen that shows a vertical RecyclerView list under an action row, with a
 * bottom bar that holds a continue button. setupToolbar() does the wiring once the views are
 * bound. It hides the toolbar, asks the subclass for the adapter, sends the continue button to
 * onBackClicked() and the back arrow to onBackPressed(), and lets the subclass add a status bar
 * spacer. Subclasses supply the adapter, the continue action and the spacer.
 */
package com.ef.newlead.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.adapter.AbstractBannerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.UiUtils;

public abstract class BaseShowCaseActivity extends BaseActivity {

    @BindView(R.id.action_parent_layout)
    public LinearLayout actionParentLayout;
    @BindView(R.id.arrow_back)
    protected ImageView arrowBack;

    @BindView(R.id.title_custom)
    protected TextView title;

    @BindView(R.id.dialogue_list)
    RecyclerView list;

    @BindView(R.id.dialogue_bottom_bar)
    ViewGroup bottomBar;

    @BindView(R.id.dialogue_continue_button)
    TextView next;

    private LinearLayoutManager layoutManager;

    public RecyclerView resetCountryLock() {
        return list;
    }

    public TextView applyTransitions() {
        return next;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_unit_introduction;
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    protected abstract AbstractBannerAdapter createAdapter();

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // Only a CardView bottom bar gets the 5 dp elevation, converted to pixels for this
        // screen's density; any other ViewGroup is left flat.
        if (bottomBar instanceof CardView) {
            ((CardView) bottomBar).setCardElevation(UiUtils.dpToPixels(this, 5));
        }

        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        final AbstractBannerAdapter abstractBannerAdapter = createAdapter();

        abstractBannerAdapter.setListener(BaseShowCaseAdapterListener.create(this));
        next.setOnClickListener(view -> onBackClicked());

        list.setAdapter(abstractBannerAdapter);
        layoutManager.setSmoothScrollbarEnabled(true);

        // Moved to the top of its parent's drawing order and given an opaque white background, so
        // list content that overlaps it stays hidden behind it.
        actionParentLayout.bringToFront();
        actionParentLayout.setBackgroundColor(Color.WHITE);
        // Lets list content draw into the list's padding instead of being cut off at the padding
        // edge.
        list.setClipToPadding(false);

        createStatusBarSpacer();
        UiUtils.hideToolbarWhenFilled(toolbar, list,
                abstractBannerAdapter, bottomBar);
        arrowBack.setOnClickListener(view -> onBackPressed());
    }

    protected abstract void onBackClicked();

    protected abstract void createStatusBarSpacer();

    /**
     * Builds a new one-element list on every call, so a caller can change it without affecting
     * later calls.
     */
    protected List<Object> getConfig() {
        List<Object> objects = new ArrayList<>();
        String backgroundColor = "String";
        objects.add(backgroundColor);
        return objects;
    }
}
