// App class absent from the first commit: RecyclerView pager that reports page changes.
package com.ef.newlead.ui.widget.recyclerviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView used as a pager of cards. The host attaches the snap helper; this view reports
 * which page is current (the one nearest the centre once scrolling stops) to its
 * OnPageChangedListeners.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    /**
     * It starts at NO_POSITION, so the first report has NO_POSITION as its old position.
     */
    private int currentPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state updates the page, so listeners don't hear the pages passed
                // during a drag or fling.
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentPosition(findCenterPosition());
                }
            }
        });
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A jump reports the requested position at once, without waiting for the idle state.
        updateCurrentPosition(position);
    }

    private void updateCurrentPosition(int position) {
        // NO_POSITION and the current page are ignored, so each page change is reported once.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        int oldPosition = currentPosition;
        currentPosition = position;
        // Iterating over a copy lets a listener add listeners during the callback without breaking
        // the loop.
        for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageChanged(oldPosition, position);
        }
    }

    /**
     * The adapter position of the child whose centre is nearest the centre of this view.
     */
    private int findCenterPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || getChildCount() == 0) {
            return NO_POSITION;
        }
        // Layout managers that are not a LinearLayoutManager are measured as horizontal.
        boolean horizontal = !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // The centre is taken from the full view size, padding included, in the same coordinates
        // as the child edges.
        int center = horizontal ? getWidth() / 2 : getHeight() / 2;

        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = horizontal
                    ? (child.getLeft() + child.getRight()) / 2
                    : (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            // The strict comparison gives ties to the earlier child. Example: width 1000 has
            // centre 500, and children centred at 300 and 700 are both 200 away, so the first one
            // wins.
            if (distance < bestDistance) {
                bestDistance = distance;
                // A child with no adapter position yields NO_POSITION, which updateCurrentPosition
                // ignores.
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }
}
