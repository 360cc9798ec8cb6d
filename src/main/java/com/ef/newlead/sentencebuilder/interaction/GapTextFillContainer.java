/*
 * Runs a fill-the-gaps exercise for one StoryPage. populate inflates the layout and binds views;
 * buildOptions then turns the sentence's %s markers into gaps and lays out the shuffled answer and
 * extra words as tappable chips. GapTextFillClickListener checks each tap against the answers in
 * order, updates correctCount and filledAnswers, and drives renderFilled and the progress view;
 * onCompleted then resets and notifies the listener with -1. Subclasses hook in through onPrepare,
 * decorateOption and styleItem, and may replace optionClickListener in onPrepare.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ContentProvider;

public class GapTextFillContainer extends BaseInteractionView {
    /**
     * Holds placeholder text until prepareSentence replaces it with the page sentence; every gap
     * is the underscore marker that renderFilled splits on.
     */
    String sentenceText = "Hello can you help me with my _____?";
    LinkedList<String> filledAnswers;
    int correctCount;
    /**
     * Cleared while a result is shown; the click listeners ignore taps until it is set again.
     */
    protected boolean inputEnabled = true;
    protected View.OnClickListener optionClickListener;
    protected int correctBackgroundRes;
    protected int wrongBackgroundRes;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @BindView
    TextView text;
    @BindView
    RelativeLayout textParent;
    @BindView
    FlexboxLayout flexboxLayout;

    protected final int correctColor;
    private final int horizontalMargin;
    private final int verticalMargin;
    protected final int itemHeight;
    protected final int itemHeightSmall;

    public GapTextFillContainer(Context context, StoryPage page) {
        super(context);
        setViewModel(page);
        correctBackgroundRes = R.drawable.bg_rounded_corners_stroke_green;
        wrongBackgroundRes = R.drawable.bg_rounded_corners_stroke_red;

        Resources res = context.getResources();
        correctColor = res.getColor(R.color.color_correct_answer);
        horizontalMargin = res.getDimensionPixelOffset(R.dimen.text_margin);
        verticalMargin = res.getDimensionPixelOffset(R.dimen.text_vertical_margin);

        itemHeight = res.getDimensionPixelSize(R.dimen.word_fill_item_height);
        itemHeightSmall = res.getDimensionPixelSize(R.dimen.word_fill_item_height_small);
    }

    @Override
    public void populate(LinearLayout linearLayout) {
        // Removes earlier content, so a repeated populate does not stack layouts.
        linearLayout.removeAllViews();

        View v = inflater.inflate(R.layout.fragment_gap_fill, linearLayout, true);
        // Views must be bound before buildOptions, which writes to text and flexboxLayout.
        ButterKnife.bind(this, v);

        buildOptions();
    }

    // Hook for subclasses, called before the option views are created.
    protected void onPrepare() {
    }

    protected void buildOptions() {
        prepareSentence();

        text.setText(sentenceText);
        // LinkMovementMethod lets clickable spans in the sentence, such as the spelling eye icon,
        // receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        LinkedList<String> options = new LinkedList<>();
        options.addAll(getStoryPage().getAnswers());
        List<String> extraOptions = getStoryPage().getExtraOptions();
        if (extraOptions != null) {
            options.addAll(extraOptions);
        }

        // Chip order changes on every build, but answer order still matters because
        // isCorrectAnswer checks position.
        Collections.shuffle(options);

        correctCount = 0;
        filledAnswers = new LinkedList<>();
        // Created before onPrepare so a subclass can swap it; the loop below reads the field after
        // the hook.
        optionClickListener = GapTextFillClickListener.create(this);
        onPrepare();
        for (String option : options) {
            TextView optionView = createOption(option, optionClickListener);
            flexboxLayout.addView(optionView);

            // Must follow addView: the chip was inflated without a parent, so it has layout params
            // only once added.
            styleItem(optionView);
        }
    }

    protected void styleItem(TextView v) {
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
        v.getLayoutParams().height = itemHeight;
    }

    public void setProgressListener(ASRProgressView.ProgressListener listener) {
        getProgressView().setListener(listener);
    }

    public void submitResult(boolean isCorrect, String caption) {
        getProgressView().setResult(isCorrect, caption);
    }

    /**
     * The options the answer is picked from; the progress view announces results on it.
     */
    public View getRecognitionView() {
        return flexboxLayout;
    }

    public StoryPage getStoryPage() {
        // Calls super directly because getViewModel below delegates here; going through
        // this.getViewModel would recurse.
        return (StoryPage) super.getViewModel();
    }

    @Override
    public ContentProvider getViewModel() {
        return this.getStoryPage();
    }

    private void prepareSentence() {
        sentenceText = getStoryPage().getSentence().getResult().replaceAll("%s", "_____");

        if (sentenceText.startsWith("_____")) {
            sentenceText = " " + sentenceText;
        }

        if (sentenceText.endsWith("_____")) {
            sentenceText = sentenceText + " ";
        }
    }

    protected void onCompleted() {
        // Acts only after every answer is correct; reset first detaches any layout listener.
        if (isAllAnswered()) {
            reset();

            if (listener != null) {
                listener.onItemSelected(-1);
            }
        }
    }

    private boolean isAllAnswered() {
        return correctCount == getStoryPage().getAnswers().size();
    }

    // Fills the gaps up to the given index with the answers chosen so far.
    void renderFilled(int index) {
        String[] parts = sentenceText.split("_____");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            builder.append(parts[i]);

            if (i <= index) {
                String answer = filledAnswers.get(i);
                SpannableString spannableAnswer = new SpannableString(answer);
                spannableAnswer.setSpan(new ForegroundColorSpan(correctColor), 0, answer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableAnswer);
            } else if (i != parts.length - 1) {
                builder.append("_____");
            }
        }

        text.setText(builder);
    }

    boolean isCorrectAnswer(String text) {
        List<String> answers = getStoryPage().getAnswers();
        boolean isCorrect;
        // Answers must be chosen in order: a tap is right only if it equals the answer for the
        // next empty gap. With answers [tea, milk], tapping milk first is wrong. Once all gaps are
        // filled, every tap is wrong.
        if (filledAnswers.size() < answers.size()) {
            isCorrect = answers.get(filledAnswers.size()).equals(text);
        } else {
            isCorrect = false;
        }

        return isCorrect;
    }

    private TextView createOption(String text, View.OnClickListener clickListener) {
        TextView textView = (TextView) inflater.inflate(R.layout.text_view, null);
        textView.setOnClickListener(clickListener);

        textView.setText(text);
        textView.setBackgroundResource(R.drawable.selector_bkg_item_word);
        textView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        // Runs last, so subclasses can override the background and padding set above.
        decorateOption(textView);

        return textView;
    }

    protected void decorateOption(TextView textView) {
    }

    @Override
    public void reset() {
        if (layoutListener != null) {
            flexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
