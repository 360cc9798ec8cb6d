/*
 * Base screen class that the app's activities extend. It sets up the window, layout, toolbar and
 * event bus when the screen is created, and it offers the shared helpers that screens call:
 * dialogs, toasts, the progress spinner, permission requests, audio playback, tracking events and
 * navigation. The application, preferences, event bus and locale come from the NewLeadApplication
 * and LocaleManager singletons. playAudio and showProgress leave state behind, which release
 * clears; onDestroy calls release and then unregisters from the bus.
 */
package com.ef.newlead.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.ext.ContextExtKt;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.animation.TransitionType;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.io.File;
import java.util.HashMap;

import unnamed.AudioPlayerManager;
import unnamed.FragmentCallbacks;
import unnamed.HomeRouter;
import unnamed.LessonIntents;
import unnamed.LocaleManager;
import unnamed.PreferenceStore;
import unnamed.UiUtils;
import unnamed.UserSessionManager;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's screens. onCreate sets the window flags, inflates getLayoutId, binds the views
 * (the toolbar through BaseActivity$$ViewBinder), registers on the event bus, then runs onCreated
 * and setupToolbar, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call. setupToolbar and
     * setBackNavigationIcon check for null because some layouts have no toolbar.
     */
    protected Toolbar toolbar;

    /**
     * Subclasses set these before super.onCreate, which applies them to the window.
     */
    protected boolean fullscreen;
    protected boolean statusBarTranslucent;
    /**
     * onBackPressed reads this on every press, so it can be changed at any time, not only before
     * onCreate.
     */
    protected boolean doubleBackToExit;

    /**
     * Home header views, created by setupCustomActionBar.
     */
    protected TextView homeTitleView;
    protected ImageView homeLogoView;
    protected View separatorView;

    /**
     * Cached just after super.onCreate, so it is null before that point.
     */
    protected Resources resources;

    /**
     * Holds the one progress dialog of this screen. showProgress reuses it while it is showing,
     * and hideProgress drops it.
     */
    private MaterialDialog progressDialog;
    private MapNavigator mapNavigator;
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and only
     * shows the hint.
     */
    private long lastBackPressedTime;
    /**
     * Set by playAudio and never reset. release stops playback only when it is set, so a screen
     * that never played audio leaves playback started elsewhere alone.
     */
    private boolean audioStarted;

    public abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be attached before any view is inflated, so the text views
        // of the layout pick up the custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The translucent status flag exists from KitKat on, so older devices skip it.
        if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // requestFeature in setupTransitions is only accepted before content is added, which is
        // why it runs before super.onCreate and setContentView.
        setupTransitions();
        super.onCreate(savedInstanceState);
        resources = getResources();
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it comes after setContentView. onCreated and
        // setupToolbar then run with their views and the toolbar already bound.
        ButterKnife.bind(this);
        registerEventBus();
        onCreated();
        // Runs after onCreated, so getTitleText and showsHomeAsUp can use state that onCreated has
        // set.
        setupToolbar(savedInstanceState);
    }

    /**
     * The window transitions come from getEnterAnimation and getExitAnimation; NONE leaves the
     * window default.
     */
    private void setupTransitions() {
        // Window content transitions exist only from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TransitionType enter = getEnterAnimation();
        TransitionType exit = getExitAnimation();
        // The transition feature is requested only when at least one side has a transition.
        if (enter == TransitionType.NONE && exit == TransitionType.NONE) {
            return;
        }
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        if (enter != TransitionType.NONE) {
            // createTransition returns a plain object, so it is cast to the framework Transition
            // type.
            window.setEnterTransition((Transition) enter.createTransition());
        }
        if (exit != TransitionType.NONE) {
            window.setExitTransition((Transition) exit.createTransition());
        }
    }

    /**
     * A class with no @Subscribe method is not registered.
     */
    private void registerEventBus() {
        EventBus bus = getEventBus();
        // EventBus throws when the same object is registered twice, so an already registered
        // screen is skipped.
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (EventBusException e) {
                // no subscriber method in this screen
            }
        }
    }

    /**
     * Runs after the views are bound and before setupToolbar.
     */
    public void onCreated() {
    }

    /**
     * Installs the bound toolbar as the action bar, with the up arrow from showsHomeAsUp and the
     * title from getTitleText. Layouts without a toolbar skip this.
     */
    public void setupToolbar(Bundle savedInstanceState) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The up arrow is routed to onBackPressed by onOptionsItemSelected.
                actionBar.setDisplayHomeAsUpEnabled(showsHomeAsUp());
                actionBar.setTitle(getTitleText());
            }
        }
    }

    protected boolean showsHomeAsUp() {
        return true;
    }

    protected String getTitleText() {
        return "";
    }

    protected void setBackNavigationIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px);
        }
    }

    /**
     * Puts the home header (logo, separator, title) into the action bar in place of its title.
     */
    protected void setupCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // This 8 dp margin is applied on both sides of the separator.
        int margin = UiUtils.dpToPixels(this, 8);

        homeLogoView = new ImageView(this);
        // The logo is the app's launcher icon from the manifest.
        homeLogoView.setImageResource(getApplicationInfo().icon);
        int logoSize = UiUtils.dpToPixels(this, 32);
        header.addView(homeLogoView, new LinearLayout.LayoutParams(logoSize, logoSize));

        separatorView = new View(this);
        separatorView.setBackgroundColor(0x33000000);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(UiUtils.dpToPixels(this, 1), UiUtils.dpToPixels(this, 24));
        separatorParams.setMargins(margin, 0, margin, 0);
        header.addView(separatorView, separatorParams);

        homeTitleView = new TextView(this);
        TextViewCompat.setTextAppearance(homeTitleView, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        header.addView(homeTitleView);

        // The default title is hidden so that the header's own title view is the only one shown.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(header);
    }

    /**
     * The logo and its separator show only with showLogo.
     */
    protected void showHomeHeader(boolean showLogo, String title) {
        // homeTitleView exists only after setupCustomActionBar has run, so calling this earlier
        // does nothing.
        if (homeTitleView == null) {
            return;
        }
        homeTitleView.setText(title);
        homeTitleView.setVisibility(View.VISIBLE);
        homeLogoView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        separatorView.setVisibility(showLogo ? View.VISIBLE : View.GONE);
    }

    public TransitionType getEnterAnimation() {
        return TransitionType.NONE;
    }

    public TransitionType getExitAnimation() {
        return TransitionType.NONE;
    }

    public void enableFullscreen() {
        // The field is read only in onCreate. After creation, the window flag added here is what
        // takes effect.
        fullscreen = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * A fullscreen window does not resize for the keyboard, so screens with input turn it off.
     */
    public void disableFullscreen() {
        fullscreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, so the doubleBackToExit rule applies to
        // it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With doubleBackToExit, the first back press only shows a hint; a second one within two
     * seconds leaves.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExit) {
            long now = System.currentTimeMillis();
            // Example: the first press at 10000 ms is 10000 past the start value 0, so the hint
            // shows and the time is stored. A press at 11500 ms is only 1500 later, so the screen
            // leaves. A press at 12500 ms would be 2500 later, so the hint would show again and
            // the window would restart. A gap of exactly 2000 ms leaves.
            if (now - lastBackPressedTime > 2000) {
                lastBackPressedTime = now;
                showToast(getLocalizedString("notice_press_back_again_to_exit"));
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Starts with the scene transition of getExitAnimation when animate is set, otherwise plainly.
     */
    public void startActivityWithTransition(Intent intent, boolean animate) {
        // Even with animate set, screens with no exit transition, and devices before Lollipop,
        // start the activity plainly.
        if (animate && getExitAnimation() != TransitionType.NONE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens the lesson's template that follows templateIndex; past the last one, LessonIntents
     * leads to the lesson end.
     */
    protected void navigateToNextLesson(Lesson lesson, int templateIndex) {
        // The screen finishes afterwards, so back from the next template does not return to this
        // one.
        startActivityWithTransition(LessonIntents.buildLessonIntentFor(this, lesson, templateIndex + 1), false);
        finish();
    }

    /**
     * Starts without any transition, also for intents that leave the app.
     */
    public void startActivityDirect(Intent intent) {
        startActivity(intent);
    }

    /**
     * Opens the sign-up form for the required profile fields; the form goes home when it is done.
     */
    public static void startCollectInfo(Activity activity) {
        NewLeadApplication app = NewLeadApplication.getInstance();
        Intent intent = new Intent(activity, CollectInfoActivity.class);
        // CollectInfoActivity reads the home activity's class name from this extra as the screen
        // to open next.
        intent.putExtra("nextActivity", HomeRouter.getInstance().getHomeActivityClass().getName());
        intent.putExtra("tracking_source", app.getString(R.string.source_sign_up));
        intent.putExtra("collectType", 0);
        // The list of fields comes from the app config's required fields.
        intent.putExtra("collectList", app.getConfig().getRequiredFields());
        activity.startActivity(intent);
    }

    /**
     * Starts the home screen again in a new task. With killProcess the process ends too, so the
     * next start reloads everything.
     */
    public static void restartApp(Activity activity, boolean killProcess) {
        Intent intent = new Intent(activity, HomeRouter.getInstance().getHomeActivityClass());
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so the
        // home screen starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (killProcess) {
            // The process is killed only after startActivity has been called, so the start request
            // has already been sent.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public EventBus getEventBus() {
        return NewLeadApplication.getInstance().getEventBus();
    }

    public PreferenceStore getPreferences() {
        return NewLeadApplication.getInstance().getPreferences();
    }

    public UserSessionManager getDataManager() {
        return NewLeadApplication.getInstance().getConfig();
    }

    public MapNavigator getCallbackHelper() {
        // Created on first use and then reused for the rest of this screen's life.
        if (mapNavigator == null) {
            mapNavigator = new MapNavigator(this);
        }
        return mapNavigator;
    }

    public String getLocalizedString(String key) {
        return LocaleManager.getInstance().translate(this, key);
    }

    public String getRetryText() {
        return getLocalizedString("action_retry");
    }

    public String getQuitText() {
        return getLocalizedString("alert_action_quit");
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(boolean cancelable, String message) {
        // While a dialog is showing, a second call neither replaces it nor changes its message.
        // progress(true, 0) makes the spinner indeterminate.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .progress(true, 0)
                    .cancelable(cancelable)
                    .show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * The negative button is left out when negativeText is empty; a null callback only closes the
     * dialog.
     */
    public void showActionDialog(String title, String message, String positiveText, String negativeText, boolean cancelable, Runnable positiveCallback, Runnable negativeCallback) {
        // This variant builds a MaterialDialog with Runnables. The overload below builds a plain
        // AlertDialog with click listeners.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(title)
                .cancelable(cancelable)
                .positiveText(positiveText)
                .onPositive((dialog, which) -> {
                    if (positiveCallback != null) {
                        positiveCallback.run();
                    }
                });
        // An empty message gives a dialog with only the title and buttons.
        if (!TextUtils.isEmpty(message)) {
            builder.content(message);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.negativeText(negativeText)
                    .onNegative((dialog, which) -> {
                        if (negativeCallback != null) {
                            negativeCallback.run();
                        }
                    });
        }
        builder.show();
    }

    /**
     * The platform AlertDialog closes on a button tap even when that button's listener is null.
     */
    public void showActionDialog(String title, String message, String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, positiveListener);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.create().show();
    }

    public void showAlert(String message, String buttonText, boolean cancelable, Runnable callback) {
        // The message goes into the title slot with empty content. The empty negative text drops
        // the second button. Because callback is typed as Runnable, the MaterialDialog overload is
        // the one called.
        showActionDialog(message, "", buttonText, "", cancelable, callback, null);
    }

    /**
     * Asks before leaving; on quit, onQuitConfirmed runs and the screen finishes.
     */
    protected void showQuitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getLocalizedString("alert_are_you_sure_you_want_to_quit"));
        builder.setPositiveButton(getLocalizedString("action_quit"), (dialog, which) -> {
            dialog.dismiss();
            // onQuitConfirmed runs before finish, while the screen is still alive, so subclasses
            // can track or save there.
            onQuitConfirmed();
            finish();
        });
        builder.setNegativeButton(getLocalizedString("action_cancel"), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    protected void onQuitConfirmed() {
    }

    public void dialPhone(String phone) {
        // A null or empty number is ignored. ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (!TextUtils.isEmpty(phone)) {
            startActivityDirect(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    /**
     * The callbacks learn whether every permission was granted; an error counts as denied.
     */
    public void requestPermissionsWithCallback(FragmentCallbacks callbacks, String... permissions) {
        // RxPermissions emits a single true only when all the requested permissions are granted.
        RxPermissions.getInstance(getApplicationContext())
                .request(permissions)
                .subscribe(granted -> {
                            if (granted) {
                                callbacks.onGranted();
                            } else {
                                callbacks.onDenied();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            callbacks.onDenied();
                        });
    }

    /**
     * Plays the file; replay alternates on repeated taps of the same item and plays it at the
     * lowered level. The tag names the play in tracking.
     */
    public void playAudio(File file, String tag, boolean replay) {
        // The flag is set before playback starts, so release stops this audio when the screen is
        // destroyed.
        audioStarted = true;
        AudioPlayerManager.getInstance().playFileDucked(this, file, replay);
        if (!TextUtils.isEmpty(tag)) {
            HashMap<String, Object> map = new HashMap<>();
            // The play is tracked as an event with an empty name, carrying the tag as the play id
            // and a count of 1.
            map.put("action.playid", tag);
            map.put("action.play", 1);
            DroidTracker.getInstance().trackOmnitureEvent("", map);
        }
    }

    public void handleFile(File file, boolean replay) {
        // getTrackingTag returns an empty tag by default, so files played this way are not tracked
        // unless a subclass overrides it.
        playAudio(file, getTrackingTag(), replay);
    }

    protected String getTrackingTag() {
        return "";
    }

    /**
     * The default returns fixed texts whatever the rate; subclasses can override both methods to
     * grade their feedback.
     */
    public String getAsrCorrectMessage(float asrRate) {
        return getLocalizedString("activity_common_correct");
    }

    public String getAsrErrorMessage(float asrRate) {
        return getLocalizedString("activity_common_wrong");
    }

    public void onAsrCorrect() {
        // A correct recognition starts the audio effect service to play a feedback sound.
        ContextExtKt.startAudioEffectService(this);
    }

    public boolean isSentenceHighlightEnabled() {
        return true;
    }

    public boolean isLessonScoreShown2() {
        // A missing config counts as the score not being shown.
        return getPreferences().getConfig() != null && getPreferences().getConfig().isLessonScoreShown();
    }

    protected void trackSiteState(String section, String state) {
        HashMap<String, Object> context = new HashMap<>();
        // The section is sent under the key named by R.string.key_site_section, with state as the
        // state name.
        context.put(getString(R.string.key_site_section), section);
        DroidTracker.getInstance().trackState(state, context);
    }

    public void trackFreeDemo(String etag) {
        HashMap<String, Object> map = new HashMap<>();
        // Free-demo and find-school clicks are tracked the same way: the etag under its own key, a
        // click count of 1 and an empty event name.
        map.put("action.freedemo", etag);
        map.put("action.freedemoClick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    public void trackFindSchool(String etag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.findschool", etag);
        map.put("action.findschoolClick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    public void trackBannerClick(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.bannerName", name);
        map.put("action.bannerClick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    /**
     * Stops the audio this screen started and closes its progress dialog.
     */
    protected void release() {
        // Only playback that this screen started is stopped, as guarded by audioStarted.
        if (audioStarted) {
            AudioPlayerManager.getInstance().stopPlayback();
        }
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        // release runs before the bus is unregistered and before super.onDestroy, while the
        // screen's dialog and audio are still reachable.
        release();
        getEventBus().unregister(this);
        super.onDestroy();
    }
}
