/*
 * Turns the gap exercise into spelling one word letter by letter. Letter chips replace word chips,
 * and the sentence's first gap shows the letters spelled so far, then the rest of the word in grey
 * or white, then an eye icon that toggles them. GapWordSpellingClickListener drives markCorrect
 * and markWrong. A wrong letter turns red and hides the rest; the first time, it also shows the
 * hint bubble and calls the completion listener. Spelling every letter plays a sound, posts a
 * score event and reports success, after which the listener gets -1.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.DecoratedTextSpan;
import com.ef.newlead.ui.widget.DrawableImageSpan;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontManager;
import unnamed.ScoreEvent;
import unnamed.ViewExtensionsKt;

public class GapWordSpellingContainer extends GapTextFillContainer {
    private static final int lightGrey = Color.parseColor("#b9b9b9");
    private static final int darkGrey = Color.parseColor("#8b8b8b");

    @BindView
    ConstraintLayout topLayout;
    @BindView
    View view;
    @BindView
    BubbleTextView bubbleHint;

    private boolean lettersVisible;
    private boolean showSeparators = false;
    /**
     * Thickness passed to every DecoratedTextSpan; it is at least 1 pixel even if the dimension is
     * 0.
     */
    private final int lineWidth;
    /**
     * Expected letters in order; letterIndex and spelledLetters.size() advance together as correct
     * letters arrive.
     */
    private List<String> answerLetters;
    private List<String> spelledLetters;
    private SpannableStringBuilder displayText;
    private int letterIndex = 0;
    /**
     * Line height of text, read once when first needed; 0 means it has not been read yet.
     */
    private int cachedLineHeight;

    private boolean hintEnabled;
    private CompletionListener completionListener;
    /**
     * Set by the click listener on any letter tap; until then the eye icon does nothing.
     */
    boolean userTouched;
    String hintText;
    /**
     * Set once the hint anchor has been positioned, so later redraws leave it in place.
     */
    boolean hintShown;

    final int topMarginSmall;

    public interface CompletionListener {
        void onComplete();
    }

    public GapWordSpellingContainer(Context context, StoryPage page) {
        super(context, page);
        lineWidth = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.line_width));
        correctBackgroundRes = R.drawable.bkg_circle_green;
        wrongBackgroundRes = R.drawable.bkg_circle_red;
        topMarginSmall = context.getResources().getDimensionPixelSize(R.dimen.roleplay_text_margin_top_small);
    }

    @Override
    protected void decorateOption(TextView textView) {
        super.decorateOption(textView);

        textView.setBackgroundResource(R.drawable.selector_bkg_item_letter);
        textView.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void styleItem(TextView v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = itemHeight;
        params.height = itemHeight;
    }

    public GapWordSpellingContainer setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
        return this;
    }

    public GapWordSpellingContainer setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
        return this;
    }

    public GapWordSpellingContainer setHintText(String hint) {
        this.hintText = hint;
        return this;
    }

    @Override
    public void populate(LinearLayout linearLayout) {
        super.populate(linearLayout);
    }

    @Override
    protected void onPrepare() {
        // Runs inside super.buildOptions after the base listener exists and before the chips are
        // created, so the listener set below is the one every letter chip gets.
        Sentence sentence = getStoryPage().getSentence();
        answerLetters = sentence.getAnswers();
        spelledLetters = new ArrayList<>();

        // Overwrites the plain sentence text set by buildOptions with the word gap and eye icon,
        // with the letters shown.
        resetSpelling();

        optionClickListener = GapWordSpellingClickListener.create(this);

        if (sentence.hasSingleBlank()) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            FontManager.getInstance().applyFont(text, context.getString(R.string.font_name_bold));
        }
    }

    @Override
    protected void buildOptions() {
        super.buildOptions();

        // Runs after the chips exist, since the mapper resizes them when a bottom bar is reported.
        ViewExtensionsKt.checkBottomBarShown((SentenceDynamicRolePlayActivity) context, GapWordSpellingMapper.create(this));
    }

    void markWrong(View view) {
        // Input stays off until resetLetterView runs 1500 ms later through ViewRunnable.
        inputEnabled = false;
        setLettersVisible(false);

        view.setBackgroundResource(wrongBackgroundRes);
        ((TextView) view).setTextColor(context.getResources().getColor(R.color.error_red));

        view.postDelayed(ViewRunnable.create(this, view), 1500);

        // Enable hint
        if (!hintEnabled) {
            // Happens only on the first mistake: hintEnabled stays true, so later mistakes skip
            // the bubble and completionListener.
            hintEnabled = true;
            bubbleHint.setVisibility(View.VISIBLE);
            textParent.bringToFront();

            if (completionListener != null) completionListener.onComplete();
        }
    }

    // Restores a wrongly picked letter after the error delay.
    static void resetLetterView(GapWordSpellingContainer container, View view) {
        // Skipped when context is null, which leaves the chip red and input off.
        if (container.context != null) {
            view.setBackgroundResource(R.drawable.selector_bkg_item_letter);
            ((TextView) view).setTextColor(Color.BLACK);
            container.inputEnabled = true;
        }
    }

    final boolean isCorrectLetter(String text) {
        // Reached only while input is enabled, and input is turned off once all letters are
        // spelled, so letterIndex stays in range.
        return answerLetters.get(letterIndex).equals(text);
    }

    void markCorrect(View view, String text) {
        letterIndex++;
        spelledLetters.add(text);
        // A correct chip is locked so it cannot be picked again.
        view.setClickable(false);

        view.setBackgroundResource(correctBackgroundRes);
        ((TextView) view).setTextColor(context.getResources().getColor(R.color.correct_green));

        // Re-renders the gap with the new letter and hides the remaining ones again.
        setLettersVisible(false);

        if (spelledLetters.size() == answerLetters.size()) {
            playCorrectAnswerSound();

            String tag = GapWordSpellingContainer.class.getSimpleName();
            // The delay is 100 when no letter was wrong and 0 after any mistake.
            int delay = index > 0 ? 0 : 100;
            bus.post(new ScoreEvent(tag, delay));

            inputEnabled = false;

            setProgressListener(new ASRProgressView.ProgressListener() {
                @Override
                public void onFinished() {
                    if (listener != null) listener.onItemSelected(-1);
                }
            });

            submitResult(true, getCaption());
        }
    }

    private void setLettersVisible(boolean visible) {
        lettersVisible = visible;
        showSeparators = lettersVisible;
        renderSpelling(joinSpelled());
    }

    // Renders the first gap with the spelled letters followed by the remaining (masked) ones.
    private void renderSpelling(String word) {
        // Only the first gap is filled; later parts are appended with no marker between them.
        String[] parts = sentenceText.split("_____");
        displayText = new SpannableStringBuilder();

        int wordLen = word.length();
        // For example, with letters [c, a, t] after spelling c: wordLen is 1, remainingCount is 2
        // and answer is "cat". c gets correctColor and a decorated span, and "at" gets separator
        // grey when shown or white when hidden. A decorated space and the eye icon follow. After
        // t, remainingCount is 0 and only the colour span is added.
        int remainingCount = answerLetters.size() - wordLen;

        for (int i = 0; i < parts.length; i++) {
            displayText.append(parts[i]);

            if (i == 0) {
                StringBuilder builder = new StringBuilder(word);
                for (int j = 0; j < remainingCount; j++)
                    builder.append(answerLetters.get(wordLen + j));

                String answer = builder.toString();
                SpannableString spannableAnswer = new SpannableString(answer);
                spannableAnswer.setSpan(new ForegroundColorSpan(correctColor), 0, wordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int answerLen = answer.length();
                if (answerLen > wordLen) {
                    spannableAnswer.setSpan(new DecoratedTextSpan(Color.BLACK, lineWidth).setColor(correctColor), 0, wordLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int decorationColor = showSeparators ? context.getResources().getColor(R.color.separator_grey)
                            : Color.WHITE;
                    spannableAnswer.setSpan(new ForegroundColorSpan(decorationColor), wordLen, answerLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Hidden letters get a plain decorated span; visible ones also pass the
                    // separator colour to it.
                    if (!showSeparators) {
                        spannableAnswer.setSpan(new DecoratedTextSpan(Color.BLACK, lineWidth), wordLen, answerLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableAnswer.setSpan(new DecoratedTextSpan(Color.BLACK, lineWidth).setColor(decorationColor), wordLen, answerLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                displayText.append(spannableAnswer);

                if (remainingCount > 0) {
                    SpannableString whitespace = new SpannableString(" ");
                    whitespace.setSpan(new DecoratedTextSpan(Color.BLACK, lineWidth), 0, " ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    displayText.append(whitespace);

                    appendHintIcon();
                }

            }
        }

        text.setText(displayText);
    }

    // Appends the clickable eye icon that toggles the preview of the remaining letters.
    private void appendHintIcon() {
        // The three characters only reserve space: the image span draws over them and the
        // clickable span takes taps.
        SpannableString spannableString = new SpannableString("***");

        Resources res = context.getResources();
        Drawable drawable;
        if (!lettersVisible) {
            drawable = res.getDrawable(R.drawable.ic_preview_eyes_on);
        } else {
            drawable = res.getDrawable(R.drawable.ic_preview_eyes_off);
        }

        // Icon height is half a text line and its width is 1.5714285 times that; for example, a
        // line height of 60 gives 30 by 47.
        int imageSize = (int) ((float) getTextLineHeight() * 0.5F);
        int w = (int) ((float) imageSize * 1.5714285F);
        drawable.setBounds(0, 0, w, imageSize);

        DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
        // The draw callback learns where the icon lands and places the hint anchor there.
        imageSpan.setDrawCallback(GapWordSpellingHintListener.create(this));

        spannableString.setSpan(imageSpan, 0, "***".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // A tap always dismisses a visible hint bubble, but it toggles the letters only
                // after a letter chip has been tapped.
                if (bubbleHint.getVisibility() == View.VISIBLE) bubbleHint.setVisibility(View.GONE);

                if (isTouched()) setLettersVisible(!lettersVisible);
            }
        }, 0, "***".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new DecoratedTextSpan(Color.BLACK, lineWidth).setImageSpan(imageSpan), 0, "***".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        displayText.append(spannableString);
    }

    private int getTextLineHeight() {
        if (cachedLineHeight == 0) {
            cachedLineHeight = text.getLineHeight();
        }

        return cachedLineHeight;
    }

    private boolean isTouched() {
        return userTouched;
    }

    private String joinSpelled() {
        StringBuilder sb = new StringBuilder();
        for (String s : spelledLetters) {
            sb.append(s);
        }

        return sb.toString();
    }

    private void resetSpelling() {
        lettersVisible = true;
        showSeparators = lettersVisible;
        // Renders with nothing spelled, so all letters show in separator grey, since
        // showSeparators was just set true.
        renderSpelling("");

        // A transparent highlight means tapping the clickable icon does not tint it.
        text.setHighlightColor(Color.TRANSPARENT);
    }
}
