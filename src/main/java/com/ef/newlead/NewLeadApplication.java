/*
 * Application entry point that wires app-wide services at startup. onCreate stores the static
 * instance, stops early when ProcessGuard says so, then sets the default font, builds the Dagger
 * component that fills the package-private fields, starts locale and startup helpers, unzips
 * bundled assets on an IO thread, configures the tracking back ends and finally registers itself
 * on the event bus for account updates. The getters lazily build the repository, score table and
 * learning statistics from the injected fields, so they need injection to have run first.
 */
package com.ef.newlead;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.ef.droidtracker.TrackerId;
import com.ef.droidtracker.TrackerInfo;
import com.ef.droidtracker.TrackerWrapper;
import com.ef.english24_7.R;
import com.ef.newlead.track.DroidTracker;
import com.facebook.stetho.Stetho;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.AccountUpdatedEvent;
import unnamed.ApptManager;
import unnamed.AppComponent;
import unnamed.AppFileUtils;
import unnamed.AppModule;
import unnamed.AppSchedulerProvider;
import unnamed.AudioMerger;
import unnamed.PreferenceStore;
import unnamed.DaggerAppComponent;
import unnamed.DebugToolsInitializer;
import unnamed.LearningStatistics;
import unnamed.LessonFeedbackManager;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.ProcessGuard;
import unnamed.RawApiService;
import unnamed.ScoreTable;
import unnamed.StartupInitializer;
import unnamed.UserSessionManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NewLeadApplication extends MultiDexApplication {

    /**
     * Set in onCreate before the process check, so getInstance returns this object even when the
     * rest of startup is skipped.
     */
    private static NewLeadApplication instance;

    // -- Start Daggered Object --
    EventBus eventBus;
    /**
     * Like eventBus above, these fields are package-private so the generated members injector can
     * assign them; they stay null until initAppComponent runs.
     */
    PreferenceStore preferences;
    UserSessionManager config;
    ServerConfig serverConfig;
    LessonFeedbackManager dataManager;
    AudioMerger startupTasks;
    RawApiService sessionManager;
    // -- End Dagger --

    private AppComponent appComponent;

    /**
     * volatile pairs with the double-checked locking in getEventBusRegistry so other threads see a
     * fully built object.
     */
    private volatile ScoreTable eventBusRegistry;

    private LearningStatistics trackerHelper;

    private ApptManager repository;

    private SharedPreferences pushPrefs;

    public static NewLeadApplication getInstance() {
        return instance;
    }

    /**
     * Hard-wired to false, so the strict-mode and debug-tool branches in onCreate are skipped and
     * the tracker debug flag comes only from the server environment.
     */
    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * Built on first call from injected preferences, API service and event bus, so it must not be
     * called before onCreate has injected them.
     */
    public ApptManager getRepository() {
        if (repository == null) {
            repository = new ApptManager(preferences,
                    sessionManager, eventBus, AppSchedulerProvider.getInstance());
        }
        return repository;
    }

    @Override
    public void onCreate() {
        // StrictMode is set before super.onCreate so disk and network access during startup is
        // also reported.
        if (isDebugBuild()) {
            enableStrictMode();
        }
        super.onCreate();

        pushPrefs = getSharedPreferences("push_pref", MODE_PRIVATE);

        instance = this;

        // Processes flagged here keep only instance and pushPrefs; none of the injected fields are
        // filled.
        if (ProcessGuard.shouldSkipInit(this)) {
            return;
        }

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.font_default))
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Injection must come first: the event bus registry, initTrackers and startupTasks.start
        // all read fields it sets.
        initAppComponent();
        PrefsStore.init(this);
        LocaleManager.getInstance()
                .start(this);

        // Called for its side effect of creating the score table on the injected event bus now
        // rather than on first use.
        getEventBusRegistry();

        StartupInitializer.init(this);
        if (isDebugBuild()) {
            ProcessGuard.install(this);
            Logger.install(new Logger.DebugOutput());
            Stetho.initializeWithDefaults(this);
            DebugToolsInitializer.init(this);
        }

        unzipResources();
        initTrackers();
        initTracker();
        startupTasks.start();
        // Registered last, so onAccountUpdated, which tracks through DroidTracker, only runs after
        // the trackers are set up.
        eventBus.register(this);
    }

    private void initTracker() {
        getTrackerHelper();
    }

    private void trackOldUserSignup() {
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put(getString(R.string.key_site_section), "Signup");
        DroidTracker.getInstance().trackState("Signup:UserIsOldUser", attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdated(AccountUpdatedEvent wrapper) {
        Logger.verbose(">>> AccountInitialized event captured : %s", wrapper);
        if (wrapper.isOldUser()) {
            trackOldUserSignup();
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    private void initAppComponent() {
        this.appComponent = DaggerAppComponent.builder()
                .setModule(new AppModule(this))
                .build();
        getAppComponent().injectApplication(this);
    }

    private void initTrackers() {

        // Setup Tracker.
        boolean inDebugMode = isDebugBuild();
        // Example: environment "LIVE" (any case) in a release build gives false, any other
        // environment gives true; Omniture gets this flag, while AppsFlyer below gets only the
        // build flag.
        boolean isDebugEnv = !serverConfig.getEnvironment().equalsIgnoreCase("LIVE") || inDebugMode;
        DroidTracker.getInstance().init(this, isDebugEnv, "");
        final String appsFlyerKey = getString(R.string.key_apps_flyer);
        final TrackerWrapper wrapper = new TrackerWrapper.Builder(this)
                .addTracker(new TrackerInfo(TrackerId.ID_OMNITURE, "", isDebugEnv))
                .addTracker(new TrackerInfo(TrackerId.ID_APPS_FLYER, appsFlyerKey, inDebugMode))
                .build();
        DroidTracker.getInstance().setTrackerWrapper(wrapper);
    }

    private void unzipResources() {
        // UnzipStartAction runs on an IO thread; UnzipCompleteAction then logs on the main thread
        // and PrintErrorAction prints any error.
        Observable.create(UnzipStartAction.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnzipCompleteAction.getInstance(), PrintErrorAction.getInstance());
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
    }

    /**
     * Package-private so UnzipStartAction can call it. On IOException the partly extracted
     * hmm_ef_ios folder under the files directory is deleted so no half-unzipped copy is left.
     */
    final void unzipAssets() {
        final String parentPath = getFilesDir().getAbsolutePath();
        try {
            AppFileUtils.unzipStream(getAssets().open("hmm_ef_ios.zip"), parentPath);
        } catch (IOException e) {
            e.printStackTrace();
            AppFileUtils.deletePath(parentPath + File.separator + "hmm_ef_ios");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locale handling is restarted only when the language actually changed, using the
        // application context.
        if (LocaleManager.hasLanguageChanged(this)) {
            LocaleManager.getInstance().start(getApplicationContext());
        }
    }

    /**
     * Not called from onCreate; when called it enables uninstall tracking with the sender id and
     * starts tracking with the same AppsFlyer key used in initTrackers.
     */
    public void initFirebase() {
        String senderId = getString(R.string.firebase_sender_id);
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.enableUninstallTracking(senderId);
        instance.startTracking(this, getString(R.string.key_apps_flyer));
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public PreferenceStore getPreferences() {
        return preferences;
    }

    public UserSessionManager getConfig() {
        return config;
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the table
     * exists, and the second check stops two threads from each creating one.
     */
    public ScoreTable getEventBusRegistry() {
        if (eventBusRegistry == null) {
            synchronized (this) {
                if (eventBusRegistry == null) {
                    eventBusRegistry = new ScoreTable(eventBus);
                }
            }
        }
        return eventBusRegistry;
    }

    public LearningStatistics getTrackerHelper() {
        if (trackerHelper == null) {
            // Uses the static instance, so this needs onCreate to have set it.
            trackerHelper = new LearningStatistics(instance);
        }
        return trackerHelper;
    }

    // Releases the tracker helper and the event bus registry.
    public void releaseResources() {
        // Both getters create their object if it is missing, so this never meets null, though it
        // may build an object just to release it.
        getTrackerHelper().flushAndReset();
        getEventBusRegistry().release();
    }

}
