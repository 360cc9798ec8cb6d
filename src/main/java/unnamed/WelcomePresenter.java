/*
 * Drives the welcome screen's startup: fetch the bootstrap base URLs unless they are already held,
 * show the welcome image, start loading resources and start the user session. loadCount counts
 * finished steps. startLoading adds one for the bootstrap and a successful session startup adds
 * another, and the view's final call happens only once the count reaches two. A failure resets the
 * count to zero and shows a translated error subtitle if the view is a running activity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.BackgroundImages;
import com.ef.newlead.domain.usecase.InitializationUseCase;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.view.MessageView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import timber.log.Timber;

public class WelcomePresenter extends BaseViewPresenter<MessageView> {
    private final PreferenceStore preferences;
    private final UserSessionManager userManager;
    /**
     * Counts finished startup steps; 2 means both bootstrap and session are done.
     */
    private AtomicInteger loadCount = new AtomicInteger();

    public WelcomePresenter(Context context, MessageView view) {
        super(context, view, new InitializationUseCase());
        NewLeadApplication app = NewLeadApplication.getInstance();
        preferences = app.getPreferences();
        userManager = app.getConfig();
    }

    public void installEmptyProxy() {
        preferences.putBoolean("signup_flow_started", true);
    }

    /**
     * Reuses held base URLs instead of fetching them again. Both paths end in onBootstrapLoaded,
     * and only a failed fetch ends in onLoadFailed.
     */
    public void findViewInterface() {
        if (userManager.hasBaseUrls()) {
            Timber.e(">>> Bootstrap resp info detected, aborting duplicate request.");
            onBootstrapLoaded();
        } else {
            userManager.fetchBaseUrls(new Runnable() {
                                          @Override
                                          public void run() {
                                              onBootstrapLoaded();
                                          }
                                      },
                    new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed();
                        }
                    });
        }
    }

    final void onBootstrapLoaded() {
        BackgroundImages images = userManager.getBackgroundImages();
        if(images != null && getView() != null && !TextUtils.isEmpty(images.getWelcomeImage())) {
            getView().onTitleLoaded(images.getWelcomeImage());
        }
        // Resources are fetched with no callbacks, so their result does not change loadCount.
        userManager.fetchResources(null, null);
        startLoading();
    }

    public String getUserKey() {
        return NewLeadApplication.getInstance().getConfig().getCountry();
    }

    private void trackStart() {
        HashMap<String, Object> map = new HashMap<>();
        String section = context.getString(R.string.key_site_section);
        map.put(section, "Start");
        DroidTracker.getInstance().trackState("Start", map);
    }

    // Both the bootstrap and the user info have to finish
    private void checkLoadComplete() {
        // For example, after a failure resets the count to 0, a retry must count the bootstrap (1)
        // and the session (2) again before the view is called.
        if (loadCount.get() >= 2) {
            getView().createStatusBarSpacer();
        }
    }

    private void startLoading() {
        loadCount.incrementAndGet();
        Timber.i(">>> prepare to load user info, rules etc.");
        loadUserInfo();
    }

    final void onLoadFailed() {
        // Resetting to zero lets a retry count its steps from the start.
        loadCount.set(0);
        // The instanceof test also rules out a null view.
        if (getView() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getView();
            if (activity != null && !activity.isFinishing()) {
                getView().showMessageSubtitle(LocaleManager.getInstance().translate(activity,
                        "notice_user-getstarted_error"));
            }
        }
    }

    private void loadUserInfo() {
        NewLeadApplication app = NewLeadApplication.getInstance();
        app.getConfig().startup(new UserSessionManager.StartupCallback() {
            @Override
            public void onResult(boolean sessionInitiated) {
                trackStart();
                // When sessionInitiated is false, the start is also tracked as FirstStart through
                // both tracking calls.
                if (!sessionInitiated) {
                    DroidTracker.getInstance().trackEvent("FirstStart");
                    DroidTracker.getInstance().trackEventViaAppsFlyer("FirstStart");
                }
                loadCount.incrementAndGet();
                checkLoadComplete();
            }

            @Override
            public void onFailure() {
                Timber.i(">>> failed loading user info.");
                onLoadFailed();
            }
        });
    }

    /**
     * Passes the application context rather than the screen's context, together with the current
     * country code.
     */
    public void shareApp() {
        LessonCacheEmbedder.embedLessons(context.getApplicationContext(), NewLeadApplication.getInstance().getConfig().getCountry());
    }
}
