/*
 * Launcher screen that decides where the app goes first. onCreate binds the views, finishes
 * duplicate launcher instances, registers on the event bus and calls routeNext. routeNext either
 * sends the user to country selection, starts the session and refreshes the token, or fetches base
 * URLs through requestUpdate. ResultEvent posts reach onTokenUpdate: success leads to goToMain,
 * failure may show a retry dialog. The load path ends through updateListener or
 * VeryBeginProceedRunnable in proceedToApp, which opens the next screen on the UI thread.
 * ShareEvent posts restart routing.
 */
package com.ef.newlead.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.widget.CheckProgressView;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.PreferenceStore;
import unnamed.EmptyException;
import unnamed.HomeRouter;
import unnamed.LocaleDateFormatter;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.ProgressIndicator;
import unnamed.ResultEvent;
import unnamed.ShareEvent;
import unnamed.UserSessionManager;

/**
 * The activity is the entrance point to kick off the whole application
 */
public class VeryBeginActivity extends PortraitCompatActivity {


    @BindView(R.id.imageView)
    ImageView imageView;


    /**
     * Invisible after onCreate, then shown by the session branch of routeNext, by
     * updateListener.show and on failed token events; onTokenUpdate null-checks it.
     */
    @BindView(R.id.update_failure_wrapper)
    ViewGroup updateFailureWrapper;
    /**
     * Kept in sync by showProgress and hideProgress; proceedToApp skips navigation while it is
     * null.
     */
    @BindView(R.id.progress_view)
    CheckProgressView progressView;

    /**
     * Assigned only in the routing branch of onCreate, so it stays null when a duplicate launcher
     * instance finishes early; onDestroy checks for that.
     */
    NewLeadApplication app;
    /**
     * Passed to config.startup so both outcomes are ignored; created in a static context, it keeps
     * no reference to any activity.
     */
    private static final UserSessionManager.StartupCallback noOpCallback = new UserSessionManager.StartupCallback() {

        @Override
        public void onResult(final boolean success) {

        }

        @Override
        public void onFailure() {

        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(R.style.AppTheme_NoActionBar_FullScreen);
        setContentView(R.layout.activity_beginning);
        ButterKnife.bind(this);
        // The failure area and progress start hidden; routing decides which one appears.
        updateFailureWrapper.setVisibility(View.INVISIBLE);
        hideProgress();
        // A second launcher start (not task root, LAUNCHER category, MAIN action) finishes at once
        // instead of routing again.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        } else {
            app = NewLeadApplication.getInstance();
            app.initFirebase();
            // Registration precedes routeNext so bus events posted while routing can reach
            // onTokenUpdate and onLogout.
            app.getEventBus().register(this);
            routeNext();
        }
    }

    /**
     * Checks whether the country still has to be chosen by the user.
     * <p>
     * The device locale covers the case where no country information has been stored yet.
     *
     * @return false if the device locale country is "cn" or "es" (it is then stored), otherwise true
     */
    private boolean checkCountry() {
        final Locale locale = LocaleDateFormatter.getLocale(this);
        if (locale != null) {
            // getCountry can be empty, which matches neither code and returns true. Example: a
            // zh_CN locale gives "cn", stores "CN" and returns false.
            final String deviceCountry = locale.getCountry().toLowerCase();
            if (deviceCountry.equals("cn") || deviceCountry.equals("es")) {
                app.getPreferences().putString("country_info", deviceCountry.toUpperCase());
                return false;
            }
        }
        return true;
    }


    /**
     * Runs from onCreate and for every ShareEvent.
     */
    private void routeNext() {
        final String existingToken = app.getPreferences().getUserToken();
        // checkCountry runs last in the condition, so the device country is stored only when both
        // token and country are empty.
        final String selectedCountry = app.getPreferences().getString("country_info");
        // If the country information does not exist
        if (TextUtils.isEmpty(existingToken) && TextUtils.isEmpty(selectedCountry) && checkCountry()) {
            LocaleManager.getInstance().updateLegalData(this);
            startActivity(new Intent(VeryBeginActivity.this, CountryInfoActivity.class));
            // Finishing keeps this screen off the back stack after country selection opens.
            finish();
        } else {
            final UserSessionManager config = app.getConfig();

            updateFailureWrapper.setVisibility(View.VISIBLE);
            // A stored user id means base data exists: track the "Start" state and refresh the
            // token. Otherwise the base URLs are fetched first.
            final boolean enabled = !TextUtils.isEmpty(app.getPreferences().getUserId());
            if (enabled) {
                final HashMap<String, Object> data = new HashMap<>();
                data.put(getString(R.string.key_site_section), "Start");
                DroidTracker.getInstance().trackState("Start", data);
                // The startup outcome is discarded; refreshToken is called right after it, without
                // waiting.
                config.startup(noOpCallback);
                config.refreshToken();
            } else {
                requestUpdate(updateListener);
            }
        }
    }

    /**
     * fetchBaseUrls gets a loader wired to listener and a runnable that calls proceedToApp
     * directly; UserSessionManager decides which runs.
     */
    private void requestUpdate(ProgressIndicator listener) {
        app.getConfig().fetchBaseUrls(VeryBeginLoadRunnable.create(this, listener),
                VeryBeginProceedRunnable.create(this));
    }

    /**
     * Used by the retry button of the failure dialog. Progress stays visible until onTokenUpdate
     * hides it.
     */
    public void startUpdate() {
        showProgress();
        app.getConfig().refreshToken();
    }

    private String translate(String key) {
        return LocaleManager.getInstance().translate(this, key);
    }

    /**
     * Without the infoSaved flag the base URL fetch starts again.
     */
    private void goToMain() {
        final PreferenceStore preferences = app.getPreferences();
        if (preferences.getBoolean("infoSaved")) {
            final HomeRouter router = HomeRouter.getInstance();
            boolean userV2 = preferences.getBoolean("user_v2");
            if (!app.getConfig().getCountry().equalsIgnoreCase(CountryCode.CN.getValue())
                    && userV2) {
                preferences.putBoolean("user_v2", false);
                HomeRouter.setUserV2(false);
            }

            final Intent homeIntent = new Intent(this, router.getHomeActivityClass());
            final Intent pushIntent = getIntent();
            // Extras of the launching intent, such as push data, are copied to the home screen.
            if (pushIntent != null && pushIntent.getExtras() != null) {
                Logger.info(">>> forward the bundle info now");
                homeIntent.putExtras(pushIntent.getExtras());
            }
            startActivity(homeIntent);
            finish();
        } else {
            requestUpdate(updateListener);
        }
    }

    /**
     * show marks the failure area white and visible; hide and showMessage both continue to the
     * app, so a message is dropped and never shown.
     */
    ProgressIndicator updateListener = new ProgressIndicator() {

        @Override
        public void show() {
            updateFailureWrapper.setVisibility(View.VISIBLE);
            updateFailureWrapper.setBackgroundColor(Color.WHITE);
        }

        @Override
        public void hide() {
            proceedToApp();
        }

        @Override
        public void showMessage(final String message) {
            proceedToApp();
        }
    };

    /**
     * Package-private so VeryBeginProceedRunnable can call it; runOnUiThread moves navigation to
     * the main thread whichever thread calls.
     */
    final void proceedToApp() {
        if (progressView != null && !isFinishing()) {
            runOnUiThread(VeryBeginFinishRunnable.create(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenUpdate(final ResultEvent event) {
        hideProgress();
        if (event.isSuccess()) {
            goToMain();
        } else {
            if (updateFailureWrapper != null) {
                updateFailureWrapper.setVisibility(View.VISIBLE);
                // An EmptyException failure leaves only the failure area visible, with no dialog.
                if (!(event.getError() instanceof EmptyException)) {
                    // Retry dismisses and calls startUpdate; Cancel, or cancelling the dialog,
                    // finishes the activity.
                    new MaterialDialog.Builder(this)
                            .content(translate("error_network_verify_your_connection"))
                            .cancelable(false)
                            .canceledOnTouchOutside(true)
                            .positiveText(translate("action_retry"))
                            .negativeText(translate("action_cancel"))
                            .cancelListener(VeryBeginCancelListener.create(this))
                            .onPositive(VeryBeginDismissListener.create(this))
                            .onNegative(VeryBeginCloseListener.create(this))
                            .build()
                            .show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(final ShareEvent event) {
        routeNext();
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        progressView.advanceState();
    }

    /**
     * Resetting to state 0 makes the next showProgress start from the first state.
     */
    private void hideProgress() {
        progressView.setState(0);
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // app is null when onCreate finished early, and that instance never registered.
        if (app != null) {
            app.getEventBus().unregister(this);
        }
    }
}
