/*
 * Shows a quit-confirmation panel inside a lesson screen that asks why the learner is leaving.
 * onActivityCreated loads a localized JSON list of feedback entries, takes the first, and shows
 * its tips and up to four options. Tapping an option can report it through the presenter, then
 * opens the overview, dismisses the quit dialog and finishes the host. Cancel only dismisses the
 * dialog. The host must be a BaseLessonActivity, because it is cast to one and used to dismiss the
 * dialog.
 */
package com.ef.newlead.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.FeedbackInfo;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.lesson.BaseLessonActivity;
import com.ef.newlead.ui.widget.FontTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.HomeRouter;
import unnamed.LessonFeedbackManager;
import unnamed.LessonActivityPresenter;
import unnamed.LocaleManager;
import unnamed.UiUtils;

public class ExitConfirmFragment extends Fragment {

    @BindView(R.id.text)
    TextView textView;

    @BindView(R.id.option1)
    FontTextView option1;

    @BindView(R.id.option2)
    FontTextView option2;

    @BindView(R.id.option3)
    FontTextView option3;

    @BindView(R.id.option4)
    FontTextView option4;

    @BindView(R.id.cancel)
    FontTextView cancel;

    /**
     * Set through setFeedbackListener and cleared in onDestroyView. Without it, option taps skip
     * the feedback report but still quit.
     */
    private LessonActivityPresenter feedbackListener;
    private BaseLessonActivity activity;
    /**
     * The first entry of the localized list. Its option at position i belongs to the view at
     * position i among option1 to option4.
     */
    private FeedbackInfo feedbackInfo;
    private String lessonId;
    private String templateId;

    /**
     * Slide transitions are set on the fragment, and the ids travel as arguments read back in
     * onActivityCreated.
     */
    public static ExitConfirmFragment newInstance(String lessonId, String templateId) {
        ExitConfirmFragment fragment = new ExitConfirmFragment();
        UiUtils.setupSlideTransitions(fragment);
        Bundle args = new Bundle();
        args.putString("lesson_id", lessonId);
        args.putString("template_id", templateId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFeedbackListener(LessonActivityPresenter feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; ButterKnife.bind then fills
        // the fields and click handlers.
        View view = inflater.inflate(R.layout.view_lesson_quit_middle, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != feedbackListener) {
            feedbackListener = null;
        }
    }

    @OnClick({R.id.text, R.id.option1, R.id.option2, R.id.option3, R.id.option4, R.id.cancel, R.id.top_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                quitLesson();
                break;
            case R.id.option1:
            case R.id.option2:
            case R.id.option3:
            case R.id.option4:
                if (feedbackListener != null) {
                    List<FeedbackInfo.Option> options = feedbackInfo.getOptions();
                    // The option index is the position of the tapped view among the four option views.
                    int index = Arrays.asList(option1, option2, option3, option4).indexOf(view);
                    // Example: tapping option3 gives index 2. If the JSON lists only two options,
                    // no feedback is sent, but navigation and quitting still happen.
                    if (index >= 0 && index < options.size()) {
                        feedbackListener.submitFeedback(LessonFeedbackManager.LessonEvent.QUIT.getValue(), feedbackInfo.getId(), options.get(index).getId(), null);
                    }
                }
                // The host is captured before quitLesson. Choosing any option opens the overview
                // (the unit's for a V2 learner) and finishes the host, even when no listener is set.
                final FragmentActivity hostActivity = getActivity();
                // CLEAR_TOP with SINGLE_TOP brings an existing overview activity to the front,
                // removing any activities above it, instead of creating a second one.
                HomeRouter.getInstance().navigate(hostActivity, HomeRouter.getInstance().getOverviewActivityClass(), new HashMap<>(),
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, null);
                quitLesson();
                UiUtils.finishCompat(hostActivity);
                break;
            default:
                break;
        }
    }

    private void quitLesson() {
        // Uses the activity cast in onActivityCreated, so it only works after that callback.
        activity.dismissQuitDialog();
    }

    private void loadFeedbackOptions() {
        // The translated string is parsed as a JSON list. A null or empty result throws
        // IllegalArgumentException, so a bad translation stops the fragment from starting.
        String json = LocaleManager.getInstance().translate(getActivity(), "feedback_quit_lesson");
        List<FeedbackInfo> infoList = new Gson().fromJson(json, new TypeToken<List<FeedbackInfo>>() {
        }.getType());
        if (infoList == null || infoList.size() == 0) {
            throw new IllegalArgumentException(String.format("Invalid feedback info detected : %s", infoList));
        }
        feedbackInfo = infoList.get(0);
        List<TextView> textViews = Arrays.asList(option1, option2, option3, option4);
        List<FeedbackInfo.Option> options = feedbackInfo.getOptions();
        // Example: three options fill option1 to option3, and option4 keeps whatever text the
        // layout gives it.
        int minSize = Math.min(textViews.size(), options.size());
        for (int index = 0; index < minSize; index++) {
            TextView textView = textViews.get(index);
            FeedbackInfo.Option option = options.get(index);
            textView.setText(option.getText());
        }
        
        textView.setText(feedbackInfo.getTips());
        Context context = getActivity().getApplicationContext();
        cancel.setText(LocaleManager.getInstance().translate(context, "action_cancel"));
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Options are loaded before the arguments are read. Without arguments, lessonId and
        // templateId stay null.
        activity = (BaseLessonActivity) getActivity();
        loadFeedbackOptions();

        Bundle bundle = getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("lesson_id", null);
            templateId = bundle.getString("template_id", null);
        }
    }

    public void trackQuit(String lessonId, String templateId) {
        // Uses its parameters, not the fields. For lesson L1 and template T1, the tracked state is
        // LessonFeedback_Quit:L1:T1, with the site section set to LessonFeedback.
        HashMap<String, Object> data = new HashMap<String, Object>();
        NewLeadApplication application = NewLeadApplication.getInstance();
        data.put(application.getString(R.string.key_site_section), "LessonFeedback");
        DroidTracker.getInstance().trackState(String.format("LessonFeedback_Quit:%s:%s", lessonId, templateId), data);
    }
}
