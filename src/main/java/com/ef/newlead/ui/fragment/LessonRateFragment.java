/*
 * Lesson rating dialog in which the user picks a star rating, may write a comment of up to 1000
 * characters, and submits both through a LessonActivityPresenter. onCreateView binds the views and
 * runs setupViews, which wires the rating bar and a comment watcher. onActivityCreated then
 * registers a keyboard detector and loads the feedback question, whose options onRatingChanged and
 * onViewClicked index by rating minus one. rating and commentValid together decide isSubmittable,
 * and updateSubmitButton reflects that after each change. While the soft keyboard appears to be
 * up, the submit button is hidden and the character counter is shown in its place.
 */
package com.ef.newlead.ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.FeedbackInfo;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.lesson.BaseLessonActivity;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.ratingbar.BaseRatingBar;
import com.ef.newlead.ui.widget.ratingbar.ScaleRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.FragmentLessonRateBinding;
import unnamed.AppUtils;
import unnamed.LessonActivityPresenter;
import unnamed.LessonFeedbackManager;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.UiUtils;

public class LessonRateFragment extends Fragment {
    public static final int ACCENT_COLOR = Color.parseColor("#0078ff");
    /**
     * Black at 30% alpha, used for the rating label, hint text, the counter and over-limit
     * characters.
     */
    public static final int HINT_COLOR = UiUtils.withAlpha(0.3f, Color.BLACK);

    @BindView
    FontTextView text;
    @BindView
    ScaleRatingBar ratingBar;
    @BindView
    FontTextView note;
    @BindView
    EditText commentEditor;
    @BindView
    FontTextView counter;
    @BindView
    Button btnSubmit;
    @BindView
    LinearLayout topLayout;
    @BindView
    LinearLayout editorParent;
    @BindView
    ScrollView scrollView;
    /**
     * A second binding of the same view alongside ButterKnife; it supplies the scroll view, the
     * root and the feedbackInfo variable.
     */
    private FragmentLessonRateBinding binding;

    View contentView;

    /**
     * Whole stars chosen, 0 meaning none; also the 1-based index into the feedback options.
     */
    int rating;
    FeedbackInfo feedbackInfo;
    private LessonActivityPresenter submitListener;
    private BaseLessonActivity lessonActivity;
    private String lessonId;

    /**
     * False only while the comment exceeds 1000 characters; it starts true, so an empty comment is
     * allowed.
     */
    private boolean commentValid = true;
    private int validColor, invalidColor, greyColor;
    /**
     * Single-state tint lists, whose empty state set matches every state, for the submit button
     * background.
     */
    private ColorStateList enabledTint;
    private ColorStateList disabledTint;
    private TextWatcher commentWatcher;
    /**
     * Kept so onDestroyView can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static LessonRateFragment newInstance(String lessonId) {
        LessonRateFragment fragment = new LessonRateFragment();
        UiUtils.setupSlideTransitions(fragment);

        Bundle args = new Bundle();
        args.putString("lesson_id", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubmitListener(LessonActivityPresenter submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_rate, container, false);
        ButterKnife.bind(this, view);
        binding = FragmentLessonRateBinding.bind(view);
        contentView = binding.scrollView;
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (layoutListener != null) {
            // Unregistered here because registerLayoutListener adds a new listener on each
            // onActivityCreated.
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
        if (submitListener != null)
            submitListener = null;
    }

    private void loadFeedbackInfo() {
        LocaleManager localeManager = LocaleManager.getInstance();
        // The localized string is JSON for a list of FeedbackInfo, and only the first entry is
        // used.
        String feedbackJson = localeManager.translate(getActivity(), "feedback_complete_lesson");
        Gson parser = new Gson();
        List<FeedbackInfo> feedback = parser.fromJson(feedbackJson, new TypeToken<List<FeedbackInfo>>() {
        }.getType());
        if (feedback == null || feedback.size() == 0) {
            // Fails fast when the translation is missing or is an empty list, since rating labels
            // and submission need the options.
            throw new IllegalArgumentException(String.format("Invalid feedback info detected : %s", feedback));
        }
        feedbackInfo = feedback.get(0);
        Bundle args = getArguments();
        // Missing arguments or a missing key leave lessonId null.
        if (args != null)
            lessonId = args.getString("lesson_id", null);
    }

    final String getRatingLabel() {
        // Locale.ENGLISH fixes the digit format; e.g. rating 0 on a five-star bar gives "0/5".
        return String.format(Locale.ENGLISH, "%d/%d", rating, ratingBar.getNumStars());
    }

    private void setupViews() {
        note.setTextColor(HINT_COLOR);
        note.setText(getRatingLabel());
        LocaleManager localeManager = LocaleManager.getInstance();
        btnSubmit.setText(localeManager.translate(getActivity(), "info_collection_submit"));
        final int disabledAccent = UiUtils.withAlpha(0.3f, ACCENT_COLOR);
        enabledTint = new ColorStateList(new int[][]{new int[0]}, new int[]{ACCENT_COLOR});
        disabledTint = new ColorStateList(new int[][]{new int[0]}, new int[]{disabledAccent});
        // When isLollipop is true the button is disabled outright; otherwise it stays enabled and
        // only looks disabled through the faded tint, which is why onViewClicked checks
        // isSubmittable again.
        if (UiUtils.isLollipop()) {
            btnSubmit.setEnabled(false);
        } else {
            ViewCompat.setBackgroundTintList(btnSubmit, disabledTint);
        }
        commentEditor.setHintTextColor(HINT_COLOR);

        final Context context = ratingBar.getContext();
        ratingBar.setStarPadding(UiUtils.dpToPixels(context, 8));
        ratingBar.setOnRatingChangeListener((bar, newRating) -> onRatingChanged(bar, newRating));

        invalidColor = ContextCompat.getColor(context, R.color.color_editor_bkg_invalid);
        final ColorStateList invalidTint = new ColorStateList(new int[][]{new int[0]}, new int[]{invalidColor});

        validColor = ContextCompat.getColor(context, R.color.color_editor_bkg_valid);
        final ColorStateList validTint = new ColorStateList(new int[][]{new int[0]}, new int[]{validColor});

        greyColor = ContextCompat.getColor(context, R.color.color_editor_bkg_grey);
        final ColorStateList greyTint = new ColorStateList(new int[][]{new int[0]}, new int[]{greyColor});

        counter.setTextColor(HINT_COLOR);
        // The counter shows characters remaining, starting from the 1000-character limit.
        counter.setText(String.valueOf(1000));

        commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String full = s.toString();
                final int length = full.length();

                counter.setTextColor(HINT_COLOR);
                // The remaining count may go negative, e.g. 1003 characters shows "-3".
                counter.setText(String.valueOf(1000 - length));
                commentValid = true;
                // Keeps the caret where it was, including across the re-set text below.
                final int caret = Selection.getSelectionEnd(s);

                if (length > 0) {
                    // Over the limit the text is kept but marked invalid: the counter takes the
                    // invalid color and characters from index 1000 on are drawn in hint color,
                    // e.g. 1003 characters fade the last 3.
                    if (length > 1000) {
                        commentValid = false;
                        counter.setTextColor(invalidColor);

                        // detach while re-setting the text to avoid re-entering this callback
                        commentEditor.removeTextChangedListener(commentWatcher);

                        SpannableString ss = new SpannableString(full);
                        ss.setSpan(new ForegroundColorSpan(HINT_COLOR), 1000, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The same characters are set again with the span added, so the saved
                        // caret position is still in range.
                        commentEditor.setText(ss);
                        commentEditor.setSelection(caret);

                        commentEditor.addTextChangedListener(commentWatcher);

                        tintCommentEditor(invalidTint, invalidColor);
                    } else {
                        tintCommentEditor(validTint, validColor);
                    }
                } else {
                    // An empty comment gets the grey tint but stays valid.
                    tintCommentEditor(greyTint, greyColor);
                }
                // Runs on every edit, so a comment crossing the limit toggles the button at once.
                updateSubmitButton();
            }
        };
        commentEditor.addTextChangedListener(commentWatcher);
    }

    final void onRatingChanged(BaseRatingBar bar, float newRating) {
        // The cast truncates, so a half star such as 3.5 counts as 3.
        rating = (int) newRating;
        Logger.debug(">>> Rating stars : %d/%d", rating, ratingBar.getNumStars());
        if (rating == 0) {
            note.setText(getRatingLabel());
        } else {
            // Needs feedbackInfo loaded and at least as many options as stars; e.g. rating 3 shows
            // the text of option index 2.
            note.setText(feedbackInfo.getOptions().get(rating - 1).getFullText());
        }
        updateSubmitButton();
    }

    /**
     * The second parameter is whichever color matches the tint, not only the valid one; on the
     * isLollipop branch the background drawable is recolored in place with SRC_IN, which keeps its
     * shape and replaces its color.
     */
    private void tintCommentEditor(ColorStateList tint, int validColor) {
        if (UiUtils.isLollipop()) {
            commentEditor.getBackground().setColorFilter(validColor, PorterDuff.Mode.SRC_IN);
        } else {
            ViewCompat.setBackgroundTintList(commentEditor, tint);
        }
    }

    /**
     * Uses the same split as setupViews: the enabled state on one branch, the tint only on the
     * other.
     */
    final void updateSubmitButton() {
        if (UiUtils.isLollipop()) {
            btnSubmit.setEnabled(isSubmittable());
        } else {
            if (isSubmittable()) {
                ViewCompat.setBackgroundTintList(btnSubmit, enabledTint);
            } else {
                ViewCompat.setBackgroundTintList(btnSubmit, disabledTint);
            }
        }
    }

    private void registerLayoutListener() {
        // Runs on every layout pass. It is registered once per onActivityCreated and removed in
        // onDestroyView.
        layoutListener = () -> checkKeyboardVisibility();
        // The observer comes from contentView, the scroll view.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // a large gap between the root height and the visible frame means the soft keyboard is up
    final void checkKeyboardVisibility() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Root height minus visible frame height; e.g. a 1920 px root with a 1100 px visible frame
        // gives 820, above the 500 px threshold, so the keyboard counts as shown.
        int heightDiff = contentView.getRootView().getHeight() - (rect.bottom - rect.top);
        if (heightDiff > 500) {
            onKeyboardShown(heightDiff);
        } else {
            onKeyboardHidden();
        }
    }

    public void onKeyboardShown(int heightOffset) {
        btnSubmit.setVisibility(View.GONE);
        counter.setVisibility(View.VISIBLE);
        // Scrolls to the bottom so the editor and counter stay in view above the keyboard.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public void onKeyboardHidden() {
        btnSubmit.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the counter's space in the layout.
        counter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a BaseLessonActivity, or the cast throws.
        lessonActivity = ((BaseLessonActivity) getActivity());
        lessonActivity.disableFullscreen();
        registerLayoutListener();
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can bring
        // the editor into view.
        lessonActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run before any nonzero rating is handled, since onRatingChanged reads feedbackInfo.
        loadFeedbackInfo();
        binding.setFeedbackInfo(feedbackInfo);
    }

    @OnClick
    public void onViewClicked() {
        // Checked again because on one branch the button stays clickable while not submittable.
        if (isSubmittable()) {
            // The dialog is dismissed even when no submitListener is set, in which case nothing is
            // sent.
            lessonActivity.dismissRatingDialog();
            if (submitListener != null) {
                int rate = rating;
                // rating is at least 1 here, so rate - 1 is a valid 0-based index as long as there
                // are enough options.
                String responseId = feedbackInfo.getOptions().get(rate - 1).getId();
                String questionId = feedbackInfo.getId();
                String comment = commentEditor.getText().toString();
                // The values are read before the editor and rating bar are reset, so the
                // submission carries what the user entered.
                commentEditor.setText("");
                ratingBar.setRating(0f);
                submitListener.submitFeedback(LessonFeedbackManager.LessonEvent.COMPLETE.getValue(), questionId, responseId, comment);
            }
        }
    }

    private boolean isSubmittable() {
        return rating > 0 && commentValid;
    }

    public void trackRating(String rate) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), "LessonFeedback");
        // The state name embeds the rate, e.g. "4" gives "LessonFeedback_Rating:4", and the site
        // section key is set to "LessonFeedback".
        DroidTracker.getInstance().trackState(String.format("LessonFeedback_Rating:%s", rate), data);
    }
}
