/*
 * Runs the SMS code step: it shows the number with its dial code, gates resends behind a
 * countdown, and submits the typed code. A LoginPresenter built in initArguments serves the
 * external flow (collect type 2), and a VerificationPresenter from createPresenter serves the
 * rest. Overseas numbers, whose country id differs from the session country, go through the
 * session manager. Results return through showResultMessage, showErrorMessage and the
 * NavigationView methods. These reset the submit button, move the progress views and, on success,
 * track the step and call finishStep with the phone number.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.view.NavigationView;
import com.ef.newlead.ui.view.ResultMessageView;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.VerificationView;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseViewPresenter;
import unnamed.Checks;
import unnamed.AppUtils;
import unnamed.LoginPresenter;
import unnamed.Logger;
import unnamed.SearchEvent;
import unnamed.UiUtils;
import unnamed.UserSessionManager;
import unnamed.VerificationPresenter;

public class VerificationFragment extends BaseCollectInfoFragment implements NavigationView, ResultMessageView {

    @BindView(R.id.verification_number) TextView number;
    @BindView(R.id.verification_input) VerificationView input;
    @BindView(R.id.verification_hint) TextView hint;
    @BindView(R.id.verification_submit) Button submit;
    @BindView(R.id.submission_progress_view) CheckProgressView submissionProgressBar;

    @BindView(R.id.verification_timer) TextView countDownText;
    @BindView(R.id.verification_progress_view) CheckProgressView progressView;
    @BindView(R.id.verification_button_wrapper) LinearLayout buttonWrapper;
    @BindView(R.id.verification_retry) ViewGroup retryLayout;
    /**
     * Non-null only while a countdown runs. onClick treats a non-null timer as meaning a resend is
     * not yet allowed, and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;
    private String phoneNumber;
    private String countryId;
    /**
     * True when countryId differs, ignoring case, from the session's country; this selects the
     * changeCountry path in submitCode.
     */
    private boolean isOverseas;
    private String resendLabel;
    private String dialCode;

    /**
     * Set while a resend is in flight so that repeated retry taps are ignored. It is cleared on
     * send failure or when the resend progress animation ends.
     */
    boolean isResending = false;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createVerificationPresenter();
    }

    /**
     * Both values travel in the fragment arguments under the keys phoneNumber and countryId and
     * are read back in initArguments. Only the phone number must be non-null.
     */
    public static Fragment newInstance(String phoneNumberArg, String countryIdArg) {
        Checks.checkNotNull(phoneNumberArg);
        VerificationFragment fragment = new VerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumberArg);
        bundle.putString("countryId", countryIdArg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getSubmitText() {
        return getLocalizedString("info_collection_submit");
    }

    /**
     * Disabling also clears the hint text. Both branches change only clickability and alpha,
     * leaving the enabled flag to showSubmitProgress and resetSubmitButton.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submit.setClickable(true);
            submit.setAlpha(1.0f);
        } else {
            submit.setClickable(false);
            submit.setAlpha(0.3f);
            hint.setText(null);
        }
    }

    @Override
    public void initArguments() {
        final Bundle arguments = getArguments();
        // A missing phone number becomes an empty string, while countryId has no default.
        phoneNumber = arguments.getString("phoneNumber", "");
        countryId = arguments.getString("countryId");
        Logger.debug("=== Country temp id: %s", countryId);

        UserSessionManager sessionManager = NewLeadApplication.getInstance().getConfig();
        String country = sessionManager.getCountry();
        isOverseas = !countryId.equalsIgnoreCase(country);
        // The login presenter lives beside the base presenter, so both exist at once, and onDetach
        // destroys this one.
        verificationPresenter = new LoginPresenter(getContext(), this);
    }

    private LoginPresenter verificationPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_verification;
    }

    @Override
    public void initViews() {
        super.initViews();

        // startCountDown must come after this assignment, because its ticks read resendLabel.
        resendLabel = getLocalizedString("phone_select_action_resend").toUpperCase();
        dialCode = AppUtils.getDialCode(getContext(), countryId);
        number.setText(dialCode + " " + phoneNumber);

        countDownText.setText(resendLabel);
        submit.setText(getSubmitText());
        // Submit starts dimmed and unclickable; onInputFull later switches it using the full flag
        // it receives.
        setSubmitEnabled(false);

        startCountDown();

        input.setFullListener(VerificationResultCallback.create(this));

        number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, a tap at an x beyond width minus right padding minus 200 px opens
                // editing. For example, a 900 px view with 40 px right padding reacts past x =
                // 660. Every ACTION_UP is consumed, inside the zone or not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap near the right edge opens the number for editing
                    if (event.getX() > number.getWidth() - number.getTotalPaddingRight() - 200) {
                        openNumberEdit();
                    }
                    return true;
                }
                return false;
            }
        });
        // When the resend progress animation ends, the resend is treated as done and a fresh
        // countdown starts, which blocks retry again.
        progressView.setEndAnimationListener(new CheckProgressView.EndAnimationListener() {
            @Override
            public void onEnd() {
                isResending = false;
                startCountDown();
            }
        });

        // Posted to the input's queue so that the focus and keyboard requests run after the
        // current pass.
        input.post(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                UiUtils.showKeyboard(getActivity());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTracking("Signup_MobileVerify", "MobileVerify");
    }

    @Override
    public void onInputLayout(int keyboardHeight, int spaceHeight) {
        retryLayout.setVisibility(View.INVISIBLE);
        // Lifts the buttons by 70% of the keyboard height; a 600 px keyboard gives -420 px. Retry
        // stays hidden until onKeyboardHidden finishes.
        buttonWrapper.animate()
                .translationY(-0.7f * keyboardHeight)
                .setDuration(300);
    }

    @Override
    public void onKeyboardHidden() {
        buttonWrapper.animate()
                .translationY(0)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    protected VerificationPresenter createVerificationPresenter() {
        return new VerificationPresenter(getContext(), this);
    }

    @Override
    public void showResultMessage(boolean success, String message) {
        // Submit is restored for both outcomes before the failure dialog or success path runs.
        submit.setEnabled(true);
        resetSubmitButton();
        BaseActivity activity = (BaseActivity) getActivity();
        if (!success) {
            // On failure, the dialog offers retry, which resubmits the same typed code, or change,
            // which clears the input and reopens the keyboard on the input's queue.
            activity.showActionDialog(getLocalizedString("alert_sms_verify_error_message"), "", activity.getRetryText(),
                    getLocalizedString("alert_action_change"), true,
                    new Runnable() {
                        @Override
                        public void run() {
                            submitCode();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            input.post(new Runnable() {
                                @Override
                                public void run() {
                                    input.clearInput();
                                    UiUtils.showKeyboard(getActivity());
                                }
                            });
                        }
                    });
        } else {
            String source = NewLeadApplication.getInstance().getString(R.string.source_sign_up);
            Map<String, Object> data = new HashMap<>();
            data.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), source);
            DroidTracker droidTracker = DroidTracker.getInstance();
            // Collect type 2 is the external flow and is tracked as a login; other types are
            // tracked as a signup verification.
            if (getHostActivity().getCollectType() == 2) {
                droidTracker.trackState(String.format("%s:LoginSuccess", source), data);
                droidTracker.trackEvent("Login_MobileVerified");
                droidTracker.trackEventViaAppsFlyer("LoginSuccess");
            } else {
                droidTracker.trackState(String.format("%s:MobileVerified", source), data);
                initTracking("Signup_MobileVerified", "MobileVerified");

            }

            if (Build.VERSION.SDK_INT >= 21) {
                this.setExitTransition(new Slide(Gravity.LEFT).setDuration(500));
            }

            finishStep(phoneNumber);

            if (isExternalFlow()) {
                NewLeadApplication.getInstance().getEventBus().post(new SearchEvent());
            }
        }
    }

    /**
     * Blanks the button text and shows the submission progress view on top in its place. Submit
     * stays disabled until resetSubmitButton runs.
     */
    private void showSubmitProgress() {
        submit.setText("");
        submit.setEnabled(false);
        submissionProgressBar.bringToFront();
        submissionProgressBar.setVisibility(View.VISIBLE);
        submissionProgressBar.advanceState();
    }

    /**
     * Restores the text, the enabled flag, clickability and alpha. It hides the submission
     * progress view only if it is showing, resetting it to state 0.
     */
    private void resetSubmitButton() {
        submit.setText(getSubmitText());
        submit.setEnabled(true);
        setSubmitEnabled(true);
        if (submissionProgressBar.getVisibility() == View.VISIBLE) {
            submissionProgressBar.setState(0);
            submissionProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Retry resubmits the current input, and cancel passes no action.
     */
    final void showNetworkError() {
        resetSubmitButton();
        ((BaseActivity) getActivity()).showActionDialog(getLocalizedString("error_network_title"), "", getLocalizedString("action_retry"),
                getLocalizedString("action_cancel"), true,
                new Runnable() {
                    @Override
                    public void run() {
                        submitCode();
                    }
                }, null);
    }

    private String getNormalizedPhone() {
        // Strips all whitespace, so "12 34 56" becomes "123456", before the number is handed to
        // NumberFragment.
        return phoneNumber.replaceAll("\\s", "");
    }

    /**
     * Handles the outcome of the resend request. On success, the progress view advances and its
     * end animation restarts the countdown. On failure, the resend lock clears at once; the timer
     * is already null, so retry is allowed immediately and no countdown restarts.
     */
    @Override
    public void showErrorMessage(boolean success, String error) {
        if (success) {
            progressView.advanceState();
        } else {
            isResending = false;
            progressView.setState(0);
            countDownText.setVisibility(View.VISIBLE);

            showToast(error);
        }
    }

    final void startCountDown() {
        // Any running timer is cancelled first so that only one counts down and writes to
        // countDownText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 60100 ms with 1 s ticks. The extra 100 ms makes the first tick show 60s
        // rather than 59s, because millisUntilFinished / 1000 truncates.
        countDownTimer = new CountDownTimer(60100, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String label = resendLabel.toUpperCase() + " (" + millisUntilFinished / 1000 + "s)";
                countDownText.setText(label);
                if (countDownText.getVisibility() != View.VISIBLE) {
                    countDownText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                countDownText.setText(resendLabel);
                // Nulling the timer is what makes the retry click take effect again.
                countDownTimer = null;
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so that no tick or finish touches the views after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({ R.id.verification_submit, R.id.verification_retry })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_retry: {
                // Retry is ignored while the countdown runs or a resend is pending. The external
                // flow resends through login, and other flows resend through sendSmsCode.
                if (countDownTimer != null || isResending) {
                    break;
                }
                countDownText.setVisibility(View.GONE);
                isResending = true;
                progressView.advanceState();
                if (isExternalFlow()) {
                    verificationPresenter.login(phoneNumber, dialCode);
                } else {
                    ((VerificationPresenter) presenter).sendSmsCode(phoneNumber, dialCode);
                }
                break;
            }
            case R.id.verification_submit: {
                UiUtils.hideKeyboard(getActivity());
                submitCode();
                // If the input is empty, submitCode does nothing, yet submit is still made
                // unclickable here until onInputFull or resetSubmitButton turns it back on.
                submit.setClickable(false);
                break;
            }
        }
    }

    final void submitCode() {
        // Nothing is sent and no progress is shown for an empty code.
        if (!TextUtils.isEmpty(input.getInput())) {
            showSubmitProgress();
            UserSessionManager sessionManager = NewLeadApplication.getInstance().getConfig();
            // External flow submits through the login presenter. Overseas numbers change the
            // session country, with retryVerification as the retry callback. Otherwise the code is
            // verified together with the host's app context.
            if (isExternalFlow()) {
                this.verificationPresenter.submitPhone(phoneNumber, input.getInput(), dialCode, countryId, isOverseas);
            } else if (isOverseas) {
                sessionManager.changeCountry(phoneNumber, input.getInput(), countryId, dialCode,
                        new Runnable() {
                            @Override
                            public void run() {
                                retryVerification();
                            }
                        },
                        VerificationRunnable.create(this));
            } else {
                String networkCode = this.getHostActivity().getAppContext();
                ((VerificationPresenter) presenter).verifyPhone(phoneNumber, input.getInput(), dialCode, networkCode);
            }
        }
    }

    private boolean isExternalFlow() {
        // Collect type 2 marks the external flow; the tracking code checks the same value
        // directly.
        return getHostActivity().getCollectType() == 2;
    }

    /**
     * Serves as the changeCountry retry callback: it restores the submit button and ends the step
     * with the phone number.
     */
    final void retryVerification() {
        resetSubmitButton();
        finishStep(phoneNumber);
    }

    final void openNumberEdit() {
        // The number step receives the phone number with its whitespace removed. On API 21 and
        // above, the same 500 ms left slide is used for both its enter and exit.
        Fragment fragment = NumberFragment.newInstance(getNormalizedPhone());
        if (Build.VERSION.SDK_INT >= 21) {
            Slide slide = new Slide(Gravity.LEFT);
            slide.setDuration(500);
            fragment.setEnterTransition(slide);
            fragment.setExitTransition(slide);
        }
        getHostActivity().showFragment(fragment);
    }

    @Override
    protected void trackPageView(String section) {
        Map<String, Object> map = new HashMap<>();
        map.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), section);
        // Login and signup pages get different state names; for example, section "S" becomes
        // "S:LoginVerify" or "S:MobileVerify".
        if (getHostActivity().getCollectType() == 2) {
            DroidTracker.getInstance().trackState(String.format("%s:LoginVerify", section), map);
        } else {
            DroidTracker.getInstance().trackState(String.format("%s:MobileVerify", section), map);
        }
    }

    @Override
    public void showIntro() {
        // showIntro and showQuiz feed showErrorMessage with success or with the localized SMS send
        // error.
        showErrorMessage(true, "");
    }

    @Override
    public void showQuiz() {
        showErrorMessage(false, getLocalizedString("notice_sms-send_error"));
    }

    @Override
    public void showResult() {
        // Before running the success path, submits session info through getConfig with a null
        // value and callback and the flag true.
        getConfig().submitInfo((String) null, (UserSessionManager.InfoSubmitCallback) null, true);
        showResultMessage(true, "");
    }

    @Override
    public void showReview() {
        // Goes through the failure path, so the retry-or-change dialog appears.
        showResultMessage(false, "");
    }

    @Override
    public void onDetach() {
        // Only the login presenter is destroyed here; the null check covers a detach before
        // initArguments has run.
        if (verificationPresenter != null) {
            verificationPresenter.destroy();
        }
        super.onDetach();
    }

    /**
     * Package-level hook that sets the submit state from a full flag: true makes submit clickable
     * and opaque, false dims it and clears the hint.
     */
    static void onInputFull(VerificationFragment fragment, boolean full) {
        fragment.setSubmitEnabled(full);
    }
}
