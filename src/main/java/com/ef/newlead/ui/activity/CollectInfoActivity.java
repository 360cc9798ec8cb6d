/*
 * Runs a step-by-step form: each key in the collectList extra becomes one fragment, and the
 * fragments are shown in order in the collect_info_fragment container. Each step reports through
 * onTitleLoaded(), which stores the result and shows the next fragment until none are left. Then
 * it either hands off to the OfflinePresenter or, in sign-up, starts a follow-up collection or
 * goes home. reload(), from ReloadableView, ends the flow through finishCollect() or a second
 * sign-up pass. collectType picks the flow: 0 and 4 are sign-up, 1 is update, and 1 and 3 return a
 * result to the caller.
 */
package com.ef.newlead.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.UiHelpersKt;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.fragment.PlaceHolderFragment;
import com.ef.newlead.ui.fragment.collectinfo.AgeFragment;
import com.ef.newlead.ui.fragment.collectinfo.AvatarFragment;
import com.ef.newlead.ui.fragment.collectinfo.BaseCollectInfoFragment;
import com.ef.newlead.ui.fragment.collectinfo.CityLocationFragment;
import com.ef.newlead.ui.fragment.collectinfo.DistrictFragment;
import com.ef.newlead.ui.fragment.collectinfo.EmailFragment;
import com.ef.newlead.ui.fragment.collectinfo.FocusFragment;
import com.ef.newlead.ui.fragment.collectinfo.LanguageFragment;
import com.ef.newlead.ui.fragment.collectinfo.LevelFragmentUpdate;
import com.ef.newlead.ui.fragment.collectinfo.NumberFragment;
import com.ef.newlead.ui.fragment.collectinfo.PurposeFragmentUpdate;
import com.ef.newlead.ui.view.ReloadableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewPresenter;
import unnamed.CheckoutEvent;
import unnamed.HomeRouter;
import unnamed.Logger;
import unnamed.OfflinePresenter;
import unnamed.SearchEvent;
import unnamed.SessionEvent;
import unnamed.UiUtils;

public class CollectInfoActivity extends BaseMVPActivity implements ReloadableView {

    /**
     * Maps collectList keys to fragment classes; it is filled once in the static block, and
     * onCreated() creates one fragment per key from it.
     */
    private static final ArrayMap<String, Class<?>> FRAGMENT_CLASSES
            = new ArrayMap<>();
    @BindView(R.id.collect_info_close)
    ImageView close;
    @BindView(R.id.top_view)
    FrameLayout topView;
    @BindView(R.id.login_tips)
    TextView loginTips;
    @BindView(R.id.collect_info_fragment)
    FrameLayout contentHost;
    @BindView(R.id.skip_view)
    TextView skipOption;
    private String[] collectList;
    private List<Fragment> fragments;
    /**
     * Index of the next fragment to show; nextFragment() post-increments it, so the fragment on
     * screen is at fragmentIndex - 1.
     */
    private int fragmentIndex = 0;
    private String trackingSource;
    private String resultValue;
    private int collectType;
    private String errorMessage;
    private boolean loginPending;
    /**
     * Set once the first sign-up part's profile is submitted; the server's group rules then decide
     * which fields are still missing. The chained type-4 part ends through finishCollect().
     */
    private boolean profileSubmitted;

    private String appContext;
    private PlaceHolderFragment placeHolder;

    @Override
    protected BaseViewPresenter createPresenter() {
        // Later casts of presenter to OfflinePresenter depend on this returning one.
        return createPresenter4();
    }

    public boolean resetCountryLock() {
        return isSignUpType(collectType);
    }

    public boolean isSignUpType(int type) {
        boolean isSignUpType = false;
        // Only types 0 and 4 count as sign-up; -1, the default when the extra is missing, does
        // not.
        switch (type) {
            case 0:
            case 4:
                isSignUpType = true;
                break;

        }
        return isSignUpType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("collectType",
                -1);
        // The window flags are chosen before super.onCreate(), so they are already set while the
        // base class creates the screen.
        if (isSignUpType(type)) {
            this.statusBarTranslucent = true;
        } else {
            this.fullscreen = true;
        }

        super.onCreate(savedInstanceState);

        // topView and fragments are used below, so super.onCreate() must already have bound the
        // views and run onCreated().
        topView.setBackground(ContextCompat.getDrawable(this,
                R.drawable.bg_sign_up));

        placeHolder = (PlaceHolderFragment)
                getSupportFragmentManager().findFragmentByTag("EF_PlaceHolderFragment");

        // The headless placeholder is looked up by tag first, so a recreated activity does not add
        // a second one.
        if (placeHolder == null) {
            placeHolder = new PlaceHolderFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(placeHolder, "EF_PlaceHolderFragment")
                    .commit();
        }
        if (savedInstanceState != null) {
            fragmentIndex = savedInstanceState.getInt("fragment_index", 0);
            Logger.debug(">>> fragment index restored to %d", fragmentIndex);
        }
        // Shows the fragment at fragmentIndex; after a restore, that is the step that was on
        // screen.
        onTitleLoaded(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (collectList != null && collectList.length > 1) {
            // Saves the on-screen step, clamped to the list. Example: with five fragments and
            // fragmentIndex 3, it saves 2, so the restored onTitleLoaded(null) shows
            // fragments.get(2) again; with a single key nothing is saved and the flow restarts at
            // 0.
            int adjustIndex = Math.min(Math.max(0, fragmentIndex - 1), fragments.size() - 1);
            bundle.putInt("fragment_index", adjustIndex);
            Logger.debug("<<< onSaveInstanceState fragmentIndex : %d", adjustIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_info;
    }

    public String getAppContext() {
        // A value from the intent wins; otherwise one is derived from the sign-up check and
        // cached.
        if (TextUtils.isEmpty(appContext)) {
            appContext = resetCountryLock() ? getString(R.string.page_context_signupflow)
                    : getString(R.string.page_context_profile);
        }
        return appContext;
    }

    static {
        FRAGMENT_CLASSES.put("age", AgeFragment.class);
        FRAGMENT_CLASSES.put("purpose_2", PurposeFragmentUpdate.class);
        FRAGMENT_CLASSES.put("level_2", LevelFragmentUpdate.class);
        FRAGMENT_CLASSES.put("city", CityLocationFragment.class);
        FRAGMENT_CLASSES.put("district", DistrictFragment.class);
        FRAGMENT_CLASSES.put("email", EmailFragment.class);
        FRAGMENT_CLASSES.put("phone", NumberFragment.class);
        FRAGMENT_CLASSES.put("focus", FocusFragment.class);
        FRAGMENT_CLASSES.put("name", AvatarFragment.class);
        FRAGMENT_CLASSES.put("language", LanguageFragment.class);
    }

    @Override
    public void onCreated() {
        Intent intent = getIntent();
        trackingSource = intent
                .getStringExtra("tracking_source");
        appContext = intent.getStringExtra("key_app_context");
        collectList = intent.getStringArrayExtra("collectList");
        collectType = intent.getIntExtra("collectType", -1);

        Logger.debug(">>><<< tags : %s", Arrays.toString(collectList));
        fragments = new ArrayList<>();

        // An unknown key makes get() return null, so the creation call throws; the key is logged
        // and left out, and fragments can end up shorter than collectList.
        for (String key : collectList) {
            try {
                fragments.add((Fragment) FRAGMENT_CLASSES.get(key).newInstance());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn(">>><<< UnKnown type %s detected.", key);
            }
        }
        errorMessage = getLocalizedString("alert_signup_complete_error_message");
        // Update type 1 uses the network error title; every other type keeps the sign-up error
        // text.
        if (!isSignUpType(collectType)) {
            if (collectType == 1) {
                errorMessage = getLocalizedString("error_network_title");
            }
        }

    }

    public boolean isUpdateType() {
        return collectType == 1;
    }

    public String getTrackingSource() {
        return trackingSource;
    }

    public int getCollectType() {
        return collectType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void showActionDialog(String title, String message, String positiveText, String negativeText, boolean cancelable, Runnable positiveCallback, Runnable negativeCallback) {
        // A null or empty title falls back to errorMessage.
        super.showActionDialog(TextUtils.isEmpty(title) ? getErrorMessage() : title,
                message, positiveText, negativeText, cancelable, positiveCallback, negativeCallback);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        // The close icon is shown only in update mode.
        close.setVisibility(collectType == 1 ? View.VISIBLE : View.GONE);

        if (collectType == 0) {
            loginTips.setVisibility(View.VISIBLE);
        } else {
            loginTips.setVisibility(View.GONE);
            // Type 4 shows a snackbar asking the user to complete sign-up.
            if (collectType == 4) {
                showLoginNotification();
            }
        }

        loginTips.setVisibility(View.GONE);
        skipOption.setText(getLocalizedString("action_skip"));

        // Update mode pushes the content down by the navigation icon margin, on top of the
        // existing top padding.
        if (isUpdateType()) {
            int pad = getResources().getDimensionPixelSize(R.dimen.vertical_margin_navigation_icon);
            contentHost.setPadding(contentHost.getPaddingLeft(),
                    pad + contentHost.getPaddingTop(),
                    contentHost.getPaddingRight(),
                    contentHost.getPaddingBottom());

        }
    }

    private void showLoginNotification() {
        UiHelpersKt.makeSnackbar(topView, R.layout.view_post_login_notification,
                6000, view -> {
                    ((TextView) view.findViewById(R.id.post_login_msg))
                            .setText(getLocalizedString("login_please_complete_signup"));
                    ((ImageView) view.findViewById(R.id.user_icon))
                            .setImageResource(R.drawable.ic_profile_outlines);
                    return null;
                }).show();
    }


    protected OfflinePresenter createPresenter4() {
        return new OfflinePresenter(this, this);
    }

    @Override
    public void reload() {
        // On the first reload in plain sign-up with no pending login, the profile is marked
        // submitted and onTitleLoaded() runs again with the last result, which then takes the
        // missing-fields branch. Later reloads, pending logins and other types go to
        // finishCollect().
        if (collectType == 0 && !profileSubmitted && !loginPending) {
            profileSubmitted = true;
            onTitleLoaded(resultValue);
            return;
        }
        finishCollect();
    }

    /**
     * Sign-up flows mark the info saved and start nextActivity as a new task; a class name that cannot
     * be loaded throws IllegalArgumentException. Types 1 and 3 return resultValue to the caller.
     * Every flow then posts a pending CheckoutEvent once and finishes.
     */
    private void finishCollect() {
        switch (collectType) {
            case 0:
            case 4:
                NewLeadApplication.getInstance()
                        .getConfig().markInfoSaved();
                String nextActivity = getIntent().getStringExtra("nextActivity");
                if (!TextUtils.isEmpty(nextActivity)) {
                    try {
                        Intent intent = new Intent(this, Class.forName(nextActivity));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("check className");
                    }
                }
                break;
            case 1:
            case 3:

                // A SessionEvent is posted only in update mode, and only when the keys include
                // city.
                Set<String> transfer = new HashSet<>();
                transfer.addAll(Arrays.asList(collectList));
                boolean shouldCall = transfer.contains("city") && collectType == 1;
                if (shouldCall) {
                    getEventBus().post(new SessionEvent());
                }

                Intent intent = new Intent();
                intent.putExtra("result", resultValue);
                setResult(RESULT_OK, intent);
                UiUtils.hideKeyboard(this);
                break;
        }

        if (loginPending) {
            loginPending = false;
            NewLeadApplication.getInstance().getEventBus().post(new CheckoutEvent());
        }

        finish();
    }

    public void startLogin() {
        // Marks the login, so reload() skips the profile step and finishCollect() posts a
        // CheckoutEvent.
        loginPending = true;
        ((OfflinePresenter) presenter).downloadFile(getAppContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogined(SearchEvent event) {
        Logger.log(">>> Login event received");
        // Skipped when the activity is already finishing, so it is not finished twice.
        if (!isFinishing()) {
            UiUtils.finishCompat(this);
        }
    }

    public void onTitleLoaded(String time) {
        this.resultValue = time;
        // Past the last fragment, a sign-up whose profile is submitted routes on its missing
        // fields; every other case asks the presenter to download for the page context.
        if (fragmentIndex > fragments.size() - 1) {
            boolean sno = resetCountryLock();
            if (sno && profileSubmitted) {
                String[] moreParam = NewLeadApplication.getInstance()
                        .getConfig().getMissingFields(true, true);
                final HomeRouter navigator = HomeRouter.getInstance();
                // Missing fields start a new type-4 collection for just those keys, with home as
                // its next activity; if none are left, the info is marked saved and home opens as
                // a fresh task.
                if (moreParam.length > 0) {
                    Intent intent = new Intent(this, CollectInfoActivity.class);
                    intent.putExtra("nextActivity", navigator.getHomeActivityClass().getName());
                    intent.putExtra("tracking_source",
                            NewLeadApplication.getInstance().getString(R.string.source_sign_up));
                    intent.putExtra("collectType", 4);
                    intent.putExtra("collectList", moreParam);
                    startActivity(intent);
                    UiUtils.finishCompat(this);
                } else {
                    NewLeadApplication.getInstance().getConfig().markInfoSaved();
                    UiUtils.hideKeyboard(this);
                    navigator.navigate(this, new HashMap<String, Object>(),
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null);
                    UiUtils.finishCompat(this);
                }

            } else {
                OfflinePresenter offlinePresenter = (OfflinePresenter) presenter;
                offlinePresenter.downloadFile(getAppContext());
            }
        } else {
            showFragment(null);
        }
    }

    public void showFragment(final Fragment header) {
        // The transaction runs inside the placeholder's runWithActivity callback, on the
        // FragmentActivity that the callback supplies.
        placeHolder.runWithActivity(fragmentActivity -> {
            FragmentTransaction transaction =
                    fragmentActivity.getSupportFragmentManager().beginTransaction();
            // A given fragment replaces the current one without moving fragmentIndex; null
            // advances to the next step.
            if (header != null) {
                UiUtils.setupSlideTransitions(header);
                transaction.replace(R.id.collect_info_fragment, header).commit();
            } else {
                transaction.replace(R.id.collect_info_fragment, nextFragment()).commit();
            }
        });
    }

    final Fragment nextFragment() {

        // Skip is offered only in sign-up, and only when the presenter already has a cached value
        // for the step's key. Example: fragmentIndex 2 checks collectList[2], shows
        // fragments.get(2) and leaves fragmentIndex at 3.
        boolean skip = resetCountryLock() && fragmentIndex < collectList.length
                && ((OfflinePresenter) presenter).isKeyCached(collectList[fragmentIndex]);
        if (skip) {
            skipOption.setVisibility(View.VISIBLE);
        } else {
            skipOption.setVisibility(View.GONE);
        }

        // Callers must keep fragmentIndex below fragments.size(); onTitleLoaded() checks this
        // before it shows a step.
        Fragment instance = fragments.get(fragmentIndex++);
        UiUtils.setupSlideTransitions(instance);
        return instance;
    }

    @OnClick(R.id.collect_info_close)
    public void onClick() {
        UiUtils.hideKeyboard(this);
        // Falls back to normal back handling only when the current step does not consume the
        // press.
        if (!canHandleBack()) {
            onBackPressed();
        }
    }

    private boolean canHandleBack() {
        // Checks the on-screen step, or index 0 when nothing has been shown yet; only a
        // BaseCollectInfoFragment step can take the back press.
        int startIndex = Math.max(0, fragmentIndex - 1);

        Fragment fragment = fragments.get(startIndex);
        boolean handleIt = false;
        if (fragment instanceof BaseCollectInfoFragment) {
            handleIt = ((BaseCollectInfoFragment) fragment).handleBack();
        }
        return handleIt;
    }

    @Override
    public void onBackPressed() {
        if (!canHandleBack()) {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.skip_view)
    public void onViewClicked() {
        // Requires a shown step: fragmentIndex 2 skips collectList[1], and the bound keeps
        // fragmentIndex - 1 inside collectList.
        if (fragmentIndex > 0 && collectList.length >= fragmentIndex) {
            String type = collectList[fragmentIndex - 1];
            Logger.info(">>> Skipped %s", type);
            OfflinePresenter offlinePresenter = (OfflinePresenter) presenter;
            // The skip is saved, then tracked with the page key and a count of 1.
            offlinePresenter.saveNewEntry(type);

            Map<String, Object> props = new HashMap<>();
            props.put("action.skippedPage", type);
            props.put("action.pageSkip", 1);

            DroidTracker.getInstance().trackOmnitureEvent("", props);
        }

        // Advances with an empty result, whether or not a skip was recorded.
        onTitleLoaded("");
    }
}
