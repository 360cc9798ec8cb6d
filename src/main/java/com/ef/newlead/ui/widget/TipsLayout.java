/*
 * Builds a card of tips: callers set a lesson-type icon, a type label, a list of TipsViewModel
 * items and a click listener through chained setters, then call populate(). populate() inflates
 * the shell, binds its views and appends one item view and one spacer per tip. Each item view
 * carries its TipsViewModel as its tag, and throttled Rx click streams route taps to onClick(),
 * which reads the tag and forwards its fields to the listener. The streams share one
 * CompositeSubscription that is cleared on detach and rebuilt from the tagged children on
 * re-attach.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.TipsViewModel;
import com.jakewharton.rxbinding.view.RxView;
import rx.subscriptions.CompositeSubscription;

public final class TipsLayout extends ConstraintLayout implements View.OnClickListener {

    public interface TipClickListener {
        void onTipClicked(String topicId, String url, String urlToShare, String title, String description, String imageUrl);
    }

    private final LayoutInflater inflater;

    @BindView(R.id.tips_image_lesson_type)  ImageView tipsImageLessonType;
    @BindView(R.id.tips_type_text)          FontTextView tipsTypeText;
    @BindView(R.id.tips_parent)             LinearLayout tipsParent;

    private int lessonTypeImageRes;
    private String typeText;
    /**
     * Starts empty, so populate() without setTips() adds no items; setTips() stores the caller's
     * list reference itself.
     */
    private List<TipsViewModel> tips = new LinkedList<>();
    private TipClickListener clickListener;
    /**
     * Collects every throttled click subscription of the item views so they can be cleared
     * together on detach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public TipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsLayout(Context context) {
        this(context, null);
    }

    public TipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflater = LayoutInflater.from(context);
    }

    public TipsLayout setClickListener(TipClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * populate() calls tips.size(), so the list must be non-null by then.
     */
    public TipsLayout setTips(List<TipsViewModel> viewModels) {
        this.tips = viewModels;
        return this;
    }

    public TipsLayout setLessonTypeImageRes(int drawableResId) {
        this.lessonTypeImageRes = drawableResId;
        return this;
    }

    public TipsLayout setTypeText(String typeText) {
        this.typeText = typeText;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The tag is the TipsViewModel set in populate(); a view without one, or a click before a
        // listener is set, is ignored.
        TipsViewModel tip = (TipsViewModel) view.getTag();
        if (tip != null && clickListener != null) {
            final String title = tip.getTitle();
            final String description = tip.getDescription();
            final String imageUrl = tip.getImageUrl();
            clickListener.onTipClicked(tip.getId(), tip.getUrl(), tip.getUrlToShare(), title, description, imageUrl);
        }
    }

    public void populate() {
        // The shell is attached to this view before ButterKnife.bind(), whose lookups need its
        // three ids to be present.
        inflater.inflate(R.layout.view_lesson_group_tips, this, true);
        ButterKnife.bind(this);

        tipsImageLessonType.setImageResource(lessonTypeImageRes);
        tipsTypeText.setText(typeText);

        int size = tips.size();
        // idx starts at -1 and is incremented first, so it equals the current tip's position; with
        // three tips it runs 0, 1, 2 and only 2 equals size - 1.
        int idx = -1;
        for (TipsViewModel tip : tips) {
            idx++;
            // Inflated without a parent, the item root is added to tipsParent; the tag set next is
            // how onClick() and setCoverShown() tell item views from spacers.
            View tipsItemView = inflater.inflate(R.layout.view_lesson_group_tips_item, null);
            tipsParent.addView(tipsItemView);
            tipsItemView.setTag(tip);
            // clicks within 1.5 seconds of the first one are ignored
            subscriptions.add(RxView.clicks(tipsItemView)
                    .throttleFirst(1500l, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> onClick(tipsItemView)));
            TextView titleView = (TextView) tipsItemView.findViewById(R.id.title);
            TextView descView = (TextView) tipsItemView.findViewById(R.id.description);
            titleView.setText(tip.getTitle());
            descView.setText(tip.getDescription());

            // Each tip is followed by a blank spacer; addView without params gives it default
            // layout params, so getLayoutParams() below is non-null.
            View spacing = new View(getContext());
            tipsParent.addView(spacing);
            // Only the spacer after the last tip gets last_tips_item_bottom_margin; every earlier
            // spacer gets text_margin.
            if (idx == size - 1) {
                spacing.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.last_tips_item_bottom_margin);
            } else {
                spacing.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.text_margin);
            }
        }
        // Walks the children just added to load each tip image and set the title and description
        // to black.
        setCoverShown(false);
    }

    /**
     * targetView must contain a view with id tips_image; setCoverShown() calls this once per
     * tagged item view.
     */
    public void loadTipImage(TipsViewModel tip, View targetView) {
        ImageView imageView = (ImageView) targetView.findViewById(R.id.tips_image);
        AppUtils.load(getContext(), imageView, tip.getImageUrl());
        imageView.setBackgroundResource(0);
        imageView.setAlpha(1f);
    }

    // Shade the texts on covers with translucent black
    private void setCoverShown(boolean shown) {
        // Alpha 76 of 255 makes the covered text about 30% opaque black.
        final int COLOR_COVERED = Color.argb(76, 0, 0, 0);
        int count = tipsParent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = tipsParent.getChildAt(i);
            Object tag = child.getTag();
            // Spacer views have no tag, so this check skips them.
            if (tag instanceof TipsViewModel) {
                TipsViewModel tip = (TipsViewModel) tag;
                loadTipImage(tip, child);
                TextView titleView = (TextView) child.findViewById(R.id.title);
                TextView descView = (TextView) child.findViewById(R.id.description);
                titleView.setTextColor(shown ? COLOR_COVERED : Color.BLACK);
                descView.setTextColor(shown ? COLOR_COVERED : Color.BLACK);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Streams are rebuilt only after populate() bound tipsParent and none exist, which is the
        // case after onDetachedFromWindow() cleared them; on the first attach after populate() its
        // streams are still present, so none are doubled.
        if (tipsParent != null && !subscriptions.hasSubscriptions()) {
            for (int i = 0; i < tipsParent.getChildCount(); i++) {
                View child = tipsParent.getChildAt(i);
                if (child.getTag() instanceof TipsViewModel) {
                    subscriptions.add(RxView.clicks(child)
                            .throttleFirst(1500l, TimeUnit.MILLISECONDS)
                            .subscribe(aVoid -> onClick(child)));
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The click subscriptions added in populate() are collected in subscriptions, and they are
        // cleared before the view detaches and added again in onAttachedToWindow().
        subscriptions.clear();
        super.onDetachedFromWindow();
    }
}
