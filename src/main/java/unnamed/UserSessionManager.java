/*
 * Keeps the signed-in user's session in a PreferenceStore and keeps it in step with the server
 * through RawApiService, posting EventBus events as state changes. Most requests go through
 * ResponseTransformer.applyOptions with the injected scheduler, and their results land in static
 * handlers that take the manager as first argument, write prefs and then run the caller's
 * callbacks. The main paths are: startup or saveUser into applyGroupRules; changeCountry into
 * fetchBaseUrls; submitInfo into applyGroupRules; and fetchResources into the single-thread
 * fileExecutor, then downloadResource and unpacking. The country stored under "country_info" must
 * be set before rules are built, because getProfileFields, applyGroupRules and the city lookup all
 * read it. The constructor registers the manager on the bus, so token-expiry events trigger a
 * token renewal.
 */
package unnamed;

import static unnamed.Checks.notNull;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.ServerConfig;
import com.ef.newlead.data.model.databean.AccountCreateRequest;
import com.ef.newlead.data.model.databean.AccountCreateResponse;
import com.ef.newlead.data.model.databean.BackgroundImages;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.BaseURLBean;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CenterListInfo;
import com.ef.newlead.data.model.databean.ChangeCountryRequest;
import com.ef.newlead.data.model.databean.ChangeCountryResponse;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.CountryRequest;
import com.ef.newlead.data.model.databean.GlobalCenterRequest;
import com.ef.newlead.data.model.databean.GroupRules;
import com.ef.newlead.data.model.databean.InfoSubmissionRequest;
import com.ef.newlead.data.model.databean.LessonStartRequest;
import com.ef.newlead.data.model.databean.LessonStartV2Request;
import com.ef.newlead.data.model.databean.LessonStartV2Response;
import com.ef.newlead.data.model.databean.ResourceBean;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.StartupRequest;
import com.ef.newlead.data.model.databean.TokenUpdateBean;
import com.ef.newlead.data.model.databean.UserBean;
import com.ef.newlead.data.model.databean.UserProfile;
import com.ef.newlead.domain.usecase.UseCase;
import com.ef.newlead.track.DroidTracker;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public final class UserSessionManager {

    /**
     * A single worker thread, so resource checks submitted by unpackResource run one at a time, in
     * the order they were submitted.
     */
    static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor(
            BackgroundThreadFactory.get());

    /**
     * shouldAskEmail matches getCountry against these values, ignoring case; adding a value here
     * makes getProfileFields append "email" for that country.
     */
    private final String[] countryCodes = { "hk", "id", "es", "ru" };

    /**
     * getRequiredFields returns only these four names, in this order, whatever order the stored
     * rules use.
     */
    private static final String[] profileFields = {"name", "age", "city", "phone"};

    final Context context;
    /**
     * Shared store for every session key read or written below; logout clears it as a whole.
     */
    final PreferenceStore prefs;

    private final RawApiService api;
    final EventBus eventBus;
    /**
     * Not null-checked in the constructor; onBaseUrlsLoaded reads it to normalize URLs and to log
     * the configured server.
     */
    final ServerConfig environment;

    final Gson gson;

    /**
     * Receives the throwable in most failure handlers, after or before the caller's callback
     * depending on the handler.
     */
    final UseCase.ErrorActionDecorator errorHandler;
    private final SchedulerProvider scheduler;

    // Creates the worker thread used by fileExecutor
    static Thread newFileThread(Runnable runnable) {
        return new Thread(runnable, "FileExecutorThread");
    }

    /**
     * environment is the one argument not checked. Each instance registers itself on the bus, so
     * two managers on one bus would each renew the token on the same expiry event.
     */
    public UserSessionManager(Context context,
                              PreferenceStore prefs,
                              RawApiService api,
                              EventBus eventBus,
                              SchedulerProvider scheduler,
                              ServerConfig environment) {

        notNull(context);
        notNull(prefs);
        notNull(api);
        notNull(eventBus);
        notNull(scheduler);

        this.context = context;
        this.prefs = prefs;
        this.api = api;
        this.eventBus = eventBus;
        this.scheduler = scheduler;
        this.environment = environment;

        this.gson = new Gson();
        errorHandler = new UseCase.ErrorActionDecorator(PrintStackTraceAction.get());
        // Registration comes last so that bus events delivered to onTokenExpired find every field
        // already assigned.
        eventBus.register(this);
    }

    /**
     * cityId must not be null; "Other" and "OTHER" both count, any real city code gives false.
     */
    public static boolean isOther(String cityId) {
        notNull(cityId);
        return cityId.equalsIgnoreCase("other");
    }

    /**
     * The whitespace-stripped id is both sent in the request and handed to the success action;
     * onSuccess runs only after the follow-up base URL fetch succeeds.
     */
    public void changeCountry(String countryId,
                              String countryCode,
                              final String localeId,
                              final String cityCode,
                              Runnable onSuccess,
                              Runnable onFailure) {
        notNull(countryId);
        notNull(countryCode);
        notNull(localeId);
        notNull(cityCode);

        // All whitespace is removed, not just trimmed: " e s " becomes "es".
        String validId = countryId.replaceAll("\\s", "");

        ChangeCountryRequest request = new ChangeCountryRequest(validId, countryCode, cityCode);
        ResponseTransformer.applyOptions(api.changeCountry(request), scheduler)
                           .subscribe(ChangeCountryAction.create(this, localeId, validId, onSuccess, onFailure),
                                      RunnableErrorAction.create(this, onFailure));
    }

    /**
     * Handles a change-country response. Nothing is stored unless data is present and status is 0.
     * On success the token is saved first, then the country, because getProfileFields (through
     * shouldAskEmail) and fetchBaseUrls both read the new country. The phone becomes the stored
     * phone and the unverified phone is cleared. onSuccess or onFailure is passed on to the base
     * URL fetch rather than run here.
     */
    static void onCountryChanged(UserSessionManager mgr,
                                 String country,
                                 String phone,
                                 Runnable onSuccess,
                                 Runnable onFailure,
                                 ChangeCountryResponse response) {
        // A nonzero status or missing data runs only onFailure; the token, country and phone stay
        // as they were.
        if (response.getData() != null && response.getStatus() == 0) {
            String token = response.getData().getToken();
            Logger.info(" token =>>>> received");
            mgr.saveToken(token);
            mgr.setCountry(country);
            mgr.eventBus.post(new SyncEvent());
            // Resets all rules to the field list for the country just set, e.g. with "es" this
            // list includes "email".
            mgr.prefs.putAllRules(mgr.getProfileFields());
            mgr.prefs.putString("userPhone", phone);
            mgr.prefs.putString("userPhoneUnverified", "");
            mgr.eventBus.post(new ToggleEvent());
            mgr.fetchBaseUrls(onSuccess, onFailure);
        } else if (onFailure != null) {
            onFailure.run();
        }
    }

    /**
     * The caller's onFailure runs before the error handler sees the throwable.
     */
    static void onCountryChangeFailed(UserSessionManager mgr, Runnable onFailure, Throwable throwable) {
        throwable.printStackTrace();
        if (onFailure != null) {
            onFailure.run();
        }
        mgr.errorHandler.call(throwable);
    }

    /**
     * Both URLs must be non-null and non-empty; a stored API URL without a CDN URL still gives
     * false.
     */
    public boolean hasBaseUrls() {
        return !isEmpty(prefs.getString("baseAPIURL"))
                && !isEmpty(prefs.getString("baseCDNURL"));
    }

    /**
     * Reads the JSON written by onBaseUrlsLoaded; null when it was never stored or after logout.
     */
    public BackgroundImages getBackgroundImages() {
        String value = prefs.getString("dynamic");
        return TextUtils.isEmpty(value) ? null : gson.fromJson(value, BackgroundImages.class);
    }

    /**
     * The request carries getCountry, which falls back to the CN value when no country is stored.
     */
    public void fetchBaseUrls(Runnable onSuccess, Runnable onFailure) {

        final String country = getCountry();
        CountryRequest request = new CountryRequest(country);

        ResponseTransformer.applyOptions(api.getBaseUrl(request), scheduler)
                           .subscribe(ResponseRunnableAction.create(this, onSuccess),
                                      CallbackThrowableAction.create(this, onFailure));
    }

    /**
     * Handles a base URL response. The API URL is normalized with true and the CDN URL with false,
     * and both are stored under the keys hasBaseUrls checks. The landing URL template is stored
     * for getLandingUrl. Background images are written only when present, so a response without
     * them keeps the previously stored JSON. onSuccess runs last, after every key is written.
     */
    static void onBaseUrlsLoaded(UserSessionManager mgr, Runnable onSuccess, Response<BaseURLBean> response) {
        BaseURLBean data = response.getData();
        String apiUrl = data.getAPIURL();
        String cdnUrl = data.getCDNURL();
        String resolvedApi = mgr.environment.normalizeUrl(apiUrl, true);
        String resolvedCdn = mgr.environment.normalizeUrl(cdnUrl, false);
        Logger.debug("Url api: %s", resolvedApi);
        Logger.debug("Url cdn: %s", resolvedCdn);
        Logger.debug(">>><<< Url configured: %s, Env: %s",
                     mgr.environment.getServerUrl(), mgr.environment.getEnvironment());
        mgr.prefs.putString("baseAPIURL", resolvedApi);
        mgr.prefs.putString("baseCDNURL", resolvedCdn);
        mgr.prefs.putString("center_landing_url", data.getCenterLandinUrl());
        BackgroundImages backgroundImages = data.getBackgroundImages();
        if (backgroundImages != null) {
            mgr.prefs.putString("dynamic", mgr.gson.toJson(backgroundImages));
        }
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    /**
     * Unlike the other failure handlers, the error handler runs before onFailure.
     */
    static void onBaseUrlsFailed(UserSessionManager mgr, Runnable onFailure, Throwable throwable) {
        throwable.printStackTrace();
        mgr.errorHandler.call(throwable);
        if (onFailure != null) {
            onFailure.run();
        }
    }

    /**
     * With no stored token, the server is asked and the callback gets false on success.
     * Otherwise the stored token, user id and group are posted, and the callback gets true
     * without any request.
     */
    public void startup(final StartupCallback callback) {

        notNull(callback);

        String token = prefs.getUserToken();
        String userId = prefs.getUserId();
        String group = prefs.getString("userGroup", "");

        if (isEmpty(token)) {

            // Only the platform name and current country are filled; the other three request
            // fields are sent as empty strings.
            StartupRequest request = new StartupRequest("", "", "android", "", getCountry());

            ResponseTransformer.applyOptions(api.getStarted(request), scheduler)
                               .subscribe(ApiResponseAction.create(this, callback),
                                          ApiErrorAction.create(this, callback));
        } else {
            // Posts the stored session without contacting the server; the group is "" if none was
            // stored.
            eventBus.post(new GroupInitEvent(token, userId, group));
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * Saves the new user without a profile, so only id, token and group rules are written; false
     * tells the caller that this session came fresh from the server.
     */
    static void onStarted(UserSessionManager mgr, StartupCallback callback, Response<UserBean> response) {
        mgr.saveUser(response.getData(), null, false);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * The callback's onFailure runs before the error handler.
     */
    static void onStartupFailed(UserSessionManager mgr, StartupCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        if (callback != null) {
            callback.onFailure();
        }
        mgr.errorHandler.call(throwable);
    }

    /**
     * Most profile values only fill keys that are still empty, so values already stored locally
     * are kept. The exceptions are: language is always overwritten when non-empty, country is
     * replaced when it differs and is recognized, purposes and focuses are merged, and the avatar
     * URL is overwritten. removeOld first clears email, city and district so the profile can
     * refill them. userBean must not be null even when a profile is given.
     */
    public void saveUser(UserBean userBean, UserProfile profile, boolean removeOld) {

        if (profile != null) {

            Logger.info(">>><<< user profile synced: %s", profile);
            if (removeOld) {
                prefs.putString("userEmail", null);
                prefs.putString("userCity", null);
                prefs.putString("location_city_name", null);
                prefs.putString("userDistrict", null);
                prefs.putString("location_district_name", null);
            }

            String age = profile.getAge();
            // Age and city are checked against null only, so an empty string from the profile is
            // still stored if the key is empty.
            if (age != null && isEmpty(prefs.getString("userAgeValue"))) {
                prefs.putString("userAgeValue", age);
            }
            String city = profile.getCity();
            if (city != null && isEmpty(prefs.getString("userCity"))) {
                // An "other" city is stored at once with its name; any other code is looked up
                // asynchronously, so userCity stays empty until loadCityInfo finishes and stays
                // empty if the code is not found.
                if (isOther(city)) {
                    prefs.putString("userCity", city);
                    prefs.putString("location_city_name", profile.getCityName());
                } else {
                    loadCityInfo(city);
                }
            }

            String language = profile.getLanguage();
            if (!isEmpty(language)) {
                // submitInfo reads language back under this same key spelling, so both must change
                // together.
                prefs.putString("settings_langugae", language);
                eventBus.post(new CheckoutEvent());
            }

            String level = profile.getLevel();
            if (!isEmpty(level) && isEmpty(prefs.getString("userLevel2"))) {
                prefs.putString("userLevel2", level);
            }

            String name = profile.getName();
            if (!isEmpty(name) && isEmpty(prefs.getString("userName"))) {
                prefs.putString("userName", name);
            }
            String firstName = profile.getFirstName();
            if (!isEmpty(firstName) && isEmpty(prefs.getString("firstName"))) {

                prefs.putString("firstName", firstName);
            }
            String lastName = profile.getLastName();
            if (!isEmpty(lastName) && isEmpty(prefs.getString("lastName"))) {

                prefs.putString("lastName", lastName);
            }

            String phone = profile.getPhone();
            if (!isEmpty(phone) && isEmpty(prefs.getString("userPhone"))) {

                prefs.putString("userPhone", phone);
            }
            String email = profile.getEmail();
            if (!isEmpty(email) && isEmpty(prefs.getString("userEmail"))) {

                prefs.putString("userEmail", email);
            }

            String district = profile.getDistrict();
            if (!isEmpty(district) && isEmpty(prefs.getString("location_district_name"))) {

                prefs.putString("location_district_name", district);
            }

            String country = profile.getCountry();
            // Compared ignoring case; a country that locateCountryCode cannot resolve leaves
            // "country_info" as it was.
            if (!isEmpty(country) && !country.equalsIgnoreCase(prefs.getString("country_info"))) {

                CountryCode cc = CountryCode.locateCountryCode(country);
                if (cc != null) {
                    prefs.putString("country_info", cc.getValue());
                }
            }

            List<String> purposes = profile.getPurpose();
            // Null or empty lists leave the stored JSON untouched; otherwise stored and new values
            // are united.
            mergeStoredList("userPurpose2", purposes);

            List<String> focuses = profile.getFocus();
            mergeStoredList("userFocus", focuses);

            String avatar = profile.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                Logger.debug(">>> user avatar restored : %s", avatar);
                prefs.putAvatarRemoteUrl(avatar);
            }
        }

        final String userId = userBean.getId();
        final String token = userBean.getToken();
        // Read before the overwrite below, since the override flag compares the old id with the
        // new one.
        final String storedUserId = prefs.getUserId();

        prefs.putUserId(userId);
        prefs.putUserToken(token);
        // override is true only when a user id is stored and it differs from userId. An empty
        // stored user id gives false.
        boolean override = !isEmpty(storedUserId) && !storedUserId
                .equals(userId);

        eventBus.post(new AccountUpdatedEvent(userId, token, override));
        // The UserBean is passed where GroupRules is expected, so group, rules and config come
        // from the same user response.
        applyGroupRules(userBean, userId, token);
    }

    /**
     * Stores group, target rules, config and skippable rules, and resets all rules to the current
     * profile field list. user_v2 depends on the stored country, so the country must be saved
     * before this runs. Finally it posts GroupInitEvent and sets "global_token_updated", which
     * makes a later refreshToken skip the upgrade request.
     */
    private void applyGroupRules(GroupRules groupRules, String userId, String token) {

        final String group = groupRules.getGroup();
        final String fields = getProfileFields();

        List<String> skippedRules;

        prefs.putString("userGroup", group);
        prefs.putTargetRules(groupRules.getRule());
        prefs.putAllRules(fields);
        prefs.saveConfig(groupRules.getConfig());

        skippedRules = groupRules.getSkippableRules();
        if (skippedRules == null) {
            // A missing list is stored as "[]", so readers of the skippable rules always find a
            // JSON array.
            skippedRules = new LinkedList<>();
        }

        prefs.putSkippableRules(gson.toJson(skippedRules));

        boolean isAppV2 = groupRules.isEnabledForAppV2();
        // Needs both conditions: with "country_info" set to "es" the flag is false even when the
        // group enables app v2.
        boolean isChinaGroup = CountryCode.CN.getValue().equalsIgnoreCase(prefs.getString("country_info")) && isAppV2;
        prefs.putBoolean("user_v2", isChinaGroup);
        Logger.warn(">>> a/b testing : userV2 set as %b", isChinaGroup);
        HomeRouter.setUserV2(isChinaGroup);

        // A non-empty user id and token from the caller override the stored ones in the event.
        // onInfoSubmitted passes nulls, so the stored values are used there.
        String eventToken = prefs.getUserToken();
        eventToken = isEmpty(token) ? eventToken : token;

        String eventUserId = prefs.getUserId();
        eventUserId = isEmpty(userId) ? eventUserId : userId;

        eventBus.post(new GroupInitEvent(eventToken, eventUserId, group));
        // Marks the token as current; refreshToken then answers with ResultEvent(true) without
        // calling api.upgrade.
        prefs.putBoolean("global_token_updated", true);
    }

    /**
     * Joins the fixed field names with '|'. With country "es" the result is
     * "phone|name|purpose_2|focus|level_2|age|city|email"; with the default CN value it ends at
     * "city".
     */
    public String getProfileFields() {

        List<String> fields = new ArrayList<>();
        fields.addAll(Arrays.asList("phone", "name", "purpose_2", "focus", "level_2", "age", "city"));

        if (shouldAskEmail()) {
            fields.add("email");
        }

        Joiner joiner = Joiner.on('|');
        return joiner.join(fields);
    }

    /**
     * Reads cities_<country>.json from the "cities" files subdirectory on the io scheduler and
     * applies the match on the main thread; errors are only printed. A country of "ES" reads
     * "cities_es.json".
     */
    private void loadCityInfo(final String code) {

        final String country = getCountry().toLowerCase();
        Type listType = new TypeToken<List<City>>() {
        }.getType();
        File data = new File(AppFileUtils.getFilesSubdirectory(context, "cities")
                                                      .getAbsolutePath() + File.separator + "cities_" + country + ".json");

        Observable.just(data)
                  .map(TypedFileMapper.create(listType, code))
                  .subscribeOn(AppSchedulerProvider.getInstance()
                                                   .io())
                  .observeOn(AppSchedulerProvider.getInstance()
                                                 .mainThread())
                  .subscribe(CityAction.create(this, code), PrintStackTraceAction.get());

    }

    /**
     * Returns the first city whose code equals code exactly, case-sensitively; null when the file
     * gives no list or nothing matches.
     */
    static City readCity(final Type type, final String code, final File file) {

        List<City> cities = AppFileUtils.readJsonFile(file, type);
        City city = null;

        if (cities != null) {
            for (City c : cities) {
                if (c.getCode()
                     .equals(code)) {
                    city = c;
                    break;
                }
            }
        }

        return city;
    }

    /**
     * A null city writes nothing, so userCity stays empty and removeFilledFields keeps reporting
     * "city" as missing.
     */
    static void applyCity(UserSessionManager mgr, String code, City city) {
        if (city != null) {
            mgr.prefs.putString("userCity", code);
            mgr.prefs.putString("location_city_name", city.getDisplayingName());
        }
    }

    public interface CenterListCallback {

        void onCentersLoaded(List<Center> centers);

        void onError(String message);
    }

    public void fetchCenters(final CenterListCallback callback) {

        // The first request sends "", so the server's hash always differs and the full list is
        // saved.
        String hash = prefs.getString("global_enter_hash", "");
        GlobalCenterRequest request = new GlobalCenterRequest(hash);

        ResponseTransformer.applyOptions(api.getCenterList(request), scheduler)
                           .subscribe(CallbackResponseAction.create(this, callback),
                                      CallbackErrorAction.create(callback));
    }

    /**
     * Handles a center list response. A new hash is stored, the list saved to files and handed to
     * the callback. When the hash equals the stored one, the callback gets the list loaded back
     * from files instead of the response's list.
     */
    static void onCentersLoaded(UserSessionManager mgr, CenterListCallback callback, Response<CenterListInfo> response) {
        CenterListInfo data = response.getData();
        String hash = data.getHash();
        if (!hash.equals(mgr.prefs.getString("global_enter_hash"))) {
            mgr.prefs.putString("global_enter_hash", hash);
            AppFileUtils.saveCenters(mgr.context, data.getCenterList());
            if (callback != null) {
                callback.onCentersLoaded(data.getCenterList());
            }
        } else if (callback != null) {
            callback.onCentersLoaded(AppFileUtils.loadCenterList());
        }
    }

    /**
     * Only the throwable's message reaches the callback; nothing is stored and the error handler
     * is not called.
     */
    static void onCentersFailed(CenterListCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
    }

    /**
     * Creates the account for phone with the chosen passphrase (countryCode is the dial code). On
     * success the new token is saved and the passphrase kept under "userPhrase", which
     * getMissingFields reads; otherwise the callback gets the server's or the error's message.
     */
    public void createPassPhrase(final PassPhraseContract.Callback callback, final String passphrase,
                                 String phone, String countryCode) {
        notNull(callback);
        AccountCreateRequest request = new AccountCreateRequest(phone, passphrase, countryCode);
        ResponseTransformer.applyOptions(api.createAccount(request), scheduler)
                           .subscribe(new Action1<AccountCreateResponse>() {
                               @Override
                               public void call(AccountCreateResponse response) {
                                   // Status 0 with data present counts as success; anything else
                                   // passes the server's message on unchanged.
                                   if (response.getData() != null && response.getStatus() == 0) {
                                       saveToken(response.getData().getToken());
                                       prefs.putString("userPhrase", passphrase);
                                       callback.onSubmitSuccess();
                                   } else {
                                       callback.onSubmitError(response.getMessage());
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   throwable.printStackTrace();
                                   callback.onSubmitError(throwable.getMessage());
                                   // The error handler runs after the callback has already
                                   // received the error message.
                                   errorHandler.call(throwable);
                               }
                           });
    }

    public String getCountry() {
        // A missing key falls back to the CN value, so callers never get null from a fresh or
        // cleared store.
        return prefs.getString("country_info", CountryCode.CN.getValue());
    }

    /**
     * value must not be null; the stored string is the value of the CountryCode that from()
     * resolves, not the raw argument.
     */
    public void setCountry(String value) {

        notNull(value);

        Logger.debug("=== Country id persisted : %s", value);

        CountryCode cc = CountryCode.from(value);
        prefs.putString("country_info", cc.getValue());
    }

    public boolean isSpainSignupStarted() {

        String cc = prefs.getString("country_info", "");
        boolean inspected = CountryCode.ES.getValue()
                                          .equalsIgnoreCase(cc);

        // True only when the stored country is ES, ignoring case, and the signup flag is set; any
        // other country gives false without reading the flag.
        return inspected ? prefs.getBoolean("signup_flow_started") : false;
    }

    public boolean isEmpty(String src) {
        // A string of spaces counts as non-empty.
        return (src == null || src.equals(""));
    }

    public void logout() {
        // Clears every stored key, including token, country (so getCountry falls back to CN), base
        // URLs and resource and center hashes.
        prefs.clear();
        eventBus.post(new ShareEvent());
    }

    /**
     * Nothing happens when token equals the value from prefs.getUserToken(). Otherwise putUserToken runs
     * and a StringHolder with the token is posted.
     */
    public void saveToken(String token) {
        // token must not be null, since equals is called on it; an unchanged token posts no event.
        if (!token.equals(prefs.getUserToken())) {
            prefs.putUserToken(token);
            eventBus.post(new StringHolder(token));
        }
    }

    /**
     * Runs on the main thread for each CityChangedEvent posted on the bus, because the constructor
     * registered this instance.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onTokenExpired(CityChangedEvent event) {
        Logger.warn(">>> Token expired event captured : %s", event);
        renewToken();
    }

    private void renewToken() {
        ResponseTransformer.applyOptions(api.renewToken(), scheduler)
                           .subscribe(ResponseAction.create(this), ErrorAction.create(this));
    }

    /**
     * The token is saved before TokenRenewedEvent is posted, so listeners of that event already
     * find the new token in prefs.
     */
    static void onTokenRenewed(UserSessionManager mgr, Response<TokenUpdateBean> response) {
        String token = response.getData().getToken();
        mgr.saveToken(token);
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.tokenrenew", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
        mgr.eventBus.post(new TokenRenewedEvent());
        Logger.warn(">>> Renewed token");
    }

    /**
     * A failed renewal ends the session: logout clears every preference and posts ShareEvent.
     */
    static void onTokenRenewFailed(UserSessionManager mgr, Throwable throwable) {
        throwable.printStackTrace();
        mgr.logout();
    }


    public void submitInfo(InfoSubmitCallback callback) {
        // Sends no usage and posts ToggleEvent on success.
        submitInfo(null, callback, false);
    }

    /**
     * Returns null and leaves prefs untouched when values is null or empty. Stored JSON that fails
     * to parse is treated as absent and replaced by values. Merging goes through a HashSet, so
     * duplicates drop and order is not kept: stored ["a","b"] with ["b","c"] gives a, b and c in
     * any order.
     */
    public List<String> mergeStoredList(String key, List<String> values) {

        List<String> temp = null;
        if (values != null && !values.isEmpty()) {

            String data = prefs.getString(key);
            if (!isEmpty(data)) {

                try {
                    Type setType = new TypeToken<List<String>>() {}.getType();
                    temp = gson.fromJson(data, setType);
                } catch (Exception ex) {
                    // The parse error is swallowed here; temp stays null, so the new values
                    // replace the stored list.
                    ex.fillInStackTrace();
                }
            }

            if (temp == null) {
                temp = new LinkedList<>(values);
            } else {
                Set<String> s = new HashSet<>(temp);
                s.addAll(values);
                temp = Lists.newArrayList(s);
            }

            prefs.putString(key, gson.toJson(temp));
            Logger.debug(">>> merging %s completed", key);
        }
        return temp;
    }

    /**
     * Replaces the stored list outright, unlike mergeStoredList; purposes must not be null.
     */
    public void setPurposes(List<String> purposes) {

        notNull(purposes);
        Type stringList = new TypeToken<List<String>>() {}.getType();
        String rawUserPurposes = gson.toJson(purposes, stringList);
        prefs.putString("userPurpose2", rawUserPurposes);
    }

    public List<String> getPurposes() {

        String data = prefs.getString("userPurpose2");
        // Null when nothing is stored, which lets removeFilledFields treat purposes as missing.
        return isEmpty(data) ? null : gson.fromJson(data, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * Replaces the stored focus list; focus must not be null.
     */
    public void setFocus(List<String> focus) {

        notNull(focus);
        Type stringList = new TypeToken<List<String>>() {}.getType();
        String rawFocus = gson.toJson(focus, stringList);
        prefs.putString("userFocus", rawFocus);
    }

    public List<String> getFocus() {

        String data = prefs.getString("userFocus");
        // Null when nothing is stored.
        return isEmpty(data) ? null : gson.fromJson(data, new TypeToken<List<String>>() {}.getType());
    }

    public void submitInfo(String usage, InfoSubmitCallback callback) {
        submitInfo(usage, callback, false);
    }

    /**
     * Sends every stored profile value, with null for keys never set, plus the purpose and focus
     * lists. Usage is attached only when non-empty, while city name and language are always set.
     * safeCallback true stops the success handler from posting ToggleEvent.
     */
    public void submitInfo(String usage, InfoSubmitCallback callback, boolean safeCallback) {

        String name = prefs.getString("userName", null);
        String city = prefs.getString("userCity", null);
        String district = prefs.getString("userDistrict", null);
        String age = prefs.getString("userAgeValue", null);
        String phone = prefs.getString("userPhone", null);
        String level = prefs.getString("userLevel2", null);
        String email = prefs.getString("userEmail", null);

        String firstName = prefs.getString("firstName", null);
        String lastName = prefs.getString("lastName", null);

        List<String> purposes = getPurposes();
        List<String> focus = getFocus();
        String curLanguage = prefs.getString("settings_langugae");

        InfoSubmissionRequest request =
                new InfoSubmissionRequest(
                        age,
                        name,
                        firstName,
                        lastName,
                        phone,
                        city,
                        district,
                        email,
                        level,
                        focus,
                        purposes);

        // The display name stored by saveUser or applyCity alongside the city code.
        String cityName = prefs.getString("location_city_name", null);

        request.setCityName(cityName);

        if (!isEmpty(usage)) {
            request.setUsage(usage);
        }

        request.setLanguage(curLanguage);

        ResponseTransformer.applyOptions(api.getUserProfile(request), scheduler)
                           .subscribe(FlaggedResponseAction.create(this, safeCallback, callback),
                                      FlaggedErrorAction.create(this, callback));
    }

    /**
     * Handles the submission response. Rules from the response replace the stored ones and reset
     * all rules to the current field list. ToggleEvent is skipped when safeCallback is true.
     */
    static void onInfoSubmitted(UserSessionManager mgr,
                                boolean safeCallback,
                                InfoSubmitCallback callback,
                                Response<GroupRules> response) {
        mgr.applyGroupRules(response.getData(), null, null);
        if (!safeCallback) {
            mgr.eventBus.post(new ToggleEvent());
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Callback first, error handler last.
     */
    static void onInfoSubmitFailed(UserSessionManager mgr, InfoSubmitCallback callback, Throwable throwable) {
        throwable.printStackTrace();
        if (callback != null) {
            callback.onFailure();
        }
        mgr.errorHandler.call(throwable);
    }

    /**
     * Returns true exactly when the current and the last-uploaded hashes are equal. AVATAR_MD5
     * must be stored, since equals is called on it.
     */
    public boolean isAvatarChanged() {
        String previous = prefs.getString("AVATAR_MD5_LAST");
        String md5 = prefs.getString("AVATAR_MD5");
        Logger.debug(">>> Avatar md5 prev: %s, now: %s, equals? %b", previous, md5, md5.equals(previous));
        return md5.equals(previous);
    }

    public static interface AvatarUploadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends the avatar file as multipart part "avatar" with type image/jpeg and the file's own
     * name.
     */
    public void uploadAvatar(AvatarUploadCallback callback) {

        File file = prefs.getAvatarFile();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);

        ResponseTransformer.applyOptions(api.uploadAvatar(body), scheduler)
                           .subscribe(FileResponseAction.create(this, file, callback),
                                      FileErrorAction.create(this, callback));
    }

    /**
     * Hashes the uploaded file when the upload completes and stores it as AVATAR_MD5_LAST, the
     * value isAvatarChanged compares against.
     */
    static void updateAvatarMd5(UserSessionManager mgr, File file, AvatarUploadCallback callback, BaseResponse data) {

        mgr.prefs.putString("AVATAR_MD5_LAST", AppUtils.computeMd5(file.getAbsolutePath()));
        mgr.eventBus.post(new ToggleEvent(true));

        if (callback != null) {
            callback.onSuccess();
        }
    }

    static void onAvatarUploadFailed(UserSessionManager mgr, AvatarUploadCallback callback, Throwable throwable) {
        // ToggleEvent(true) is posted on failure just as on success, so listeners hear about the
        // upload either way.
        mgr.eventBus.post(new ToggleEvent(true));
        if (callback != null) {
            callback.onFailure();
        }
        mgr.errorHandler.call(throwable);
    }

    public void refreshToken() {
        // The flag is set by applyGroupRules and onTokenUpgraded; once set, callers get
        // ResultEvent(true) with no request.
        if (prefs.getBoolean("global_token_updated")) {
            eventBus.post(new ResultEvent(true));
        } else {
            ResponseTransformer.applyOptions(api.upgrade(), scheduler)
                               .subscribe(DoneResponseAction.create(this), DoneErrorAction.create(this));
        }
    }

    static void onTokenUpgraded(UserSessionManager mgr, Response<TokenUpdateBean> response) {
        String token = response.getData().getToken();
        Logger.debug(">>> New token recved");
        mgr.saveToken(token);
        // Setting the flag here makes the next refreshToken answer at once.
        mgr.prefs.putBoolean("global_token_updated", true);
        mgr.eventBus.post(new ResultEvent(true));
    }

    static void onTokenUpgradeFailed(UserSessionManager mgr, Throwable throwable) {
        throwable.printStackTrace();
        // The flag stays unset, so the next refreshToken tries the upgrade again.
        mgr.eventBus.post(new ResultEvent(false, throwable));
        mgr.errorHandler.call(throwable);
    }

    public String[] getMissingFields(boolean useSearchHistory) {
        // No intersection with the skipped rules.
        return getMissingFields(useSearchHistory, false);
    }

    /**
     * true reads the target rules, false the skippable rules. Fields already filled in prefs are
     * removed, then, if intersect is set and skipped rules exist, only fields also in those rules
     * remain. An empty skipped list leaves the result as is.
     */
    public String[] getMissingFields(boolean useSearchHistory, boolean intersect) {

        List<String> list =
                useSearchHistory ? prefs.getTargetRules() : prefs.getSkippableRules();
        List<String> ref = new LinkedList<>();
        // Copied because removeFilledFields removes entries from its argument, which must not be
        // the list held by prefs.
        ref.addAll(list);

        String[] missingFields = removeFilledFields(ref);
        if (intersect) {
            List<String> rules = prefs.getSkippedRules();
            if (!rules.isEmpty()) {

                missingFields = intersectFields(Arrays.asList(missingFields), rules);
            }
        }
        return missingFields;
    }

    // Keeps the order of fields, dropping those not present in rules
    public String[] intersectFields(List<String> fields, List<String> rules) {
        Sets.SetView<String> common = Sets.intersection(new HashSet<>(fields), new HashSet<>(rules));
        List<String> result = new LinkedList<>();
        // Duplicates in fields survive: fields [age, city, age] with rules [age] give [age, age].
        for (String field : fields) {
            if (common.contains(field)) {
                result.add(field);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * A field counts as filled when its key is non-null, so an empty string still removes it. Each
     * remove drops only the first occurrence. Key names differ from field names, e.g. "purpose_2"
     * checks "userPurpose2" and "passphrase" checks "userPhrase". Example: [phone, age, email]
     * with only userPhone stored gives [age, email].
     */
    private String[] removeFilledFields(List<String> originals) {

        if (originals.contains("age") && prefs.getString("userAgeValue", null) != null) {
            originals.remove("age");
        }

        if (originals.contains("purpose_2") && prefs.getString("userPurpose2", null) != null) {
            originals.remove("purpose_2");
        }

        if (originals.contains("level_2") && prefs.getString("userLevel2", null) != null) {
            originals.remove("level_2");
        }

        if (originals.contains("city") && prefs.getString("userCity", null) != null) {
            originals.remove("city");
        }

        if (originals.contains("district") && prefs.getString("userDistrict", null) != null) {
            originals.remove("district");
        }

        if (originals.contains("email") && prefs.getString("userEmail", null) != null) {
            originals.remove("email");
        }

        if (originals.contains("phone") && prefs.getString("userPhone", null) != null) {
            originals.remove("phone");
        }

        if (originals.contains("name") && prefs.getString("userName", null) != null) {
            originals.remove("name");
        }

        if (originals.contains("passphrase") && prefs.getString("userPhrase", null) != null) {
            originals.remove("passphrase");
        }

        if (originals.contains("focus") && prefs.getString("userFocus", null) != null) {
            originals.remove("focus");
        }

        return originals.toArray(new String[originals.size()]);
    }

    /**
     * Takes the fields still missing from the target rules and keeps those among profileFields in
     * that array's order: missing [city, level_2, phone] gives [phone, city].
     */
    public String[] getRequiredFields() {

        Set<String> missings = new HashSet<>();
        missings.addAll(Arrays.asList(getMissingFields(true)));

        List<String> required = new LinkedList<>();
        for (String field : profileFields) {
            if (missings.contains(field)) {
                required.add(field);
            }
        }

        return required.toArray(new String[required.size()]);
    }

    public void markInfoSaved() {
        prefs.putBoolean("infoSaved", true);
    }

    /**
     * Case-insensitive match against countryCodes; the default CN value is not among them, so a
     * fresh store gives false.
     */
    public boolean shouldAskEmail() {

        String curCountry = getCountry();
        boolean flag = false;
        for (String country : countryCodes) {

            if (curCountry.equalsIgnoreCase(country)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Substitutes "Android" and the stored group into the stored template. With an empty group the
     * template is returned with its placeholders intact; without a template the result is null.
     */
    public String getLandingUrl() {
        final String urlFormatter = "<os>";
        final String groupFormatter = "<testnamegroup>";
        String url = prefs.getString("center_landing_url", null);
        String group = prefs.getString("userGroup", "");

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(group)) {
            url = url.replace(urlFormatter, "Android")
                     .replace(groupFormatter, group);
            Logger.debug(">>> landing url: %s", url);
        }
        return url;
    }

    public static interface InfoSubmitCallback {
        void onSuccess();

        void onFailure();
    }

    public static interface StartupCallback {
        /**
         * true means a stored token was reused, false that a new user came from the server.
         */
        void onResult(boolean completed);

        void onFailure();
    }

    public static interface BookInfoCallback {
        void onResult(boolean success, Center.BookInfo bookInfo);
    }

    /**
     * onFailure is passed to both actions, so it can run for a failed request as well as for a
     * failed download or unpack later on.
     */
    public void fetchResources(final Runnable onSuccess, final Runnable onFailure) {

        ResponseTransformer.applyOptions(api.getAppResources(), scheduler)
                           .subscribe(RunnableResponseAction.create(this,
                                                                    onSuccess,
                                                                    onFailure),
                                      RunnableFailureAction.create(onFailure));
    }

    /**
     * Moves the hash check and download onto fileExecutor, off the thread that delivered the
     * response.
     */
    static void unpackResource(UserSessionManager mgr,
                               Runnable onSuccess,
                               final Runnable onFailure,
                               Response<ResourceBean> response) {

        ResourceBean resource = response.getData();
        fileExecutor.submit(ResourceRunnable.create(mgr, resource, onSuccess, onFailure));
    }

    /**
     * Locks on the interned source URL, so checks for the same URL cannot run at once. When the
     * stored "ResourceHash" differs from the response hash, the resource is downloaded with that
     * hash; when it matches, onSuccess runs at once. A fresh store holds "", so the first call
     * always downloads.
     */
    static void downloadIfChanged(UserSessionManager mgr,
                                  ResourceBean resourceBean,
                                  Runnable onSuccess,
                                  Runnable onFailure) {

        String url = resourceBean.getSrc();

        synchronized (WeakInterner.getInstance().intern(url)) {

            String md5 = mgr.prefs.getString("ResourceHash", "");
            if (!md5.equals(resourceBean.getHash())) {
                Logger.debug(">>> ready to download the zip res");
                mgr.downloadResource(url, resourceBean.getHash(), onSuccess, onFailure);
            } else {
                Logger.debug(">>> package res is up-to-date");
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        }
    }

    static void onResourcesFailed(Runnable onFailure, Throwable throwable) {
        throwable.printStackTrace();
        if (onFailure != null) {
            onFailure.run();
        }
    }

    /**
     * Emits the Boolean that IsOkPredicate derives from the response, through the same scheduler
     * options as the other requests.
     */
    public Observable<Boolean> startLesson(String lessonId, String lessonHash) {
        LessonStartRequest request = new LessonStartRequest(lessonId, lessonHash);
        return ResponseTransformer.applyOptions(api.startLesson(request), scheduler)
                                  .map(IsOkPredicate.get());
    }

    final void downloadResource(String url,
                                String md5,
                                Runnable onSuccess,
                                Runnable onFailure) {

        // Subscribes to api.fetchRawUrl directly, without ResponseTransformer.applyOptions and the
        // scheduler used by the other requests.
        api.fetchRawUrl(url)
           .subscribe(PayloadAction.create(this, md5, onSuccess, onFailure, url),
                      ThrowableAction.create(onFailure));
    }

    /**
     * Unpacking starts only after the bytes are saved, and receives the expected hash; a failed
     * save runs onFailure and skips unpacking.
     */
    static void onResourceDownloaded(UserSessionManager mgr,
                                     String md5,
                                     Runnable onSuccess,
                                     Runnable onFailure,
                                     String url,
                                     ResponseBody body) {
        if (AppFileUtils.saveResourceBytes(mgr.context, body)) {
            AppFileUtils.unpackResourceAsync(mgr.context, mgr.prefs, md5, onSuccess, onFailure);
        } else {
            Logger.debug(">>> failed saving resource file: %s.", url);
            if (onFailure != null) {
                onFailure.run();
            }
        }
    }

    static void onDownloadFailed(Runnable onFailure, Throwable throwable) {
        throwable.printStackTrace();
        if (onFailure != null) {
            onFailure.run();
        }
    }

    public Observable<LessonStartV2Response> startLessonV2(String lessonId, String lessonHash) {
        // ResponseStatusMapper turns each wrapped response into the lesson payload that callers
        // receive.
        return ResponseTransformer.applyOptions(api.startUnitLesson(new LessonStartV2Request(lessonId, lessonHash)), scheduler)
                                  .map(ResponseStatusMapper.get());
    }

    static LessonStartV2Response extractLessonResponse(Response<LessonStartV2Response> response) {
        // Returns the payload as is; null when the response carries no data.
        return response.getData();
    }

    public boolean isPassingScore(float score) {
        // 0.6f passes and 0.59f does not. Float.compare orders NaN above every value, so a NaN
        // score also passes.
        return Float.compare(score, 0.6f) >= 0;
    }

    /**
     * Only a full score, 1.0f or more, is perfect.
     */
    public boolean isPerfectScore(float score) {
        // Because Float.compare orders NaN above every value, a NaN score is treated as perfect
        // too.
        return Float.compare(score, 1.0f) >= 0;
    }
}
