/*
 * Row of keyword chips with a lesson-type image and label: the constructor inflates view_key_words
 * into this layout and binds its children, and callers then chain setImageResId, setTypeText,
 * addKeywords and setKeywordClickListener. Each keyword view stores its keyword as a tag, and
 * onClick reads it back and passes it to the listener only when clicks are enabled and at least
 * one second has passed since the last accepted click.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Calendar;
import java.util.List;

import unnamed.SpeechMatcher;

public class KeywordsLayout extends ConstraintLayout implements View.OnClickListener {

    private LayoutInflater inflater;

    @BindView(R.id.kw_image_lesson_type)
    ImageView image;
    @BindView(R.id.kw_type_text)
    FontTextView typeText;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.mask_view)
    View mask;

    private boolean clickEnabled;

    private int imageResId;
    private String typeLabel;

    private long lastClickTime = 0;

    private KeywordClickListener clickListener;

    public KeywordsLayout(Context context) {
        this(context, null);
    }

    public KeywordsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeywordsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Appends one view per keyword to the flexbox, keeping earlier ones; an empty list adds
     * nothing. The ids must name a layout and a TextView inside it.
     */
    public KeywordsLayout addKeywords(List<String> keywords, int layoutId, int keywordsTvId) {
        for (String s : keywords) {
            // Inflated without a parent, so the flexbox gives it default layout params instead of
            // the root's layout attributes.
            View topView = inflater.inflate(layoutId, null);
            TextView keywordsTextView = (TextView) topView.findViewById(keywordsTvId);
            keywordsTextView.setText(SpeechMatcher.createLegalLink(s, "*", null));
            // The tag is the only link between the view and its keyword; onClick casts it back to
            // a String.
            topView.setTag(s);
            topView.setOnClickListener(this);
            flexboxLayout.addView(topView);
        }
        return this;
    }

    private void init() {
        inflater.inflate(R.layout.view_key_words, this, true);
        // Must follow the inflate so that the bound views exist.
        ButterKnife.bind(this);

        mask.setVisibility(GONE);
        clickEnabled = true;
    }

    public KeywordsLayout setImageResId(int resId) {
        imageResId = resId;
        image.setImageResource(imageResId);
        return this;
    }

    public KeywordsLayout setTypeText(String label) {
        typeLabel = label;
        typeText.setText(typeLabel);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored.
        if (view != null && view.getTag() !=null) {
            String keyword = (String) view.getTag();
            if (clickListener != null && clickEnabled && isClickAllowed()) {
                clickListener.onKeywordClick(keyword);
            }
        }
    }

    public KeywordsLayout setKeywordClickListener(KeywordClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Accepts a click only if more than 1000 ms have passed since the last accepted one. Example:
     * accepted at 10000, then 10500 is rejected and 11200 accepted; a rejected click doesn't move
     * the window.
     */
    private boolean isClickAllowed() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime;
            return true;
        }

        return false;
    }

    public static interface KeywordClickListener {
        void onKeywordClick(String keyword);
    }
}
