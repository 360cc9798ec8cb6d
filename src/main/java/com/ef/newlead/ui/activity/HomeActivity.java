/*
 * Main tabbed home screen built on BottomNavigationActivity. onCreated builds the tab fragments
 * and their icons and titles as parallel lists, and the tab set depends on isMinor and
 * regionRestricted. Tab selection, whether from the navigation bar or from an incoming intent,
 * flows through switchTab. That method shows the matching title and tells the fragment its content
 * is ready. The shared flags tabListenerEnabled and fromPushNotification decide whether a tab
 * switch came from the user or from an intent. Language, age, city and system-locale changes
 * restart the app.
 */
package com.ef.newlead.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.adapter.TabPagerAdapter;
import com.ef.newlead.ui.fragment.home.CenterFragment;
import com.ef.newlead.ui.fragment.home.FreeDemoFragment;
import com.ef.newlead.ui.fragment.home.HomeLessonFragment;
import com.ef.newlead.ui.fragment.home.PhraseFragment;
import com.ef.newlead.ui.fragment.home.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CheckoutEvent;
import unnamed.FragmentSwitcher;
import unnamed.SessionEvent;
import unnamed.SimpleEvent;
import unnamed.UiUtils;

public class HomeActivity extends BottomNavigationActivity {

    @BindView(R.id.home_bottom_navigation_bar_wrapper) CardView navigationBarWrapper;

    TabPagerAdapter fragmentAdapter;
    private FragmentSwitcher fragmentSwitcher;

    private HomeLessonFragment homeLessonFragment;
    private PhraseFragment phraseFragment;
    private CenterFragment centerFragment;
    private FreeDemoFragment freeDemoFragment;
    private ProfileFragment profileFragment;

    private boolean fromPushNotification;
    private String pushImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the parent's onCreate
        // runs.
        doubleBackToExit = true;
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; the receiver restarts the app when the
        // system locale changes.
        registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(localeReceiver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean showsHomeAsUp() {
        return false;
    }

    @Override
    protected String getTitleText() {
        if (homeTitleView != null) {
            homeTitleView.setText(getLocalizedString("home_title"));
            homeTitleView.setVisibility(View.VISIBLE);
            homeLogoView.setVisibility(View.VISIBLE);
        }
        // The title is shown through the custom header views instead, so an empty string is
        // returned.
        return "";
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setupCustomActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation of 20 dp is converted to pixels and applied only on API 21 and above.
            navigationBarWrapper.setCardElevation(UiUtils.dpToPixels(this, 20));
        }
        navigationBar.setListener(this);
        navigationBar.setFragmentManager(fragmentSwitcher);
        // Re-selects whatever currentTab holds, after the listener and fragment switcher are
        // attached.
        selectTab(currentTab);
        System.out.println("user_id ***** >>>"+getPreferences().getString("userId"));
    }

    @Override
    public void onCreated() {
        List<Fragment> fragments = new ArrayList<>();
        List<Integer> resIds = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        FragmentManager fm = getSupportFragmentManager();

        homeLessonFragment = HomeLessonFragment.newInstance();
        fragments.add(homeLessonFragment);
        resIds.add(R.drawable.ic_lesson);
        titles.add(getLocalizedString("tab_home"));

        phraseFragment = PhraseFragment.newInstance();
        fragments.add(phraseFragment);
        resIds.add(R.drawable.ic_phrasebook);
        titles.add(getLocalizedString("tab_phrasebook"));

        // Runs before isMinor and regionRestricted are read below.
        loadCountryInfo();
        // Resulting order: lesson 0, phrasebook 1, then for non-minors a third tab at 2 (free demo
        // if region-restricted, find-school otherwise), with profile last. So profile is at index
        // 2 for minors and 3 otherwise, which showTabFragment relies on.
        if (!isMinor) {
            if (regionRestricted) {
                freeDemoFragment = FreeDemoFragment.newInstance();
                fragments.add(freeDemoFragment);
                resIds.add(R.drawable.ic_find_center);
                titles.add(getLocalizedString("tab_free_demo"));
                freeDemoFragment.setFragmentListener(this);
            } else {
                centerFragment = CenterFragment.newInstance();
                fragments.add(centerFragment);
                resIds.add(R.drawable.ic_find_center);
                titles.add(getLocalizedString("tab_find_school"));
            }
        }
        profileFragment = ProfileFragment.newInstance();
        fragments.add(profileFragment);
        resIds.add(R.drawable.ic_profile);
        titles.add(getLocalizedString("tab_profile"));

        fragmentAdapter = new TabPagerAdapter(fragments, resIds, titles);
        fragmentSwitcher = new FragmentSwitcher(fm, fragmentAdapter, R.id.home_fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared so that the tab shown for this intent takes the non-user branches in
        // showLegacyTab (e.g. push tracking instead of showHelp); switchTab turns it back on.
        tabListenerEnabled = false;

        fromPushNotification = intent.getBooleanExtra("from_push_notification", false);
        if (fromPushNotification) {
            pushImage = intent.getStringExtra("from_push_image");
        }

        // -1 means no tab was requested, so the current tab is simply re-selected.
        int tabIndex = intent.getIntExtra("tab_index", -1);

        loadCountryInfo();

        if (tabIndex != -1) {
            currentTab = tabIndex;
            if (isMinor) {
                switchToTab(tabIndex);
            } else {
                handleTabIndex(tabIndex);
            }
        } else {
            onItemSelected(currentTab);
        }
    }

    private void switchToTab(int tabIndex) {
        // Only tabs 0 and 1 are handled; any other index leaves the screen unchanged.
        switch (tabIndex) {
            case 0:
                showHomeTitle();
                navigationBar.setCurrentItem(tabIndex);
                break;
            case 1:
                showPhrasebookTitle();
                navigationBar.setCurrentItem(tabIndex);
                break;
        }
    }

    // Select other tab according to index.
    private void handleTabIndex(int tabIndex) {
        // Adds index 2, the restricted or find-school tab, for non-minors. Indices above 2 do
        // nothing here.
        switch (tabIndex) {
            case 0:
            case 1:
                switchToTab(tabIndex);
                break;
            case 2:
                if (regionRestricted) {
                    createStatusBarSpacer();
                } else {
                    setCenterTitle();
                }
                navigationBar.setCurrentItem(tabIndex);
                break;
        }
    }

    @Override
    public void onItemSelected(int currentTab) {
        switchTab(currentTab);
    }

    protected void switchTab(int currentTab) {
        this.currentTab = currentTab;
        loadCountryInfo();
        // Restricted tabs fetch config on every switch to them.
        if (isRestrictedTab(currentTab)) {
            getConfig();
        }
        if (isMinor) {
            showTabFragment(currentTab);
        } else {
            showLegacyTab(currentTab);
        }

        // The first switch after an intent re-enables listener behaviour for later user taps.
        if (!tabListenerEnabled) {
            tabListenerEnabled = true;
        }
    }

    private void showTabFragment(int currentTab) {
        if (currentTab == 1) {
            showPhrasebookTitle();
            phraseFragment.onContentReady();
        } else if (currentTab == 0) {
            showHomeTitle();
            homeLessonFragment.onContentReady();
        } else if (currentTab == (isMinor ? 2 : 3)) {
            showProfileTitle();
            profileFragment.onContentReady();
        }
    }

    private void showLegacyTab(int currentTab) {
        // Index 2 is the third tab, which exists only for non-minors.
        if (currentTab == 2) {
            resetCountryLock();
            if (regionRestricted) {
                createStatusBarSpacer();
                if (tabListenerEnabled) {
                    // Taps on the tab icon are tagged "icon", passed to the free demo fragment if
                    // it exists, and tracked.
                    lastCode = "icon";
                    if(freeDemoFragment != null) {
                        freeDemoFragment.setETag(lastCode);
                    }
                    trackFreeDemo(lastCode);
                }
            } else {
                setCenterTitle();
                centerFragment.onContentReady();
                if (tabListenerEnabled) {
                    centerFragment.showHelp();
                } else if (fromPushNotification) {
                    fromPushNotification = false;
                    trackFindSchool(pushImage);
                }
            }
        } else {
            showTabFragment(currentTab);
        }
    }

    private void setCenterTitle() {
        showHomeHeader(false, getLocalizedString("ef_center_title"));
    }

    @Override
    protected void createStatusBarSpacer() {
        // titleFlag takes precedence over titleVisible. If neither is set, the free demo title is
        // used.
        showHomeHeader(false, titleFlag ? getLocalizedString("free_demo_feedback_title") : titleVisible ?
                getLocalizedString("ef_center_your_booking_title") : getLocalizedString("free_demo_title"));
    }

    public void subscribeBooking() {
        setCenterTitle();
        // Shows the find-school header, then selects tab 2.
        selectTab(2);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    private void showProfileTitle(){
        showHomeHeader(false, getLocalizedString("tab_profile"));
    }

    private void showHomeTitle() {
        showHomeHeader(true, getLocalizedString("home_title"));
    }

    private void showPhrasebookTitle() {
        showHomeHeader(false, getLocalizedString("tab_phrasebook"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(CheckoutEvent event) {
        restartApp(this, false);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgeChange(SimpleEvent event) {
        restartApp(this, false);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(SessionEvent event) {
        // Only a stored country of "ID" triggers a restart on this event.
        if (getPreferences().getString("country_info").equals("ID")) {
            restartApp(this, false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Each booking request code maps to a label: 1010 to "SMART", 1011 to "Teacher", 1012
            // to "LifeClub". Other codes are ignored.
            switch (requestCode) {
                case 1010:
                    onTitleLoaded("SMART");
                    break;
                case 1011:
                    onTitleLoaded("Teacher");
                    break;
                case 1012:
                    onTitleLoaded("LifeClub");
                    break;
            }
        }
    }

    /**
     * Returns to tab 2 and records which booking flow completed.
     */
    private void onTitleLoaded(String title) {
        subscribeBooking();
        trackFindSchool(title);
    }

    @Override
    public int applyTransitions() {
        return 2;
    }

    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registered in onCreate only
            // admits locale changes.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                restartApp(HomeActivity.this, true);
            }
        }
    };
}
