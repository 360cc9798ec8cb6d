/*
 * Scroll view that reports every scroll change to one optional listener, passing the new vertical
 * offset, its change since the last event, the bottom edge of the visible area and the height of
 * the first child, all in pixels.
 */
package com.ef.newlead.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * the params have unit px
         */
        void onScroll(int scrollY, int deltaY, int scrollPullHeight, int realHeight);
    }
    private OnScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom of the visible content area measured from the top of the content, e.g. scrollY
        // 100, height 800, padding 20 top and 20 bottom gives 860; compare with the child height
        // to detect reaching the end.
        int scrollPullHeight = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom();

        // Requires a child view; with none, getChildAt returns null and this throws.
        int childHeight = this.getChildAt(0).getHeight();
        if (scrollListener != null) {
            scrollListener.onScroll(t, t - oldt, scrollPullHeight, childHeight);
        }
    }
}
