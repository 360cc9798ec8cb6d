/*
 * Shows a block of text capped at a set number of lines, with a toggle view that switches between
 * the capped and the full text through a height animation. setText marks the view for
 * re-measuring. The next onMeasure measures the full text and records its height, then applies the
 * line cap and records the capped height; the toggle is shown only when the text has more lines
 * than the cap. toggleExpand moves between those two heights with ExpandAnimation, and a posted
 * runnable keeps the offset between this layout and the text view so the text's max height follows
 * the animated height. When the expanded flag is true the text is capped, and when it is false the
 * text is shown in full; an optional SparseBooleanArray keeps that flag per list position.
 */
package com.ef.newlead.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ef.english24_7.R;

/**
 * Expandable TextView
 */
public class ExpandableTextView extends FrameLayout implements View.OnClickListener {

    protected TextView contentText;
    protected TextView toggleText;
    private int animDuration;
    private int maxCollapsedLines;
    /**
     * Set by setText so that only the first measure after new text runs the capped and full
     * measuring sequence; later measures take the plain path.
     */
    private boolean needsMeasure;
    private float lineSpacingMultiplier;
    private String expandText;
    private String collapseText;
    /**
     * True means the capped state, with the toggle showing expandText; false means full text.
     * onMeasure and toggleExpand both read it this way.
     */
    private boolean expanded = true;
    private int toggleGravity;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    /**
     * Height of the whole layout with the text capped, taken in onMeasure and used as the target
     * when animating back to the capped state.
     */
    private int expandedHeight;
    /**
     * Full laid-out text height from getTextHeight, taken before the cap is applied. toggleExpand
     * adds it to the non-text space to get the full-text target height.
     */
    private int extraHeight;
    private int toggleTextColor;
    private int textColor;
    private int textSize;
    private OnExpandStateChangeListener expandStateListener;
    /**
     * Optional store of the expanded flag keyed by position; null until the three-argument setText
     * supplies it.
     */
    private SparseBooleanArray expandStates;
    private int position;
    private boolean animating;
    /**
     * Space this layout uses beyond the text view. Each animation frame subtracts it to get the
     * text's max height.
     */
    private int contentOffset;
    /**
     * Posted so that it runs after layout, when getHeight and the text view's height are final.
     */
    private Runnable offsetUpdater = new Runnable() {
        @Override
        public void run() {
            contentOffset = getHeight() - contentText.getHeight();
        }
    };
    private Context context;

    /**
     * Looks up the child views directly here; the XML path does this in onFinishInflate instead.
     */
    public ExpandableTextView(Context context) {
        this(context, null);
        this.context = context;
        initViews();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        this.context = context;
    }

    /**
     * Acts only when the toggle is visible, which onMeasure allows only after finding more lines
     * than the cap. The flag flips before toggleExpand reads it.
     */
    @Override
    public void onClick(final View v) {
        if (toggleText.getVisibility() == View.VISIBLE) {
            expanded = !expanded;
            toggleExpand();
        }
    }

    /**
     * Reads the already flipped flag: it updates the toggle label and icon, swaps the foreground,
     * stores the flag for the current position, then animates. Nothing happens while the toggle
     * has no laid-out lines.
     */
    private void toggleExpand() {
        if (toggleText.getLineCount() > 0) {
            toggleText.setText(expanded ? expandText : collapseText);
            toggleText.setCompoundDrawablesWithIntrinsicBounds(expanded ? expandDrawable : collapseDrawable, null, null, null);

            // Change Foreground
            if (expanded) {
                setForeground(loadDrawable(getContext(), R.drawable.bg_feedback_tv_collapse));
            } else {
                setForeground(loadDrawable(getContext(), R.drawable.bg_feedback_tv_expand));
            }

            if (expandStates != null) {
                expandStates.put(position, expanded);
            }

            animating = true;
            Animation animation;
            if (expanded) {
                // Back to the capped state: animate from the current height down to the capped
                // height recorded in onMeasure.
                animation = new ExpandAnimation(this, getHeight(), expandedHeight);
            } else {
                // To full text: the current height minus the capped text view height gives the
                // non-text space, then the full text height is added. Example: layout 300, text
                // 260 and extraHeight 500 give 300 + 500 - 260 = 540.
                animation = new ExpandAnimation(this, getHeight(), getHeight() + extraHeight
                        - contentText.getHeight());
            }
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing ends the fill-after state, but the layout params height written by
                    // the last frame stays. The listener gets the inverted flag, so isExpanded is
                    // true when the full text is showing.
                    clearAnimation();
                    animating = false;
                    if (expandStateListener != null) {
                        expandStateListener.onExpandStateChanged(contentText, !expanded);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            // Drops any running animation so the new one starts from the current height.
            clearAnimation();
            startAnimation(animation);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // While an animation runs, touches are taken by this layout and never reach the children,
        // so the toggle can't be hit again mid-animation.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Runs the full sequence once per setText and never while the view is gone; every other
        // measure is a plain one.
        if (needsMeasure && getVisibility() != View.GONE) {
            // reset values
            needsMeasure = false;
            // Start uncapped with the toggle hidden, so the line count reflects the whole text.
            toggleText.setVisibility(View.GONE);
            contentText.setMaxLines(Integer.MAX_VALUE);

            // measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // With the default cap of 8 and 12 lines of text, the cap applies and the toggle
            // appears; with 8 or fewer lines the text stays uncapped and the toggle stays hidden.
            if (contentText.getLineCount() > maxCollapsedLines) {
                extraHeight = getTextHeight(contentText);
                // Use the content text view maxLines attribute so properly wrap lines
                // instead of using a arbitrary fixed size
                contentText.setMaxLines(maxCollapsedLines);
                // show toggle and measure text
                toggleText.setVisibility(View.VISIBLE);
                // Re-measure with the cap and the toggle in place so that getMeasuredHeight gives
                // the capped height.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                // compute the offset between this layout and the content text after layout
                contentText.post(offsetUpdater);
                // Taken before the full-text branch below may re-measure, so it holds the capped
                // height in both states.
                expandedHeight = getMeasuredHeight();
                if (!expanded) {
                    // Full text state: lift the cap again and measure the full height.
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                // Picks the foreground by line count; with fewer than two lines the cap becomes 1
                // and the centered collapse background is used.
                if (contentText.getLineCount() >= 2) {
                    setForeground(loadDrawable(context, R.drawable.bg_feedback_tv_collapse));
                } else {
                    maxCollapsedLines = 1;
                    setForeground(loadDrawable(context, R.drawable.bg_feedback_tv_center_collapse));
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    /**
     * Set text for expandableTextView
     *
     * @param text the text to show
     */
    public void setText(CharSequence text) {
        // Makes the next onMeasure recompute both heights; empty or null text hides the whole
        // view.
        needsMeasure = true;
        contentText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes effect at the next measure that a setText call triggers.
     */
    public void setSingleCollapsedLines() {
        maxCollapsedLines = 1;
    }

    /**
     * For list rows: restores the flag saved for this position (default true, the capped state)
     * and registers the store that toggleExpand writes to.
     */
    public void setText(CharSequence text, SparseBooleanArray save, int position) {
        expandStates = save;
        this.position = position;

        boolean status = save.get(position, true);
        // Stops an animation left over from an earlier binding before the state is reset.
        clearAnimation();
        expanded = status;

        toggleText.setText(expanded ? expandText : collapseText);
        toggleText.setCompoundDrawablesWithIntrinsicBounds(expanded ? expandDrawable : collapseDrawable, null, null, null);
        setText(text);
        // reset the height to WRAP_CONTENT so the view is measured again
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {
        // Returns an empty string before the child views have been looked up.
        return contentText == null ? "" : contentText.getText();
    }

    /**
     * Inflates the child layout into this view, which stays hidden until setText supplies
     * non-empty text. Drawables and strings stay null when their attributes are absent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.expandabletextview, this, true);
        setVisibility(View.GONE);
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Indices into R.styleable.ExpandableTextView. The defaults are 8 lines, 300 ms, 16 px,
        // spacing 1.0 and black. Gravity default 2 maps to END.
        maxCollapsedLines = typedArray.getInt(10, 8);
        animDuration = typedArray.getInt(1, 300);
        textSize = typedArray.getDimensionPixelSize(6, 16);
        lineSpacingMultiplier = typedArray.getFloat(4, 1.0f);
        textColor = typedArray.getColor(5, Color.BLACK);
        expandDrawable = typedArray.getDrawable(8);
        collapseDrawable = typedArray.getDrawable(2);
        toggleGravity = typedArray.getInt(0, 2);
        expandText = typedArray.getString(9);
        collapseText = typedArray.getString(3);
        toggleTextColor = typedArray.getColor(7, Color.BLACK);
        typedArray.recycle();
    }

    /**
     * Needs the inflated children. Applies the text appearance read by readAttributes and places
     * the toggle by gravity code: 0 start, 1 center, 2 end; any other value keeps the params'
     * default gravity.
     */
    private void initViews() {
        contentText = (TextView) findViewById(R.id.expandable_text);
        contentText.setTextColor(textColor);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Add for change line spacing
        contentText.setLineSpacing(0, lineSpacingMultiplier);

        toggleText = (TextView) findViewById(R.id.expand_collapse);
        LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (toggleGravity == 0) {
            params.gravity = Gravity.START;
        } else if (toggleGravity == 1) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (toggleGravity == 2) {
            params.gravity = Gravity.END;
        }
        toggleText.setLayoutParams(params);
        toggleText.setText(expanded ? expandText : collapseText);
        toggleText.setTextColor(toggleTextColor);
        toggleText.setCompoundDrawablesWithIntrinsicBounds(expanded ? expandDrawable : collapseDrawable, null, null, null);
        // Gap of 10 px between the toggle's icon and its label.
        toggleText.setCompoundDrawablePadding(10);
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Uses the theme-aware getDrawable overload on Lollipop and later, and the older overload
     * before that.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(final Context context, final int drawableId) {
        Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(drawableId, context.getTheme());
        } else {
            return resources.getDrawable(drawableId);
        }
    }

    /**
     * The top of the line after the last one equals the total laid-out text height; the compound
     * paddings add the padding and any drawables. Requires a layout, so it is called only after a
     * measure.
     */
    private static int getTextHeight(TextView textView) {
        return textView.getLayout().getLineTop(textView.getLineCount())
                + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    /**
     * Animates the target's layout height linearly between two heights over animDuration,
     * shrinking or growing the content text's max height alongside.
     */
    class ExpandAnimation extends Animation {

        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(final View target, final int startHeight, final int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
            // Example: start 200, end 540 and interpolatedTime 0.5 give 370; the text max height
            // then becomes 370 minus contentOffset.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentText.setMaxHeight(newHeight - contentOffset);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Sets the flag to full text without flipping it, then runs the same path a click takes,
     * animating to the full height.
     */
    public void setExpendAction() {
        expanded = false;
        toggleExpand();
    }
}
