/*
 * Provides an abstract activity with a bottom navigation bar whose centre tab, at the index
 * applyTransitions() returns, can carry an appointment badge. getConfig() reads the booking flag
 * and loads appointment info. For the scheduled, feedback and expired codes it records
 * pendingStatus and shows the badge, unless that status is already marked seen or the centre tab
 * is open. resetCountryLock() hides the badge and marks it seen, and loadCountryInfo() sets the
 * region and age flags.
 */
package com.ef.newlead.ui.activity;

import android.text.TextUtils;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.ApptInfoBookingInfo;
import com.ef.newlead.ui.view.VisibilityListener;
import com.ef.newlead.ui.widget.bottomnavigationbar.BottomNavigationBar;
import com.ef.newlead.ui.widget.bottomnavigationbar.OnItemSelectedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApptManager;
import unnamed.BookedAppointmentEvent;
import unnamed.CenterBookingHelper;
import unnamed.Logger;
import unnamed.ReloadEvent;
import rx.subscriptions.CompositeSubscription;

public abstract class BottomNavigationActivity extends BaseActivity
        implements VisibilityListener, OnItemSelectedListener {
    @BindView(R.id.home_bottom_navigation_bar)
    BottomNavigationBar navigationBar;

    /**
     * True when the booking helper last reported a booking; handleApptInfo() shows a badge only
     * while it is true.
     */
    protected boolean bookingActive;

    protected String lastCode;

    protected boolean titleFlag;

    protected boolean titleVisible;

    /**
     * Status key (rebook, feedback or expired) of the last badge; it also serves as the preference
     * key that marks that badge seen.
     */
    protected String pendingStatus;

    protected boolean regionRestricted = false;

    protected boolean isMinor;

    protected boolean tabListenerEnabled = true;

    protected int currentTab = 0;
    protected CompositeSubscription disposables = new CompositeSubscription();
    private String lastEvent = "nothing";

    /**
     * Example: with regionRestricted true and applyTransitions() returning 1, positions 0 and 2
     * are restricted and 1 is not; with the flag false, no position is restricted.
     */
    protected boolean isRestrictedTab(int position) {
        return regionRestricted && position != applyTransitions();
    }

    /**
     * Hides the badge and, when a status is pending, stores true under its key, so showMsgDot()
     * will not show that status again.
     */
    protected void resetCountryLock() {
        showDot(pendingStatus, false);
        if (!TextUtils.isEmpty(pendingStatus)) {
            getPreferences().putBoolean(pendingStatus, true);
        }
    }

    @Override
    public void setFlags(boolean titleVisible, boolean centerTab) {
        this.titleVisible = titleVisible;
        this.titleFlag = centerTab;
        // The title is refreshed only while the centre tab is current; otherwise the flags are
        // still stored and the skipped change is logged.
        boolean canSetTitle = currentTab == applyTransitions();
        if (canSetTitle) {
            createStatusBarSpacer();
        } else {
            Logger.info(">>><<< Skip the actionbar title change triggered by FreeDemo fragment! Current tab index : %d ", currentTab);
        }
    }

    protected void createStatusBarSpacer() {
    }

    protected void selectTab(int index) {
        tabListenerEnabled = false;
        navigationBar.setCurrentItem(index);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    public abstract int applyTransitions();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(BookedAppointmentEvent event) {
        Logger.info(">>> captured event %s", event);
        lastEvent = event.getStatusCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBooked(ReloadEvent reloadEvent) {
        lastEvent = "nothing";
    }

    protected void getConfig() {
        // Refreshes bookingActive first so that handleApptInfo() can read it; the value is current
        // at that point only if the helper's callback runs before loadBookInfo returns.
        subscribeBooking();

        final ApptManager apptManager = NewLeadApplication.getInstance().getRepository();

        apptManager.loadApptInfo(true, new ApptManager.ApptCallback() {
            @Override
            public void onSuccess(ApptInfo info) {
                BottomNavigationActivity.this.handleApptInfo(apptManager, info);
            }

            @Override
            public void onError() {

            }
        });

    }

    private void handleApptInfo(ApptManager apptManager, ApptInfo apptInfo) {
        Logger.info(">>> OnNext callback");
        ApptInfoBookingInfo bookInfo = apptInfo.getBookInfo();
        String code = apptInfo.getCode();

        if (bookInfo != null) {

            bookInfo.getBookingDate();
            bookInfo.getBookingTime();
            boolean statusChanged = apptManager.hasBookingChanged();
            // code must be non-null whenever bookInfo is present, because a switch on a null
            // String throws NullPointerException; any code other than these three changes nothing.
            switch (code) {
                case "scheduled":
                    // A scheduled appointment shows a badge only when the booking has changed, and
                    // it is stored as rebook.
                    if (bookingActive && statusChanged) {
                        pendingStatus = "rebook";
                        showMsgDot(code, statusChanged);
                    }
                    break;
                case "feedback":

                    if (bookingActive) {
                        pendingStatus = "feedback";
                        showMsgDot(code, statusChanged);
                    }
                    // Set for every feedback code, even when no booking is active.
                    titleFlag = true;
                    break;
                case "expired":
                    if (bookingActive) {
                        pendingStatus = "expired";
                        showMsgDot(code, statusChanged);
                    }
                    break;

            }

        }
    }

    private void showMsgDot(String code, boolean changed) {
        Logger.info(">>> show msg dot : code | %s, status changed | %b", code, changed);
        // Example: changed is true, currentTab is 0, applyTransitions() returns 2 and no true is
        // stored for pendingStatus, so the badge is shown; if currentTab were 2, nothing would
        // happen.
        if (changed) {
            boolean tabSelected = currentTab == applyTransitions();
            if (tabSelected) {
                Logger.info("Hide the dot since the center tab has been selected");
            } else {
                boolean wasShown = getPreferences().getBoolean(pendingStatus);
                if (!wasShown) {
                    showDot(pendingStatus, true);
                }
            }
        }
    }

    private boolean subscribeBooking() {
        CenterBookingHelper.loadBookInfo(getPreferences(),
                (booked, bookInfo) -> bookingActive = booked);
        return bookingActive;
    }

    public void showDot(String code, boolean showMsgDot) {
        navigationBar.setBadgeVisible(code, showMsgDot, applyTransitions());
    }

    protected void loadCountryInfo() {
        String country = getPreferences().getString("country_info");
        // CN always restricts; ID restricts only when the isEC preference is true; other countries
        // leave regionRestricted as it was.
        if (country.equals("CN")) {
            regionRestricted = true;
        } else if (country.equals("ID")) {

            boolean locked = getPreferences().getBoolean("isEC");
            if (locked) {
                regionRestricted = true;
            }
        }
        isMinor = getPreferences().getString("userAgeValue").equals("<18");
    }

}
