/*
 * Base screen for the banner detail activities. It shows a recycler list whose rows are inflated
 * from the subclass's getBannerLayoutId and all filled by fillBannerContent. setupToolbar reads
 * the etag extra, sets the know-more text and the title, and attaches a scroll listener that
 * slides the title in and out. The back action opens FreeDemoActivity with the same etag. A Banner
 * registered through setBanner auto-plays between onStart and onStop.
 */
package com.ef.newlead.ui.activity.banners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseShowCaseActivity;
import com.ef.newlead.ui.adapter.AbstractBannerAdapter;
import com.youth.banner.Banner;

import java.util.List;

import unnamed.RecyclerViewHolder;
import unnamed.SlideAnimator;
import unnamed.UiUtils;

public abstract class BannerActivity extends BaseShowCaseActivity {
    /**
     * Null until a subclass registers one with setBanner; onStart and onStop skip autoplay while
     * it is null.
     */
    private Banner banner;
    private String etag;
    /**
     * Starts true, so the first scroll past the title height runs the show animation; the flag
     * keeps the animation to one run per change of state.
     */
    private boolean titleHidden = true;
    /**
     * Running sum of dy over all onScrolled calls.
     */
    private int scrollOffset;

    protected BannerListAdapter adapter;

    @Override
    public AbstractBannerAdapter createAdapter() {
        return createBannerAdapter();
    }

    public BannerActivity setBanner(Banner banner) {
        this.banner = banner;
        return this;
    }

    protected abstract int getBannerLayoutId();

    protected abstract void fillBannerContent(RecyclerViewHolder holder);
    protected abstract void initTitle();
    public BannerListAdapter createBannerAdapter() {
        // Each call makes a new adapter over getConfig's list and stores it in the adapter field.
        // The view returned by applyTransitions gets the same rounded black background.
        adapter = new BannerListAdapter(this, getConfig());
        applyTransitions().setBackgroundResource(R.drawable.bg_rounded_corners_black);
        adapter.setMoreText(getKnowMoreText())
                .setBackground(R.drawable.bg_rounded_corners_black);
        return adapter;
    }

    public String getKnowMoreText(){
        return getString(R.string.banner_know_more);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // Kept for onBackClicked, which forwards it to FreeDemoActivity and to trackFreeDemo.
        etag = getIntent().getStringExtra("etag");


        applyTransitions().setText(getKnowMoreText());
        initTitle();
        initScrollListener();
    }

    @Override
    protected void createStatusBarSpacer() {
        // Passes the recycler view from resetCountryLock, together with tasks that raise and lower
        // the action layout, to UiUtils.addScrollListener; that method decides when each task
        // runs.
        UiUtils.addScrollListener(resetCountryLock(), BannerRaiseTask.create(this), BannerLowerTask.create(this));
    }

    // Elevates the action layout by 2dp.
    static void raiseActionLayout(BannerActivity activity) {
        activity.actionParentLayout.setTranslationZ(1.0f * UiUtils.dpToPixels(activity, 2));
    }

    static void lowerActionLayout(BannerActivity activity) {
        activity.actionParentLayout.setTranslationZ(0f);
    }

    protected void initScrollListener() {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // off is the offset before this event, so the checks lag one event behind. Example
                // with a 100 px title: from offset 90, dy 20 does nothing; the next dy 20 starts
                // from 110 and shows the title.
                int off = scrollOffset;
                scrollOffset += dy;

                // Visibility is set on every qualifying downward scroll, but the slide-in runs
                // only when titleHidden was true.
                if (dy > 0 && off > title.getHeight()) {
                    title.setVisibility(View.VISIBLE);
                    if (titleHidden) {
                        SlideAnimator.getInstance().animateVisibility(title, true);
                        titleHidden = false;
                    }
                } else if (dy <= 0 && off <= title.getHeight()) {
                    if (!titleHidden) {
                        SlideAnimator.getInstance().animateVisibility(title, false);
                        titleHidden = true;
                    }
                }
            }
        };

        resetCountryLock().addOnScrollListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
    @Override
    protected void onBackClicked() {
        // This override does not call super; it opens FreeDemoActivity with the same etag and
        // records the event.
        Intent intent=new Intent(this,FreeDemoActivity.class);
        intent.putExtra("etag",etag);
        startActivity(intent);
        trackFreeDemo(etag);
    }

    // ------------ Setup Adapter ------------
    public class BannerListAdapter extends AbstractBannerAdapter<Object> {
        public BannerListAdapter(Context context, List<Object> list) {
            super(context, list);
        }

        @Override
        protected void bindItem(RecyclerViewHolder holder, int position, Object item) {
            // position and item are ignored, so every row is bound the same way.
            fillBannerContent(holder);
        }

        @Override
        public int getLayoutResId() {
            return getBannerLayoutId();
        }
    }
}
