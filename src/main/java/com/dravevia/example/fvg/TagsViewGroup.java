package com.dravevia.example.fvg;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.ef.english24_7.R;
import com.ef.newlead.Styles;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;

public class TagsViewGroup extends ViewGroup {

    /**
     * The number of pixels to draw vertically in between each item.
     *
     * There will be no space by default
     */
    private int verticalSpacing = 0;

    /**
     * The number of pixels to draw horizontally in between each item.
     *
     * There will be no space by default
     */
    private int horizontalSpacing = 0;

    /**
     * All of these are populated while in onMeasure()
     */
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    /**
     * Adapter for fetching the views to fill the rows
     */
    private ListAdapter adapter;

    /**
     * The height of the views in this group, each row will be the same height
     * as each non-empty row uses up the full height anyway
     */
    private int rowHeight = -1;

    /**
     * Minimum rows is the minimum rows of views to display when the height
     * of this view is unspecified. If there are more than the minimum rows of views,
     * then they will increase the height of the view
     */
    private int minimumRows;

    /**
     * Layout params used for every added child
     */
    private MarginLayoutParams childParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * This will hold old views for re-use
     */
    private Stack<View> recycledViews = new Stack<>();

    private boolean centralise = true;

    public TagsViewGroup(Context context) {
        super(context);
        init();
    }

    public TagsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // This constructor applies R.style.tags as the default style.
        loadAttributes(context, attrs, R.style.tags);
    }

    public TagsViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        TypedValue styleValue = new TypedValue();
        int styleRes = context.getTheme().resolveAttribute(defStyle, styleValue, true) ? styleValue.resourceId : 0;
        loadAttributes(context, attrs, styleRes);
    }

    public void init() {

    }

    /**
     * Load the tags view group attributes
     * @param context
     * @param attrs
     * @param defStyle
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styles.Styleable.TagsViewGroup, 0, defStyle);

        int cnt = array.getIndexCount();

        for(int i = 0; i < cnt; i++) {
            switch(array.getIndex(i)) {
                // Cases are index positions within Styles.Styleable.TagsViewGroup.
                case 0:
                    // vertical spacing
                    int vSpace = array.getDimensionPixelOffset(0, verticalSpacing);

                    // Only positive values are applied, so 0 keeps the current spacing.
                    if(vSpace > 0) {
                        setVerticalSpacing(vSpace);
                    }

                    break;
                case 1:
                    // horizontal spacing
                    int hSpace = array.getDimensionPixelOffset(1, horizontalSpacing);

                    if(hSpace > 0) {
                        setHorizontalSpacing(hSpace);
                    }

                    break;
                case 2:
                    // minimum rows
                    int rows = array.getInt(2, 2);

                    if(rows > 0) {
                        setMinimumRows(rows);
                    }
            }
        }

        array.recycle();
    }

    public void setHorizontalSpacing(int pixels) {
        // Negative values are clamped to 0.
        horizontalSpacing = pixels < 0 ? 0 : pixels;
    }

    public void setVerticalSpacing(int pixels) {
        verticalSpacing = pixels < 0  ? 0 : pixels;
    }

    public void setMinimumRows(int rows) {
        // Values of zero or less are ignored, and the previous value is kept.
        if(rows > 0) {
            minimumRows = rows;
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }
    public void setAdapter(ListAdapter adapter) {
        setAdapter(adapter, null);
    }

    public void setAdapter(ListAdapter adapter, OnClickListener listener) {
        this.adapter = adapter;

        // A null adapter is stored but leaves the existing children attached.
        if(null != this.adapter) {
            int currentChildCount = this.getChildCount();

            // Current children are pushed before removeAllViews() so the adapter can get them back
            // as convertView, last pushed first.
            for(int i = 0; i < currentChildCount; i++) {
                recycledViews.push(this.getChildAt(i));
            }

            removeAllViews();

            int count = this.adapter.getCount();

            for(int i = 0; i < count; i++) {
                View convertView = this.adapter.getView(i, recycledViews.empty() ? null : recycledViews.pop(), this);

                // rowHeight is taken from the first view measured and is never reset. Every row,
                // including rows from a later adapter, uses that height, and it stays -1 until an
                // adapter has produced a view.
                if(rowHeight < 0) {
                    convertView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    rowHeight = convertView.getMeasuredHeight();
                }

                // The same params object is passed for every child.
                this.addView(convertView, i, childParams);

                if(null != listener) {
                    convertView.setOnClickListener(listener);
                }
            }

            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // cache the values of the padding
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();

        // With unspecified width all children go on one row. The height is then padding plus
        // rowHeight.
        if(widthMode == MeasureSpec.UNSPECIFIED) {
            // lay all children out in a single row
            int childCount = this.getChildCount();
            int sumWidth = 0;

            for(int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                int childHeight = child.getMeasuredHeight();
                int childWidth = child.getMeasuredWidth();
                sumWidth += child.getMeasuredWidth();

                if(i + 1 < childCount) {
                    sumWidth += horizontalSpacing;
                }
            }

            heightSize = paddingTop + rowHeight + paddingBottom;
            widthSize = sumWidth + paddingLeft + paddingRight;

        } else {
            // work out the number of rows needed to fit the children
            int availableWidth = widthSize - paddingLeft - paddingRight;

            int affordableWidth = availableWidth;
            int childCount = this.getChildCount();
            int rowTotalWidth = 0;
            int rows = 0;

            for(int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                int childHeight = child.getMeasuredHeight();
                int childWidth = child.getMeasuredWidth();

                // A child starts a new row once the row's width plus the child plus one spacing
                // reaches the available width. onLayout uses the same test, so the row count here
                // matches the rows laid out there.
                if((rowTotalWidth + childWidth + horizontalSpacing) >= affordableWidth) {
                    rowTotalWidth = 0;
                    rows++;
                }

                rowTotalWidth += (childWidth + horizontalSpacing);
            }

            // The loop counts only row breaks, so one is added for the last row. With no children
            // this still gives one row.
            rows++;

            switch(heightMode) {
                case MeasureSpec.AT_MOST:
                    // use the height required by the rows, capped at the given size
                    int required = (rows * (rowHeight + verticalSpacing)) - verticalSpacing + paddingTop + paddingBottom;
                    // The height is capped at the given size.
                    heightSize = required > heightSize ? heightSize : required;

                    break;
                case MeasureSpec.EXACTLY:
                    // we have no real say in the measurement, height will be the value passed
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // use at least the minimum number of rows
                    rows = rows < minimumRows ? minimumRows : rows;

                    heightSize = rows * (rowHeight + verticalSpacing)
                                    - verticalSpacing + paddingTop + paddingBottom;
                    break;
                default:
                    heightSize = 0;
                    break;
            }
        }

        // The measured size is never below the suggested minimum width or height.
        setMeasuredDimension(widthSize < minWidth ? minWidth : widthSize,
                heightSize < minHeight ? minHeight : heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The padding fields are filled in onMeasure, so this relies on a measure pass having run
        // first.
        int currentLeft = paddingLeft;
        int currentTop = paddingTop;

        // within each row, centralise the group of child views
        // store the children of each row in the rows cache
        Map<Integer, LinkedList<View>> rowCache = new HashMap<>();

        int availableRight = (r - l) - paddingRight;
        int row = 0;

        for(int i = 0; i < this.getChildCount(); i++) {
            View child = getChildAt(i);

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // Lay this child out on this row, or move to the next one if it doesn't fit
            if(currentLeft + width + horizontalSpacing >= availableRight) {
                currentLeft = paddingLeft;
                row++;
            }

            // The row top comes from the row index and rowHeight, not from the heights of earlier
            // children.
            int currentRowTop = currentTop + (row * (rowHeight + verticalSpacing));

            child.layout(currentLeft, currentRowTop, currentLeft + width, currentRowTop + height);
            currentLeft += (width + horizontalSpacing);

            if(rowCache.containsKey(row)) {
                rowCache.get(row).add(child);
            } else {
                LinkedList<View> rowChildren = new LinkedList<>();
                rowChildren.add(child);
                rowCache.put(row, rowChildren);
            }
        }

        Log.d(">>>TVG", "Re-layout children to centralise them horizontally.");

        // iterate the rows and centralise the children of each row
        for(int i = 0; i <= row; i++) {
            LinkedList<View> children = rowCache.get(i);

            // A row index can have no cache entry when a wrap happens before any child was placed
            // on it.
            if(centralise && children != null) {
                int rowSum = 0;

                for (View child : children) {
                    rowSum += (child.getMeasuredWidth() + horizontalSpacing);
                }

                // The loop added one spacing per child, but spacing falls only between children.
                rowSum -= horizontalSpacing;

                // available width is (availableRight - paddingLeft)
                int spaceAvailable = ((availableRight - paddingLeft) - rowSum) / 2;
                int rowStart = paddingLeft + spaceAvailable;

                for(int x = 0; x < children.size(); x++) {
                    View child = children.get(x);

                    int width = child.getMeasuredWidth();

                    // Only the horizontal position changes. Top and bottom are kept from the first
                    // pass.
                    child.layout(rowStart, child.getTop(), rowStart + width, child.getBottom());
                    rowStart += (horizontalSpacing + width);
                }
            }
        }
    }
}
