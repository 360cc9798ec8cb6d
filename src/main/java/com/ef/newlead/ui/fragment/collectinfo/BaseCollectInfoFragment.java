// App class absent from the first commit: base of the collect-info steps of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import android.text.TextUtils;
import android.util.TypedValue;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.fragment.BaseMVPFragment;

import unnamed.BaseViewPresenter;
import unnamed.UserSessionManager;

/**
 * One step of CollectInfoActivity. initViews runs initArguments, addInputWatcher and setupViews in
 * that order, then watches the keyboard; a step hands its value on with finishStep. Steps without
 * a presenter keep the null default.
 */
public abstract class BaseCollectInfoFragment extends BaseMVPFragment<BaseViewPresenter> {

    /**
     * The page name given to initTracking, used by the default trackPageView.
     */
    private String trackingPage;

    @Override
    protected BaseViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        initArguments();
        // Before setupViews, because steps such as the language step fill their views from what
        // this loads.
        addInputWatcher();
        setupViews();
        observeKeyboardVisibility(getView());
    }

    @Override
    public void populateContent() {
        // Every step fills its views in setupViews.
    }

    public void initArguments() {
    }

    public void addInputWatcher() {
    }

    public void setupViews() {
    }

    protected void restoreSavedInput() {
    }

    /**
     * Called while the keyboard is up, with its height and the bottom of the visible frame.
     */
    protected void onInputLayout(int keyboardHeight, int visibleBottom) {
    }

    @Override
    protected void onKeyboardChanged(int keyboardHeight, int visibleBottom) {
        onInputLayout(keyboardHeight, visibleBottom);
    }

    /**
     * Returns true when the step consumed the back press itself.
     */
    public boolean handleBack() {
        return false;
    }

    public CollectInfoActivity getHostActivity() {
        return (CollectInfoActivity) getActivity();
    }

    public UserSessionManager getConfig() {
        return NewLeadApplication.getInstance().getConfig();
    }

    /**
     * True in the sign-up flows, false when a single field is edited from the profile.
     */
    protected boolean isSignUpFlow() {
        return getHostActivity().resetCountryLock();
    }

    /**
     * Titles keep to two lines and shrink down to 20sp to fit.
     */
    protected void setupTitle(AutoResizeTextView title) {
        title.setMaxLines(2);
        title.setMinTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    protected String getNextButtonText() {
        return isSignUpFlow() ? getLocalizedString("action_continue") : getSubmitText();
    }

    protected String getSubmitText() {
        return getLocalizedString("info_collection_submit");
    }

    /**
     * Hands the step's value to the activity, which shows the next step or finishes the flow.
     */
    protected void finishStep(String value) {
        CollectInfoActivity activity = getHostActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onTitleLoaded(value);
        }
    }

    /**
     * In the sign-up flow the step's sign-up event goes to AppsFlyer and the page is tracked under
     * "Signup"; when a profile field is edited the page is tracked under "Profile".
     */
    protected void initTracking(String signupEvent, String page) {
        trackingPage = page;
        if (isSignUpFlow()) {
            if (!TextUtils.isEmpty(signupEvent)) {
                DroidTracker.getInstance().trackEventViaAppsFlyer(signupEvent);
            }
            trackPageView("Signup");
        } else {
            trackPageView("Profile");
        }
    }

    protected void trackPageView(String section) {
        trackPageState(section, String.format("%s:%s", section, trackingPage));
    }
}
