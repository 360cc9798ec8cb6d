/*
 * Builds the profile screen's data from stored preferences and session values and pushes it to the
 * FeedbackView. The data is rebuilt whenever a ToggleEvent arrives on the event bus or a
 * downloaded avatar has been copied into the local avatar file. The constructor registers with the
 * bus and loads either districts or cities, depending on the stored country. It also parses the
 * translated progress bands and the stored profile points that the completion calculator uses.
 * Avatar copying, logout cache clearing and the cache size lookup run on the io scheduler and
 * report on the main thread, and their subscriptions are kept in subscriptions2. destroy must be
 * called to unregister from the bus and cancel those subscriptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.District;
import com.ef.newlead.data.model.databean.LanguageItem;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.data.model.profile.ProfileCompletionStatus;
import com.ef.newlead.data.model.profile.ProfilePoints;
import com.ef.newlead.ui.view.FeedbackView;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class ProfilePresenter extends BaseViewPresenter<FeedbackView> {
    private final UserSessionManager userManager;
    /**
     * Filled in the constructor for users outside Hong Kong and matched against the stored city
     * name in updateProfileInfo.
     */
    private List<City> cities = new ArrayList<>();
    private ProfileCompletionCalculator completenessCalculator;
    /**
     * Lets unsubscribe cancel all background work in one call; once a CompositeSubscription is
     * unsubscribed, anything added to it later is unsubscribed at once.
     */
    CompositeSubscription subscriptions2;
    AppSchedulerProvider schedulers;
    /**
     * Loaded only for Hong Kong users and null otherwise, which is why updateProfileInfo checks it
     * for null before looping.
     */
    private List<District> districts;
    private Gson jsonParser;
    private List<MultiTag> purposes;
    /**
     * Parsed on first use by getLevels, not in the constructor.
     */
    private List<MultiTag> levels;
    /**
     * Ordered progress bands read from the translated profile_progress text; findCompletionStatus
     * depends on that order.
     */
    private List<ProfileCompletionStatus> completionStatuses;
    /**
     * Must be set through setListener before logout or fetchUserIdentity deliver, because their
     * callbacks call it without a null check.
     */
    ProfileListener listener;

    public ProfilePresenter(Context context, FeedbackView view) {
        super(context, view);
        NewLeadApplication app = NewLeadApplication.getInstance();
        app.getEventBus().register(this);
        userManager = app.getConfig();
        subscriptions2 = new CompositeSubscription();
        schedulers = AppSchedulerProvider.getInstance();

        // Only one of the two location lists is loaded, chosen by the stored country code.
        if (isHongKong()) {
            if (districts == null || districts.size() <= 0) {
                districts = AppUtils.loadDistricts(context);
            }
        } else {
            if (cities == null || cities.size() <= 0) {
                cities = AppUtils.loadCities(context);
            }
        }

        jsonParser = new Gson();
        // Gson needs a TypeToken to keep the List element type at runtime; with a raw List it
        // would produce untyped maps instead of MultiTag objects.
        Type purposeType = new TypeToken<List<MultiTag>>(){}.getType();
        purposes = jsonParser.fromJson(translateKey("purpose_select"), purposeType);
        Type completionType = new TypeToken<List<ProfileCompletionStatus>>(){}.getType();
        completionStatuses = jsonParser.fromJson(translateKey("profile_progress"), completionType);
        // The points are read from a JSON string cached in preferences and passed to the
        // calculator, which updateProfileInfo uses for the completion percentage.
        ProfilePoints profilePoints = jsonParser.fromJson(getPreferences().getProfilePointsJson(), ProfilePoints.class);
        completenessCalculator = new ProfileCompletionCalculator(getPreferences(), profilePoints);
    }

    /**
     * Shows the profile at once from stored data while the avatar download runs; when the download
     * is saved, a second refresh shows the new picture.
     */
    public void installEmptyProxy() {
        loadAvatar();
        updateProfileInfo();
    }

    /**
     * The avatar URL is read from getAvatarRemoteUrl(). An empty value skips the fetch, and any earlier
     * cached picture stays in place.
     */
    private void loadAvatar() {
        String avatarUrl = getPreferences().getAvatarRemoteUrl();

        if (!TextUtils.isEmpty(avatarUrl)) {
            Context context = NewLeadApplication.getInstance();
            // downloadOnly returns the cached image file rather than a decoded bitmap, so
            // saveAvatar can copy the bytes unchanged.
            Glide.with(context).load(avatarUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    Timber.i(">>> Start fetching avatar...");
                }

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                    saveAvatar(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Copies the downloaded file into the local avatar file on the io scheduler. On success, the
     * remote URL is cleared so the next loadAvatar skips the download, and the profile is
     * refreshed on the main thread.
     */
    private void saveAvatar(final File origin) {
        Observable<Boolean> observable = Observable.just(origin).map(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                FileOutputStream out = null;
                FileInputStream in = null;
                try {
                    out = new FileOutputStream(getPreferences().getAvatarFile());
                    in = new FileInputStream(file);
                    IOUtils.copy(in, out);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    // Both streams are closed even when copying fails; closeQuietly ignores null,
                    // which covers a failure to open the output before the input was created.
                    IOUtils.closeQuietly(out);
                    IOUtils.closeQuietly(in);
                }
            }
        });

        Action1<Boolean> action1 = new Action1<Boolean>() {
            @Override
            public void call(Boolean val) {
                // On false the remote URL is kept, so the download is tried again on the next
                // installEmptyProxy.
                if (val) {
                    getPreferences().putAvatarRemoteUrl("");
                    updateProfileInfo();
                }
            }
        };

        Action1<Throwable> action2 = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        subscriptions2.add(observable.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread()).subscribe(
                action1, action2));
    }

    /**
     * ThreadMode.MAIN makes the bus deliver on the main thread, so the view can be updated
     * directly, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(ToggleEvent event) {
        Timber.i(">>> event captured : %s", event.getClass().getSimpleName());
        updateProfileInfo();
    }

    /**
     * Folds the two upper levels into the ids used by the level list; for example, Upper_advanced
     * becomes Advanced. Any other value, null included, is returned unchanged.
     */
    public String mapLevelName(String levelName) {
        String result = levelName;
        if (levelName == null) {
            result = null;
        } else if (levelName.equals("Upper_intermediate")) {
            result = "Intermediate";
        } else if (levelName.equals("Upper_advanced")) {
            result = "Advanced";
        }
        return result;
    }

    /**
     * Collects every shown field from preferences, turns stored codes into display text and hands
     * the finished ProfileInfo to the view in one call. It also writes normalized location names
     * back to preferences.
     */
    final void updateProfileInfo() {
        String nickname = getPreferences().getString("userName");
        String firstname = getPreferences().getString("firstName");
        String lastname = getPreferences().getString("lastName");
        File picture = getPreferences().getAvatarFile();
        String info = getPreferences().getString("userPhone");
        String unverified = getPreferences().getString("userPhoneUnverified");
        boolean isUnverified = false;

        // A pending unverified number is shown when no verified one exists
        if (!TextUtils.isEmpty(unverified)) {
            isUnverified = true;
            if (TextUtils.isEmpty(info)) {
                info = unverified;
            }
        }

        String location = getPreferences().getString("location_city_name");
        String city = getPreferences().getString("location_district_name");
        String languageCode = getPreferences().getString("settings_langugae");
        String level = getPreferences().getString("userLevel2");
        // The stored level is an id that is replaced by the matching localized text; if no item
        // matches, the raw stored value is shown.
        if (!TextUtils.isEmpty(level)) {
            String value = mapLevelName(level);
            for (MultiTag item : getLevels()) {
                if (item.getId().equals(value)) {
                    level = item.getText();
                    break;
                }
            }
        }

        String email = getPreferences().getString("userEmail");
        String language = "";
        // Falls back to the raw language code when it is not among the known language items.
        if (!TextUtils.isEmpty(languageCode)) {
            language = languageCode;
            List<LanguageItem> items = LocaleDateFormatter.getLanguageItems(context);
            for (LanguageItem item : items) {
                if (item.getCode().equals(languageCode)) {
                    language = item.getName();
                    break;
                }
            }
        }

        String country = userManager.getCountry();
        // Hong Kong users see the district name, everyone else the city name.
        city = isHongKong()? city : location;

        // Hong Kong users pick a district, everyone else a city
        if (!isHongKong()) {
            for (City data : cities) {
                // A match stores the display form of the name and its code, so the next refresh
                // starts from normalized values.
                if (data.match(city)) {
                    city = data.getDisplayingName();
                    getPreferences().putString("location_city_name", city);
                    getPreferences().putString("userCity", data.getCode());
                    break;
                }
            }
        } else {
            if (districts != null) {
                for (District data : districts) {
                    if (data.match(city)) {
                        city = data.getDisplayingName();
                        getPreferences().putString("location_district_name", city);
                        getPreferences().putString("userDistrict", data.getCode());
                        break;
                    }
                }
            }
        }

        ProfileInfo data = new ProfileInfo()
                .setName(nickname)
                .setFirstName(firstname)
                .setLastName(lastname)
                .setAvatarFile(picture)
                .setPhone(info)
                .setPhoneUnverified(isUnverified)
                .setLocation(city)
                .setLanguage(language)
                .setLevel(level);

        // An empty stored email is passed on as null, not as an empty string.
        if (!TextUtils.isEmpty(email)) {
            data.setEmail(email);
        } else {
            data.setEmail(null);
        }

        data.setEmailVisible(userManager.shouldAskEmail());
        // The contact-us entry is visible only for the ES country code.
        data.setContactUsVisible(country.equalsIgnoreCase(CountryCode.ES.getValue()));
        int progress = completenessCalculator.calculateCompletion();
        data.setCompletion(progress).setCompletionStatus(findCompletionStatus(progress));
        UserSessionManager persist = NewLeadApplication.getInstance().getConfig();
        List<String> purposes = persist.getPurposes();
        List<String> focus = persist.getFocus();

        // A single entry is used as it is, and more entries are joined with a comma and space, so
        // [a, b] becomes "a, b"; an empty list joins to an empty string.
        if (purposes != null) {
            String summary = "";
            if (purposes.size() == 1) {
                summary = purposes.get(0);
            } else {
                summary = Joiner.on(", ").join(purposes);
            }
            data.setPurpose(summary);
        }
        if (focus != null) {
            String intro = "";
            if (focus.size() == 1) {
                intro = focus.get(0);
            } else {
                intro = Joiner.on(", ").join(focus);
            }
            data.setFocus(intro);
        }

        showFeedback(data);
    }

    // The last status also covers a progress equal to its threshold
    private ProfileCompletionStatus findCompletionStatus(int progress) {
        // Returns the first band whose threshold is above progress. With thresholds 30, 70 and
        // 100, progress 30 gives the second band and 100 gives the third. A progress over the last
        // threshold, or a null list, gives null.
        if (completionStatuses != null) {
            for (int i = 0; i < completionStatuses.size(); i++) {
                ProfileCompletionStatus item = completionStatuses.get(i);
                boolean isLast = i == completionStatuses.size() - 1;
                boolean result = isLast ? progress <= item.getThreshold() : progress < item.getThreshold();
                if (result) {
                    return item;
                }
            }
        }
        return null;
    }

    private void showFeedback(ProfileInfo data) {
        getView().showFeedback(data);
    }

    private String translateKey(String key) {
        return LocaleManager.getInstance().translate(context, key);
    }

    /**
     * Unregistering is needed because the constructor registered this instance; otherwise the bus
     * keeps a reference to it and goes on delivering events after the view is gone.
     */
    @Override
    public void destroy() {
        NewLeadApplication.getInstance().getEventBus().unregister(this);
        unsubscribe();
        super.destroy();
    }

    public List<String> getPurposes() {
        return userManager.getPurposes();
    }

    public List<String> getGoals() {
        return userManager.getFocus();
    }

    public String getLevel() {
        return getPreferences().getString("userLevel2");
    }

    /**
     * Only stores the value; the view shows it after the next updateProfileInfo.
     */
    public void setEmail(final String email) {
        getPreferences().putString("userEmail", email);
    }

    /**
     * Clears the file cache and lesson hashes on the io scheduler, then calls the listener on the
     * main thread. An exception thrown while clearing reaches action2 and is reported through
     * onError.
     */
    public void logout() {
        final Context context = this.context;

        Observable<Void> obs = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                AppFileUtils.clearCache(context);
                LessonManager.getInstance().clearLessonHashes();
                // The null Void only signals that clearing has finished.
                subscriber.onNext((Void) null);
            }
        });

        Action1<Void> action1 = new Action1<Void>() {
            @Override
            public void call(Void val) {
                listener.onLogoutSuccess();
            }
        };

        Action1<Throwable> action2 = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                listener.onError();
            }
        };

        subscriptions2.add(obs.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread()).subscribe(
                action1, action2));
    }

    /**
     * Computes the cache size on the io scheduler and passes the resulting string to the
     * listener's onSignInSuccess on the main thread.
     */
    public void fetchUserIdentity(final Context context) {
        Observable<String> integerObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String size = AppFileUtils.getCacheSize(context);
                subscriber.onNext(size);
            }
        });

        Action1<String> action1 = new Action1<String>() {
            @Override
            public void call(String result) {
                listener.onSignInSuccess(result);
            }
        };

        Action1<Throwable> action2 = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                listener.onError();
            }
        };

        subscriptions2.add(integerObservable.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread()).subscribe(
                action1, action2));
    }

    public void unsubscribe() {
        if (subscriptions2 != null) {
            subscriptions2.unsubscribe();
        }
    }

    /**
     * Reads the stored country on each call, so a changed country takes effect without a restart.
     */
    public boolean isHongKong() {
        String countryCode = getPreferences().getString("country_info");
        return countryCode.equalsIgnoreCase(CountryCode.HK.getValue());
    }

    public void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    /**
     * A parse error or a null result leaves an empty list. That list is cached, so later calls do
     * not parse again.
     */
    public List<MultiTag> getLevels() {
        if (levels == null) {
            try {
                Type levelType = new TypeToken<List<MultiTag>>(){}.getType();
                levels = jsonParser.fromJson(translateKey("level_select"), levelType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (levels == null) {
                levels = new ArrayList<>();
            }
        }

        return levels;
    }

    /**
     * Receives the results of logout and fetchUserIdentity, delivered on the main-thread
     * scheduler.
     */
    public interface ProfileListener {
        void onLogoutSuccess();
        void onSignInSuccess(String cacheSize);
        void onError();
    }
}
