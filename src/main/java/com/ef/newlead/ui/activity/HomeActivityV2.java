/*
 * Runs the home screen's bottom-tab navigation. It puts Home, an optional center or free-demo tab
 * and Profile into a TabPagerAdapter, shows them through a FragmentSwitcher in the home_fragment
 * container, and switches the app-bar header for each tab. A selected tab goes through
 * onItemSelected to selectTab2, which refreshes country info and then sends minors to
 * showHomeOrProfile and everyone else to showCenterTab. setupTabs must run before the navigation
 * bar gets the fragment switcher and before the first tab is selected. onNewIntent can jump to a
 * tab given in an intent extra, and a language or age event restarts the app.
 */
package com.ef.newlead.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.adapter.TabPagerAdapter;
import com.ef.newlead.ui.fragment.home.CenterFragment;
import com.ef.newlead.ui.fragment.home.FreeDemoFragment;
import com.ef.newlead.ui.fragment.home.HomeUnitFragment;
import com.ef.newlead.ui.fragment.home.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CenterListPresenter;
import unnamed.CheckoutEvent;
import unnamed.FragmentSwitcher;
import unnamed.SimpleEvent;
import unnamed.UiUtils;

public class HomeActivityV2 extends BottomNavigationActivity {
    /**
     * Created in setupTabs and handed to the navigation bar, which uses it to show the fragment
     * for the selected tab.
     */
    private FragmentSwitcher fragmentSwitcher;
    private TabPagerAdapter tabAdapter;
    private HomeUnitFragment homeFragment;
    /**
     * Only one of centerFragment and freeDemoFragment is created, depending on regionRestricted
     * and isMinor in setupTabs. The other stays null.
     */
    private CenterFragment centerFragment;
    private FreeDemoFragment freeDemoFragment;
    private ProfileFragment profileFragment;
    @BindView()
    AppBarLayout appBarLayout;
    @BindView()
    FrameLayout fragmentContainer;
    @BindView()
    CardView navigationBarWrapper;

    @Override
    protected boolean showsHomeAsUp() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The header views are used only when the base class has them. The title text is always
        // empty, so the visible title comes from these views.
        if (null != homeTitleView) {
            homeTitleView.setVisibility(View.VISIBLE);
            homeLogoView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // the activity.
        doubleBackToExit = true;
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int applyTransitions() {
        return 1;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Sends the stored user city to the center list presenter with the flag set to false.
        CenterListPresenter.updateCity(getPreferences().getString("userCity"), false);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        setupCustomActionBar();
        // Must come before the fragmentSwitcher is handed to navigationBar below, because
        // setupTabs is what creates it.
        setupTabs();

        // A 20 dp elevation is converted to pixels for the current screen density.
        navigationBarWrapper.setCardElevation(UiUtils.dpToPixels(this, 20));

        int color = Color.parseColor("#3BA0DC");
        navigationBar.setSelectedColor(color).setListener(this);
        navigationBar.setFragmentManager(fragmentSwitcher);
        // Reopens the tab stored in currentTab.
        selectTab(currentTab);
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<Integer> iconResIds = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        FragmentManager fragmentManager = getSupportFragmentManager();

        homeFragment = new HomeUnitFragment();
        fragments.add(homeFragment);
        iconResIds.add(R.drawable.ic_home_outlines);
        titles.add(getLocalizedString("tab_home"));

        // Center Tab
        loadCountryInfo();
        // The tab order depends on region and age. Unrestricted regions get Home, Center, Profile,
        // with Profile at 2. A restricted region with an adult gets Home, FreeDemo, Profile. A
        // restricted region with a minor gets only Home, Profile, with Profile at 1.
        if (regionRestricted) {
            if (!isMinor) {
                freeDemoFragment = FreeDemoFragment.newInstance();
                fragments.add(freeDemoFragment);
                iconResIds.add(R.drawable.ic_find_center);
                titles.add(getLocalizedString("tab_free_demo"));
                // Only the free-demo fragment gets this activity as its listener.
                freeDemoFragment.setFragmentListener(this);
            }
        } else {
            centerFragment = CenterFragment.newInstance();
            fragments.add(centerFragment);
            iconResIds.add(R.drawable.ic_find_center);
            titles.add(getLocalizedString("tab_find_school"));
        }

        profileFragment = ProfileFragment.newInstance();
        fragments.add(profileFragment);
        iconResIds.add(R.drawable.ic_profile);
        titles.add(getLocalizedString("tab_profile"));

        tabAdapter = new TabPagerAdapter(fragments, iconResIds, titles);

        // The switcher places fragments into R.id.home_fragment, the same container bound as
        // fragmentContainer.
        fragmentSwitcher = new FragmentSwitcher(
                fragmentManager, tabAdapter, R.id.home_fragment);
    }

    @Override
    public void onItemSelected(int position) {
        selectTab2(position);
    }

    protected void selectTab2(int position) {
        // The position is recorded before anything else so later header and intent handling see
        // the new tab.
        currentTab = position;
        loadCountryInfo();
        if (isRestrictedTab(position)) {
            getConfig();
        }

        // Minors never reach showCenterTab. An unrestricted minor still has a center tab at 1, but
        // showHomeOrProfile changes nothing for that position.
        if (isMinor) {
            showHomeOrProfile(position);
        } else {
            showCenterTab(position);
        }

        // The flag is false until the first pass through selectTab2 ends. Because of that, the
        // free-demo tracking and showHelp in showCenterTab are skipped on that first pass.
        if (!tabListenerEnabled) {
            tabListenerEnabled = true;
        }
    }

    /**
     * Only position 0 and the profile tab are handled; any other position leaves the header
     * unchanged. A minor in a restricted region has no third tab, so the profile is at 1.
     */
    private void showHomeOrProfile(int position) {
        if (position == 0) {
            hideAppBar();
            homeFragment.onContentReady();
        } else if (position == (isMinor && regionRestricted ? 1 : 2)) {
            showProfileTitle();
            profileFragment.onContentReady();
        }
    }

    private void showCenterTab(int position) {
        if (position == 1) {
            // Position 1 is the free-demo tab in a restricted region and the center tab otherwise.
            resetCountryLock();
            if (regionRestricted) {
                createStatusBarSpacer();
                if (tabListenerEnabled) {
                    // The "icon" tag is given to the free-demo fragment and to tracking. The null
                    // check covers the case where setupTabs never created the fragment.
                    lastCode = "icon";
                    if (null != freeDemoFragment) {
                        freeDemoFragment.setETag(lastCode);
                    }
                    trackFreeDemo(lastCode);
                }
            } else {
                showCenterTitle();
                centerFragment.onContentReady();
                if (tabListenerEnabled) {
                    centerFragment.showHelp();
                }
            }
        } else {
            showHomeOrProfile(position);
        }
    }

    private void showCenterTitle() {
        appBarLayout.setVisibility(View.VISIBLE);
        showHomeHeader(false, getLocalizedString("ef_center_title"));
    }

    @Override
    protected void createStatusBarSpacer() {
        appBarLayout.setVisibility(View.VISIBLE);
        // titleVisible picks the booking title over the free-demo title.
        showHomeHeader(false, titleVisible ?
                getLocalizedString("ef_center_your_booking_title") :
                getLocalizedString("free_demo_title"));
    }

    /**
     * The center title is set first, then tab 1 is selected.
     */
    public void subscribeBooking() {
        showCenterTitle();
        selectTab(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no tab was requested, and the else branch then reselects currentTab through
        // onItemSelected.
        int position = intent.getIntExtra("tab_position", -1);
        loadCountryInfo();
        if (position != -1) {
            currentTab = position;
            if (isMinor) {
                handleHomeTab(position);
            } else {
                handleTabSelection(position);
            }
        } else {
            onItemSelected(currentTab);
        }
    }

    /**
     * Only position 0 is handled here. For other positions the header and navigation item are left
     * as they are, even though currentTab was already changed.
     */
    private void handleHomeTab(int position) {
        switch (position) {
            case 0:
                hideAppBar();
                navigationBar.setCurrentItem(position);
                break;

        }
    }

    /**
     * Only positions 0 and 1 are handled. Asking for the profile tab this way changes currentTab
     * alone.
     */
    private void handleTabSelection(int position) {
        switch (position) {
            case 0:
                handleHomeTab(position);
                break;

            case 1:
                if (regionRestricted) {
                    createStatusBarSpacer();
                } else {
                    showCenterTitle();
                }
                navigationBar.setCurrentItem(position);
                break;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    private void showProfileTitle() {
        appBarLayout.setVisibility(View.VISIBLE);
        showHomeHeader(false, getLocalizedString("tab_profile"));
    }

    private void hideAppBar() {
        appBarLayout.setVisibility(View.GONE);
        showHomeHeader(false, "");
        homeTitleView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(CheckoutEvent event) {
        // The activity finishes after the restart request so the old home screen does not stay
        // behind the new one.
        restartApp(this, false);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgeChange(SimpleEvent event) {
        restartApp(this, false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1010 to 1013 each map to a free-demo tracking label, but only when the
        // result is RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    trackFreeDemo("SMART");
                    break;
                case 1011:
                    trackFreeDemo("Teacher");
                    break;
                case 1012:
                    trackFreeDemo("LifeClub");
                    break;
                case 1013:
                    trackFreeDemo("ELLM");
                    break;
            }
        }
        // Units are reloaded after every result, whatever the request code or result code.
        homeFragment.loadUnits();
    }
}
