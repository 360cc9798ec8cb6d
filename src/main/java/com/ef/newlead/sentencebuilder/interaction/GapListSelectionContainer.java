/*
 * Runs a choose-the-answer page: options are listed, and a tap on one is judged, scored and shown
 * through the progress view. populate binds the layout and calls loadSentences to build the
 * options, shows them without brackets, and attaches the click handler and a one-time layout
 * check. For multiple-sentence pages every sentence is an option and counts as correct; other
 * pages mix the sentence's answers with extra options in random order and show the question with
 * blanks. After a tap, clicks are diverted to defaultItemClickListener until the progress view
 * finishes; a wrong answer then restores the row and the handler, and a right one notifies the
 * listeners. The inherited index counts wrong taps and decides the score.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.ui.adapter.AnswerListAdapter;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.Logger;
import unnamed.ScoreEvent;
import unnamed.ToastUtils;

public class GapListSelectionContainer extends BaseInteractionView<StoryPage> {
    @BindView
    ViewGroup listParent;
    @BindView
    ListView answerList;
    @BindView
    TextView textQuestion;
    // blocks further selections once an answer has been picked
    static final AdapterView.OnItemClickListener defaultItemClickListener =
            (parent, view, position, id) -> ToastUtils.show("Please try again later");
    /**
     * For multiple-sentence pages this is the same list object as shuffledOptions, so every option
     * counts as correct.
     */
    List<String> correctAnswers;
    /**
     * Row positions in the list follow this order, so onAnswerClicked can judge the tapped option
     * by its position.
     */
    ArrayList<String> shuffledOptions;
    boolean multipleSentence;
    GapListSelectionListener listener2;
    private String questionText;
    /**
     * Kept so the handler can be put back after a wrong answer's result finishes.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Kept so onListLayout can remove itself after its first useful pass.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public GapListSelectionContainer(Context context, StoryPage model) {
        super(context);
        setViewModel(model);
    }

    public GapListSelectionContainer setListener2(GapListSelectionListener listener) {
        listener2 = listener;
        return this;
    }

    /**
     * Uses a suffix test: a correct answer "to go" accepts the options "to go" and "want to go".
     * Empty or null options are never correct.
     */
    private boolean isAnswerCorrect(String answer) {
        if (!TextUtils.isEmpty(answer)) {
            for (String a : correctAnswers) {
                if (answer.endsWith(a)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void buildQuestionText() {
        // replace %s with _____
        StoryPage vm = getViewModel();
        // replaceAll takes a regex, but "%s" has no special characters, so each literal %s becomes
        // one blank.
        questionText = vm.getSentence().getResult().replaceAll("%s", "_____");

        if (questionText.startsWith("_____")) {
            questionText = " " + questionText;
        }
        if (questionText.endsWith("_____")) {
            questionText += " ";
        }
    }

    /**
     * The answer list; the progress view announces results on it.
     */
    public View getRecognitionView() {
        return answerList;
    }

    public boolean hasSingleBlank2() {
        return getViewModel().getSentence().hasSingleBlank();
    }

    private String stripBrackets(String option) {
        return option.replaceAll("\\[", "").replaceAll("]", "");
    }

    @Override
    public void populate(LinearLayout content) {
        View rootView = inflater.inflate(R.layout.view_gap_list_selection, content, true);

        // Binding must come before loadSentences, which uses textQuestion.
        ButterKnife.bind(this, rootView);

        loadSentences();

        // prepare stripped options
        int count = shuffledOptions.size();
        // Built in the same order as shuffledOptions, so adapter positions map back to the
        // unstripped options.
        ArrayList<String> strippedList = new ArrayList<>(count);
        for (int i = 0; i < count; i = i + 1) {
            // remove the [] around the answer parts
            strippedList.add(stripBrackets(shuffledOptions.get(i)));
        }

        ListAdapter adapter = new AnswerListAdapter(context, strippedList);

        answerList.setAdapter(adapter);

        itemClickListener = this::onAnswerClicked;

        answerList.setOnItemClickListener(itemClickListener);

        ASRProgressView progressView = getProgressView();
        progressView.setInstruction(getTitle());
        progressView.setResultVisibleNow(true);

        layoutListener = this::onListLayout;

        // Checks the list on each layout until it has a height and rows; see onListLayout.
        answerList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Judges the tapped row by its unstripped option, colours the row, and hands the result to the
     * progress view. The list takes no further answers until the progress view finishes.
     */
    final void onAnswerClicked(AdapterView<?> parent, View itemView, int position, long id) {
        FontTextView indexText = (FontTextView) itemView.findViewById(R.id.index_text);
        TextView answerText = (TextView) itemView.findViewById(R.id.answer_text);
        Resources resources = context.getResources();

        if (isAnswerCorrect(shuffledOptions.get(position))) {
            playCorrectAnswerSound();
            // Further taps show the toast listener instead of being judged.
            answerList.setOnItemClickListener(defaultItemClickListener);

            String simpleName = GapListSelectionContainer.class.getSimpleName();
            // A correct first tap scores 100; once any wrong tap has raised index, a correct
            // answer scores 0.
            int score = index > 0 ? 0 : 100;
            bus.post(new ScoreEvent(simpleName, score));

            // Single-sentence pages fill the question's blanks with the bracketed parts of the
            // first correct answer.
            if (!multipleSentence) {
                if (correctAnswers == null || correctAnswers.size() <= 0) {
                    throw new IllegalStateException("correct answer is not valid.");
                }
                highlightAnswers(correctAnswers.get(0));
            }

            // The listener is set before setResult, so it is in place when the result finishes.
            getProgressView().setListener(new ASRProgressView.ProgressListener() {
                @Override
                public void onFinished() {
                    if (listener2 != null) {
                        listener2.onAnswerFinished();
                    }
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            getProgressView().setResult(true, getCaption());

            itemView.setBackgroundResource(R.drawable.bg_rounded_corners_stroke_green);
            indexText.setTextColor(resources.getColor(R.color.correct_green));
            answerText.setTextColor(resources.getColor(R.color.correct_green));
        } else {
            // Counts wrong taps for the score above.
            index++;

            itemView.setBackgroundResource(R.drawable.bg_rounded_corners_stroke_red);
            indexText.setTextColor(resources.getColor(R.color.error_red));
            answerText.setTextColor(resources.getColor(R.color.error_red));

            // Blocks taps while the wrong result is shown; onFinished puts itemClickListener back.
            answerList.setOnItemClickListener(defaultItemClickListener);

            getProgressView().setListener(new ASRProgressView.ProgressListener() {
                @Override
                public void onFinished() {
                    // restore the item so the user can try again
                    itemView.setBackgroundResource(R.drawable.selector_bkg_answer_item);
                    indexText.setTextColor(Color.BLACK);
                    answerText.setTextColor(Color.BLACK);
                    getProgressView().setInstruction(getTitle()).refresh();
                    if (listener2 != null) {
                        listener2.onAnswerFinished();
                    }
                    answerList.setOnItemClickListener(itemClickListener);
                }
            });
            getProgressView().setResult(false, getSubtitle());
        }

        // Fires right after each tap, before the progress view's onFinished leads to
        // onAnswerFinished.
        if (listener2 != null) {
            listener2.onProgressDone();
        }
    }

    /**
     * Runs once the list has a height and at least one row, then removes itself. If the list can
     * still scroll down, the parent's bottom margin is removed and the same spacing is given to
     * the list as bottom padding.
     */
    private void onListLayout() {
        if (answerList.getHeight() > 0 && answerList.getAdapter().getCount() > 0) {
            answerList.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            if (answerList.canScrollVertically(1)) {
                Logger.debug(">>> list scrollable, dump the bottom margin now.");
                ((LinearLayout.LayoutParams) listParent.getLayoutParams()).bottomMargin = 0;

                int bottomPadding = context.getResources()
                        .getDimensionPixelSize(R.dimen.list_margin_vertical);
                answerList.setPadding(0, 0, 0, bottomPadding);
                answerList.requestLayout();
            }
        }
    }

    private void loadSentences() {
        StoryPage viewModel = getViewModel();

        shuffledOptions = new ArrayList<>();

        // Multiple-sentence pages hide the question and use the sentences in order, unshuffled.
        if (viewModel.getTypeNum().equals(PageType.MULTIPLE_SENTENCE_ASR)) {
            textQuestion.setVisibility(View.GONE);
            multipleSentence = true;

            List<Sentence> sentences = viewModel.getSentences();

            for (Sentence sentence : sentences) {
                shuffledOptions.add(sentence.getSentence());
            }

            correctAnswers = shuffledOptions;
        } else {
            multipleSentence = false;
            Sentence sentence = viewModel.getSentence();

            buildQuestionText();

            // With a single blank the question line is hidden; otherwise the text with blanks is
            // shown.
            if (hasSingleBlank2()) {
                textQuestion.setVisibility(View.GONE);
            } else {
                textQuestion.setText(questionText);
            }

            correctAnswers = sentence.getAnswers();
            List<String> incorrectAnswers = sentence.getExtraOptions();

            shuffledOptions.addAll(correctAnswers);
            shuffledOptions.addAll(incorrectAnswers);

            // Shuffling mixes correct and extra options, so the position of a correct answer
            // varies.
            Collections.shuffle(shuffledOptions);
        }
    }

    /**
     * Collects each bracketed part in order, so "I [am] [here]" yields "am" and "here". A '['
     * resets the start, so in "[a[b]" only "b" is taken. Throws if no part is found. Each blank is
     * then replaced by the next part, shown in green.
     */
    final void highlightAnswers(String text) {
        List<String> answers = new LinkedList<>();

        int pos = -1;
        int length = text.length();

        for (int i = 0; i < length; i = i + 1) {
            char ch = text.charAt(i);
            if (ch == '[') {
                pos = i;
            } else if (ch == ']') {
                if (pos >= 0 && pos < i) {
                    String answer = text.substring(pos + 1, i);
                    answers.add(answer);
                }
            }
        }

        if (answers.size() == 0) {
            throw new IllegalArgumentException(">>><<< Invalid answer : " + text);
        }

        // Because buildQuestionText pads blanks at both ends, n blanks give n+1 tokens, and a part
        // is inserted after every token except the last.
        String[] tokens = questionText.split("_____");
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        int count = tokens.length;
        for (int i = 0; i < count; i = i + 1) {
            contentBuilder.append(tokens[i]);
            if (i < count - 1) {
                // Needs at least as many bracketed parts as blanks in the question.
                String answer = answers.get(i);
                SpannableString spannableString = new SpannableString(answer);
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#65cb6c")),
                        0,
                        answer.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.append(spannableString);
            }
        }
        textQuestion.setText(contentBuilder);
    }


    /**
     * onProgressDone fires right after each tap; onAnswerFinished fires when the progress view
     * finishes showing the result.
     */
    public interface GapListSelectionListener {
        public void onProgressDone();

        public void onAnswerFinished();
    }
}
