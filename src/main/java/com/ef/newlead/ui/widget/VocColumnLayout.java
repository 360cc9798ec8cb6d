package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.LessonEndLearned;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import unnamed.FontManager;
import unnamed.UiUtils;

//The container for vocabulary word list. VocColumnLayout lays the words out either in two columns ("column") or one item per row ("row").
public class VocColumnLayout extends LinearLayout{

    Context context;

    LayoutInflater inflater;

    FlexboxLayout flexboxLayout;

    //used to determine which layout users want to apply for the list of vocabulary words
    String layoutMode;

    public VocColumnLayout(Context context) {
        this(context, null);
    }

    //inflate the vocabulary layout and find the flexbox container
    private void initViews(){
        View vocabularyParent = inflater.inflate(R.layout.view_lesson_end_vocabulary, this, true);
        flexboxLayout = (FlexboxLayout) vocabularyParent.findViewById(R.id.flexbox_layout);
        ButterKnife.bind(this);
    }

    public VocColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context and inflater must be set before initViews() runs, because it inflates with them.
     */
    public VocColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    //set the vocabulary with the given layout mode:
    //column: two columns for voc layout
    //row: one item per row for voc layout
    public VocColumnLayout setVocabulary(List<LessonEndLearned> vocs, String layoutMode) {
        this.layoutMode = layoutMode;
        addVocabularyViews(flexboxLayout, vocs);
        return this;
    }

    private void addVocabularyViews(ViewGroup parent, List<LessonEndLearned> vocs) {
        // A null or empty list adds nothing.
        if (vocs == null || vocs.size() == 0) {
            return;
        }
        for (int i=0; i<vocs.size(); i++) {
            LessonEndLearned lev = vocs.get(i);
            // Each entry adds its original text in bold, and then its description only if that is
            // not empty.
            parent.addView(createTextView(lev.getOriginal(), true));
            final String desc = lev.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                parent.addView(createTextView(desc, false));
            }
        }
    }

    private TextView createTextView(String text, boolean boldStyle) {
        TextView textView = new TextView(context);
        FontManager.getInstance().applyFont(textView, this.getResources().getString(R.string.font_default));
        // A null layoutMode throws here. Any value other than "column" or "row" keeps the default
        // params and padding.
        if (layoutMode.equals("column")){
            //column layout has two columns
            textView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.getScreenWidth(context)/2, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(dpToPx(40), dpToPx(8), 0, dpToPx(8));
        }else if (layoutMode.equals("row")){
            //row layout takes the full width
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(dpToPx(40), dpToPx(4), 0, dpToPx(4));
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        final int textSizeBold = 16;
        final int textSize = 12;
        // These sizes are in sp: 16 for the original word and 12 for the description.
        textView.setTextSize(boldStyle ? textSizeBold : textSize);
        return textView;
    }

    private int dpToPx(int dp) {
        return UiUtils.dpToPixels(context, dp);
    }
}
