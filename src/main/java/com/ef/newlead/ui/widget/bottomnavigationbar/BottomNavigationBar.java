/*
 * Bottom tab bar that builds one item per page of a TabPagerAdapter taken from a FragmentSwitcher,
 * and keeps the bar highlight and the switcher's page in step. The constructors only inflate the
 * container, so setFragmentManager must be called before any click or setCurrentItem, since those
 * use the adapter and switcher. The selected tab is tracked in currentIndex, starting at 0.
 * Selecting a tab recolours it and animates it upward and larger, while the previous tab is
 * restored. A red badge per tab is kept by index for setBadgeVisible.
 */
package com.ef.newlead.ui.widget.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ef.english24_7.R;
import com.ef.newlead.ui.adapter.TabPagerAdapter;

import java.util.HashMap;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import unnamed.FragmentSwitcher;
import unnamed.UiUtils;

public class BottomNavigationBar extends FrameLayout implements View.OnClickListener {

    private Context context;
    private LinearLayout itemContainer;
    private FragmentSwitcher fragmentManager;
    private TabPagerAdapter adapter;
    private int currentIndex;

    /**
     * Lift of the selected item, 2dp converted to pixels, applied as an upward translation.
     */
    private int liftOffset;
    private int selectedColor = Color.parseColor("#0078ff");
    private int unselectedColor = Color.parseColor("#8c8c8c");
    /**
     * Badge image of each tab keyed by its index, filled in setupItems.
     */
    private Map<Integer, ImageView> badgeViews;

    private OnItemSelectedListener listener;

    public BottomNavigationBar(Context context) {
        super(context);
        init(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomNavigationBar setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    private void init(Context context) {
        this.context = context;
        badgeViews = new HashMap<>();
        this.liftOffset = UiUtils.dpToPixels(context, 2);
        currentIndex = 0;
        itemContainer = (LinearLayout) View.inflate(context, R.layout.view_bottom_navigation_bar,
                this).findViewById(R.id.bb_bottom_bar_item_container);
    }

    public void setFragmentManager(FragmentSwitcher fragmentManager) {
        this.fragmentManager = fragmentManager;
        // The provider must be a TabPagerAdapter, otherwise this cast throws ClassCastException.
        adapter = (TabPagerAdapter) this.fragmentManager.getProvider();
        setupItems();
    }

    private void setupItems() {
        int size = adapter.getCount();
        View[] itemViews = new View[size];
        // i and j advance together, so item i is stored at position i and child order matches
        // adapter order.
        for (int i = 0, j = 0; i < size; i++, j++) {
            ViewGroup itemView = (ViewGroup)
                    View.inflate(context, R.layout.item_bottombar, null);
            ((ImageView) itemView.findViewById(R.id.bottom_bar_icon)).setImageResource(adapter.getTabId(i));
            ImageView badgeView = (ImageView) itemView.findViewById(R.id.bottom_red_icon);
            badgeViews.put(i, badgeView);
            ((AutofitTextView) itemView.findViewById(R.id.bottom_bar_title)).setText(adapter.getPageTitle(i));
            itemView.setOnClickListener(this);
            // The title is stored as the tag so onClick can turn the clicked view back into a page
            // index.
            itemView.setTag(adapter.getPageTitle(i));
            itemViews[j] = itemView;
        }
        // Screen width is split evenly, e.g. 1080px over 4 tabs gives 270px each; an adapter with
        // no pages divides by zero here.
        int itemWidth = UiUtils.getScreenWidth(context) / size;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (View item : itemViews) {
            item.setLayoutParams(params);
            itemContainer.addView(item);
        }
        // The initial tab is highlighted and its page shown without notifying the listener.
        updateItemState(itemContainer.getChildAt(currentIndex), true);
        fragmentManager.selectPage(currentIndex);
    }

    private void updateItemState(View itemView, boolean selected) {
        int color;
        float translationOffset;
        float scale;

        if (selected) {
            color = selectedColor;
            // Negative translation moves the item up by liftOffset.
            translationOffset = -liftOffset;
            scale = 1.15f;
        } else {
            color = unselectedColor;
            translationOffset = 0;
            scale = 1.0f;
        }

        ImageView icon = (ImageView) itemView.findViewById(R.id.bottom_bar_icon);
        AutofitTextView title = (AutofitTextView) itemView.findViewById(R.id.bottom_bar_title);
        icon.setColorFilter(color);
        title.setTextColor(color);
        title.animate().
                setDuration(250).
                scaleX(scale).scaleY(scale).
                start();
        itemView.animate().
                setDuration(250).
                translationY(translationOffset).
                start();
    }

    @Override
    public void onClick(View v) {
        int newIndex = adapter.indexOfTitle((String) v.getTag());
        // Clicking the tab that is already selected does nothing.
        if (newIndex != currentIndex) {
            fragmentManager.selectPage(newIndex);
            updateItemState(v, true);
            // currentIndex still holds the old tab here, so it must be deselected before
            // currentIndex is overwritten.
            updateItemState(itemContainer.getChildAt(currentIndex), false);
            currentIndex = newIndex;
            if (listener != null) {
                listener.onItemSelected(newIndex);
            }
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index must be a valid child position; the listener is notified even when the index is
     * already selected.
     */
    public void setCurrentItem(int index) {
        if (index != currentIndex) {
            updateItemState(itemContainer.getChildAt(currentIndex), false);
            updateItemState(itemContainer.getChildAt(index), true);
            fragmentManager.selectPage(index);
            currentIndex = index;
        }
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }

    /**
     * Shows the badge at index only if visible is true and hides every other badge, so at most one
     * badge shows; an index with no tab hides them all.
     */
    public void setBadgeVisible(String title, boolean visible, int index) {
        for (Map.Entry<Integer, ImageView> entry : badgeViews.entrySet()) {
            ImageView badgeView = entry.getValue();
            if (entry.getKey() == index) {
                if (visible) {
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
