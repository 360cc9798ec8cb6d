/*
 * Wraps two Retrofit interfaces behind RawApiService: ApiService for most calls and BootstrapApi
 * for getBaseUrl. Both share one OkHttpClient whose ApiInterceptor calls back into
 * addCommonHeaders, so every request carries the device, version, user, auth and channel headers.
 * ApiService is built on first use from the base URL stored in prefs under baseAPIURL, and
 * BootstrapApi from appConfig's server URL. Both are cached, and both are dropped together when
 * onLogout receives a ShareEvent, so the next call rebuilds them from current settings. Most typed
 * calls pass their Observable through ApiTransformers.create(); fetchUrl and fetchRawUrl return
 * the service's result as is.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ef.newlead.ServerConfig;
import com.ef.newlead.data.model.databean.AccountCreateRequest;
import com.ef.newlead.data.model.databean.AccountCreateResponse;
import com.ef.newlead.data.model.databean.ActivitySubmission;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.BaseURLBean;
import com.ef.newlead.data.model.databean.BookCenterRequest;
import com.ef.newlead.data.model.databean.CenterIdRequest;
import com.ef.newlead.data.model.databean.CenterListInfo;
import com.ef.newlead.data.model.databean.CenterTimeBean;
import com.ef.newlead.data.model.databean.ChangeCountryRequest;
import com.ef.newlead.data.model.databean.ChangeCountryResponse;
import com.ef.newlead.data.model.databean.CountryRequest;
import com.ef.newlead.data.model.databean.CultureCodeRequest;
import com.ef.newlead.data.model.databean.FeatureRequest;
import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.GlobalCenterRequest;
import com.ef.newlead.data.model.databean.GroupRules;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.InfoSubmissionRequest;
import com.ef.newlead.data.model.databean.LessonEndBean;
import com.ef.newlead.data.model.databean.LessonEndRequest;
import com.ef.newlead.data.model.databean.LessonIdRequest;
import com.ef.newlead.data.model.databean.LessonScore;
import com.ef.newlead.data.model.databean.LessonStartRequest;
import com.ef.newlead.data.model.databean.LessonStartV2Request;
import com.ef.newlead.data.model.databean.LessonStartV2Response;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.data.model.databean.LoginResult;
import com.ef.newlead.data.model.databean.PhoneRequest;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.ResourceBean;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.data.model.databean.ScoresBean;
import com.ef.newlead.data.model.databean.ShareRequest;
import com.ef.newlead.data.model.databean.ShareResponse;
import com.ef.newlead.data.model.databean.StartupRequest;
import com.ef.newlead.data.model.databean.SuggestLessonIdReq;
import com.ef.newlead.data.model.databean.TokenUpdateBean;
import com.ef.newlead.data.model.databean.UnitHome;
import com.ef.newlead.data.model.databean.UnitHomeRequest;
import com.ef.newlead.data.model.databean.UserBean;
import com.ef.newlead.data.model.databean.VideoStatus;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.ui.widget.ProgressInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiClient implements RawApiService {
    private final Context appContext;
    private final ServerConfig appConfig;

    private final AppSession session;
    private final PreferenceStore prefs;
    private final OkHttpClient httpClient;
    private final org.greenrobot.eventbus.EventBus eventBus;

    /**
     * Null until first use and again after onLogout. Every read and write of these two fields in
     * this class happens while holding this object's lock.
     */
    private volatile ApiService service;
    private volatile BootstrapApi countryService;

    /**
     * Filled from appConfig.getChannelId() on the first request and then kept. While that call
     * returns null, it is asked again on each request.
     */
    private String channelId;

    // device info
    private String appBundle;
    private String deviceModel;
    private String deviceOs;
    private String deviceScreen;

    /**
     * Each dependency passes Checks.notNull before it is stored. No network work happens here: the
     * services are built lazily, so only the HTTP client and the device strings are prepared.
     */
    public ApiClient(Context context, final AppSession session, PreferenceStore prefs, org.greenrobot.eventbus.EventBus eventBus, ServerConfig appConfig) {
        Checks.notNull(context);
        Checks.notNull(session);
        Checks.notNull(prefs);
        Checks.notNull(eventBus);
        Checks.notNull(appConfig);

        // Keeping the application context means the client does not hold on to an Activity passed
        // in as context.
        this.appContext = context.getApplicationContext();
        this.session = session;
        this.prefs = prefs;
        this.eventBus = eventBus;
        this.appConfig = appConfig;
        // Must run after appContext and appConfig are assigned, since initDeviceInfo reads both.
        initDeviceInfo();

        // Connect, read and write each time out after 30 seconds. Both services share these limits
        // because they reuse httpClient.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);

        // getEnvironment() must return non-null here, or equalsIgnoreCase throws a
        // NullPointerException. Any letter case of "mock" enables the offline interceptor.
        String env = appConfig.getEnvironment();
        if (env.equalsIgnoreCase("mock")) {
            Logger.info(">>><<< Offline MockInterceptor enabled for Env : %s", env);
            builder.addInterceptor(new MockDataInterceptor(context));
        }

        // OkHttp runs application interceptors in the order added, so the mock interceptor, when
        // present, wraps the logger, which wraps ApiInterceptor. The logger therefore sees each
        // request before the common headers are added. ProgressInterceptor and StethoInterceptor
        // are network interceptors and run only for requests that actually go to the network.
        builder.addInterceptor(new HttpLoggingInterceptor(OkHttpLogger.getInstance()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(ApiInterceptor.create(this))
                .addNetworkInterceptor(new ProgressInterceptor())
                .addNetworkInterceptor(new StethoInterceptor());

        httpClient = builder.build();

        // Registering last means onLogout can only be delivered to a fully built client.
        eventBus.register(this);
    }

    /**
     * Computes the four fixed header values once. For package a.b and environment qa, app_bundle
     * is "a.b.RELEASE.qa", and a density of 3.0 gives "density/3.00". String.format uses the
     * default locale, so the decimal separator follows the device's locale.
     */
    private void initDeviceInfo() {
        final Context context = this.appContext;
        appBundle = String.format("%s.%s.%s", context.getPackageName(), "RELEASE", appConfig.getEnvironment());
        deviceModel = Build.MODEL;
        deviceOs = String.format("%s %s", "android", Build.VERSION.RELEASE);
        deviceScreen = String.format("density/%.2f", context.getResources().getDisplayMetrics().density);
    }

    /**
     * Called by ApiInterceptor for every outgoing request on httpClient. Request.Builder.header
     * replaces any value already set under that name, so these headers win over same-named ones
     * declared on a service method. An empty session value omits user_id or Authorization
     * entirely.
     */
    void addCommonHeaders(Request.Builder requestBuilder) {
        requestBuilder.header("app_version", session.getAppVersion())
                .header("app_bundle", appBundle)
                .header("device_model", deviceModel)
                .header("device_os", deviceOs)
                .header("device_screen", deviceScreen);

        if (hasUserId()) {
            requestBuilder.header("user_id", session.getEnvironment());
        }

        if (hasAuthToken()) {
            requestBuilder.header("Authorization", buildAuthHeader());
        }

        // The value is cached only once getChannelId() returns non-null. An empty string is cached
        // too, but TextUtils.isEmpty rejects it, so no channel_id header is sent.
        if (channelId == null) {
            channelId = appConfig.getChannelId();
        }
        if (!TextUtils.isEmpty(channelId)) {
            requestBuilder.header("channel_id", channelId);
        }
    }

    /**
     * Called only from getBaseUrl with this object's lock held. It uses appConfig's server URL and
     * a plain Gson converter, without the template and score adapters that ApiService gets. It
     * shares httpClient, so its requests carry the same headers and timeouts.
     */
    private void initCountryService() {
        countryService = new Retrofit.Builder()
                .baseUrl(appConfig.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(BootstrapApi.class);
    }

    /**
     * Clearing both references makes the next call rebuild each service, re-reading baseAPIURL
     * from prefs. An Observable already created keeps using the old instance. The method is
     * synchronized so it cannot interleave with ensureService or getBaseUrl while they build a
     * service.
     */
    @org.greenrobot.eventbus.Subscribe
    public synchronized void onLogout(ShareEvent event) {
        service = null;
        countryService = null;
    }

    private void initService() {
        // BaseTemplate values go through TemplateDeserializer, and ScoresBean values through
        // ScoresBeanAdapter, which is given prefs. Responses from countryService do not use these
        // adapters.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseTemplate.class, new TemplateDeserializer())
                .registerTypeAdapter(ScoresBean.class, new ScoresBeanAdapter(prefs))
                .create();
        // An empty string reaches normalizeUrl when no URL has been stored. Retrofit's baseUrl
        // throws IllegalArgumentException for a URL it cannot parse or whose path does not end in
        // '/', so normalizeUrl's result must satisfy both.
        String originalUrl = prefs.getString("baseAPIURL", "");
        String url = appConfig.normalizeUrl(originalUrl, true);
        Logger.debug(">>> base url : %s", url);
        service = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(ApiService.class);

    }

    /**
     * The user_id header's value comes from session.getEnvironment(); a null or empty value omits
     * the header.
     */
    private boolean hasUserId() {
        return !TextUtils.isEmpty(session.getEnvironment());
    }

    private boolean hasAuthToken() {
        return !TextUtils.isEmpty(session.getAuthToken());
    }

    /**
     * The token is appended as the session stores it, with no encoding here. A token "t1" gives
     * "Basic t1".
     */
    private String buildAuthHeader() {
        return "Basic " + session.getAuthToken();
    }


    /**
     * Returns the service's Call without ApiTransformers, so the caller gets the raw response body
     * and must close it.
     */
    @Override
    public Call<ResponseBody> fetchUrl(String url) {
        return ensureService().fetchUrl(url);
    }

    /**
     * Like fetchUrl but as an Observable, also without ApiTransformers.
     */
    @Override
    public Observable<ResponseBody> fetchRawUrl(String url) {
        return ensureService().fetchRawUrl(url);
    }


    /**
     * Every call backed by service takes it from here, so a logout in between cannot null it.
     * Building happens on the calling thread.
     */
    private synchronized ApiService ensureService() {
        if (service == null) {
            initService();
        }
        return service;
    }

    /**
     * This method and the delegating ones below share one pattern. Each takes the current
     * ApiService from ensureService when the Observable is assembled, not when it is subscribed,
     * then composes ApiTransformers.create() onto the result.
     */
    @Override
    public Observable<Response<ResourceBean>> getAppResources() {
        return ensureService().getAppResources().compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<UserBean>> getStarted(StartupRequest request) {
        return ensureService().getStarted(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<GroupRules>> getUserProfile(InfoSubmissionRequest request) {
        return ensureService().getUserProfile(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> uploadAvatar(MultipartBody.Part avatar) {
        return ensureService().uploadAvatar(avatar).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<HomeLesson>>> getHomeLessons(FeatureRequest request) {
        return ensureService().getHomeLessons(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<CenterTimeBean>>> getCenterTimeslots(CenterIdRequest request) {
        return ensureService().getCenterTimeslots(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> bookCenter(BookCenterRequest request) {
        return ensureService().bookCenter(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> savePhrasebook(PhrasesBean savePhraseRequest) {
        return ensureService().savePhrasebook(savePhraseRequest).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<String>>> uploadVoice(List<MultipartBody.Part> voices) {
        return ensureService().uploadVoice(voices).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> saveActivity(ActivitySubmission submission) {
        return ensureService().saveActivity(submission).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> endLesson(LessonEndRequest request) {
        return ensureService().endLesson(request).compose(ApiTransformers.create());
    }

    /**
     * The culture code is wrapped in a CultureCodeRequest and sent through service.getLessonsWithPhrase.
     */
    @Override
    public Observable<Response<List<LessonWithPhrase>>> getLessonsWithPhrase(String cultureCode) {
        final CultureCodeRequest req = new CultureCodeRequest(cultureCode);
        return ensureService().getLessonsWithPhrase(req).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> saveLessonScore(LessonScore request) {
        return ensureService().saveLessonScore(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> startLesson(LessonStartRequest request) {
        return ensureService().startLesson(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<BaseURLBean>> getBaseUrl(CountryRequest request) {
        // The reference is copied inside the lock, so an onLogout running right after cannot null
        // it before fetchBootstrap is called. The request itself is made outside the lock.
        final BootstrapApi api;
        synchronized (this) {
            if (countryService == null) {
                initCountryService();
            }
            api = countryService;
        }
        return api.fetchBootstrap(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<TokenUpdateBean>> upgrade() {
        return ensureService().upgrade().compose(ApiTransformers.create());
    }

    @Override
    public Observable<ChangeCountryResponse> changeCountry(ChangeCountryRequest request) {
        return ensureService().changeCountry(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<AccountCreateResponse> createAccount(AccountCreateRequest request) {
        return ensureService().createAccount(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<CenterListInfo>> getCenterList(GlobalCenterRequest request) {
        return ensureService().getCenterList(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<ShareResponse> shareLesson(ShareRequest request) {
        return ensureService().shareLesson(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> verifySms(PhoneRequest request) {
        return ensureService().sendSmsCode(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<TokenUpdateBean>> sendSmsCode(PhoneRequest request) {
        return ensureService().verifySms(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> sendLoginCode(PhoneRequest request) {
        return ensureService().sendLoginCode(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<LoginResult>> verifyLogin(PhoneRequest request) {
        return ensureService().verifyLogin(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<AdItem>>> getAds() {
        return ensureService().getAds().compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<HomeLesson>>> getSuggestedLessons(SuggestLessonIdReq request) {
        return ensureService().getSuggestedLessons(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<List<FeedbackPayload>>> queryFeedback(LessonIdRequest request) {
        return ensureService().queryFeedback(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> sendFeedback(FeedbackPayload request) {
        return ensureService().sendFeedback(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> startVideo(VideoStatus status) {
        return ensureService().startVideo(status).compose(ApiTransformers.create());
    }

    @Override
    public Observable<BaseResponse> endVideo(VideoStatus status) {
        return ensureService().endVideo(status).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<UnitHome>> getUnitHome(UnitHomeRequest req) {
        return ensureService().getUnitHome(req).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<LessonStartV2Response>> startUnitLesson(LessonStartV2Request request) {
        return ensureService().startUnitLesson(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<LessonEndBean>> endUnitLesson(LessonScore request) {
        return ensureService().endUnitLesson(request).compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<ApptInfo>> getApptInfo() {
        return ensureService().getApptInfo().compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<ApptInfo>> getLightApptInfo() {
        return ensureService().getLightApptInfo().compose(ApiTransformers.create());
    }

    @Override
    public Observable<Response<TokenUpdateBean>> renewToken() {
        return ensureService().renewToken().compose(ApiTransformers.create());
    }

}
