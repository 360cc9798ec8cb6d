/*
 * Screen step where the user creates a passphrase by typing it twice and then submits it. A text
 * watcher on the second field sets passPhraseMatched and dims or restores the continue bar.
 * onClick acts only when the entries match and no submission is running. It sends the passphrase,
 * the stored phone and the country dial code through the config, passing itself as the callback,
 * and advances the progress view. onSubmitSuccess advances the progress view again, and the end of
 * its animation clears submitting and finishes the step. onSubmitError shows the error and returns
 * the progress view to state 0.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.UiUtils;
import unnamed.PassPhraseContract;

@Deprecated
public class PassPhraseFragment extends BaseCollectInfoFragment implements PassPhraseContract.Callback {

    @BindView(R.id.passphrase_progress_view) CheckProgressView progressView;
    @BindView(R.id.passphrase_input) DeletableEditText input;
    @BindView(R.id.passphrase_re_input) DeletableEditText reInput;
    @BindView(R.id.passphrase_input_hint) TextView hint;
    @BindView(R.id.passphrase_bottom_bar) RelativeLayout bottomBar;
    @BindView(R.id.passphrase_next) TextView next;
    @BindView(R.id.passphrase_title) TextView title;
    /**
     * Written only by the text watcher, and read by onClick to decide whether a click submits.
     */
    private boolean passPhraseMatched = false;
    /**
     * True from a click until either the end-animation listener or an error resets it, which
     * blocks a second submission while one is running.
     */
    private boolean submitting = false;
    private String userPhone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_passphrase;
    }

    @Override
    public void initViews() {
        super.initViews();

        input.setHint(getLocalizedString("passphrase_select_create_placeholder"));
        reInput.setHint(getLocalizedString("passphrase_select_create_placeholder2"));
        title.setText(getLocalizedString("passphrase_select_create_title"));
        next.setText(getLocalizedString("action_continue"));

        // Enables the continue bar once the re-entered passphrase equals the first one
        reInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the first entry is "abcd", so maxLength is 4. Typing "abc" takes the
                // else branch, which dims the bar. Typing "abcd" matches, so the bar goes to full
                // opacity and the hint is cleared. Typing "abce" shows the error hint and leaves
                // the bar's alpha unchanged.
                String pass = input.getText().toString();
                int maxLength = pass.length();
                // An empty first entry gives maxLength 0, so no re-entry can count as a match.
                if (maxLength > 0 && s.length() == maxLength) {
                    if (reInput.getText().toString().equals(pass)) {
                        bottomBar.setAlpha(1f);
                        passPhraseMatched = true;
                        hint.setText("");
                    } else {
                        passPhraseMatched = false;
                        hint.setText(getLocalizedString("passphrase_select_create_error"));
                    }
                } else {
                    bottomBar.setAlpha(0.3f);
                    passPhraseMatched = false;
                    // If the re-entry is edited while the progress view reports state 2, the view
                    // is advanced one more step and the continue label reappears.
                    if (progressView.getState() == 2) {
                        progressView.advanceState();
                        next.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The step finishes only after the progress view's end animation has played, not directly
        // in onSubmitSuccess.
        progressView.setEndAnimationListener(() -> resetSubmit());
    }

    final void resetSubmit() {
        submitting = false;
        finishStep(null);
    }

    @Override
    public void initArguments() {
        super.initArguments();

        // When no phone number has been saved in preferences, a localized placeholder string is
        // sent instead.
        userPhone = NewLeadApplication.getInstance().getPreferences().getString("userPhone", getLocalizedString("ef_center_appointment_phone_placeholder"));
    }

    @OnClick public void onClick() {
        if (passPhraseMatched && !submitting) {
            input.setClearIconVisible(false);

            String userCountry = NewLeadApplication.getInstance().getConfig().getCountry();
            // Because this fragment is passed as the callback, the outcome arrives in
            // onSubmitSuccess or onSubmitError.
            NewLeadApplication.getInstance().getConfig().createPassPhrase(this, input.getText().toString(), userPhone, AppUtils.getDialCode(getContext(), userCountry));
            UiUtils.hideKeyboard(getActivity());

            next.setVisibility(View.GONE);
            submitting = true;

            progressView.advanceState();
        }
    }

    /**
     * Restores the input state so the user can retry. passPhraseMatched is left as it was, so the
     * same entries can be submitted again.
     */
    private void resetToInput() {
        input.setClearIconVisible(true);
        progressView.setState(0);
        next.setVisibility(View.VISIBLE);
        submitting = false;
    }

    @Override
    protected void trackPageView(String site) {
        // Example: a site of "signup" is tracked as the state "signup:passphrase", and the site is
        // also stored under the site-section key.
        HashMap<String, Object> data = new HashMap<>();
        data.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), site);
        DroidTracker.getInstance().trackState(String.format("%s:passphrase", site), data);
    }

    @Override
    public void onSubmitSuccess() {
        progressView.advanceState();
    }

    @Override
    public void onSubmitError(String error) {
        // The error text replaces the hint under the inputs before the form is reset.
        hint.setText(error);
        resetToInput();
    }
}
