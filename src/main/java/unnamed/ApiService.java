/*
 * Declares the backend endpoints as a Retrofit interface, where each method pairs an HTTP verb
 * annotation with one of the path constants and, where it sends data, a @Body object for the
 * converter or multipart parts. Every method except fetchUrl and fetchRawUrl returns
 * Observable<Result<...>>, so transport failures and non-2xx statuses arrive as a Result value
 * rather than as onError. ResponseHelper.unwrapResult then runs that Result through ErrorMapFunc
 * to get the body or a typed exception. Response in these signatures is the imported databean
 * wrapper, not retrofit2.Response.
 */
package unnamed;

import com.ef.newlead.data.model.databean.AccountCreateRequest;
import com.ef.newlead.data.model.databean.AccountCreateResponse;
import com.ef.newlead.data.model.databean.ActivitySubmission;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.BookCenterRequest;
import com.ef.newlead.data.model.databean.CenterIdRequest;
import com.ef.newlead.data.model.databean.CenterListInfo;
import com.ef.newlead.data.model.databean.CenterTimeBean;
import com.ef.newlead.data.model.databean.ChangeCountryRequest;
import com.ef.newlead.data.model.databean.ChangeCountryResponse;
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
import com.ef.newlead.data.model.databean.ShareRequest;
import com.ef.newlead.data.model.databean.ShareResponse;
import com.ef.newlead.data.model.databean.StartupRequest;
import com.ef.newlead.data.model.databean.SuggestLessonIdReq;
import com.ef.newlead.data.model.databean.TokenUpdateBean;
import com.ef.newlead.data.model.databean.UnitHome;
import com.ef.newlead.data.model.databean.UnitHomeRequest;
import com.ef.newlead.data.model.databean.UserBean;
import com.ef.newlead.data.model.databean.VideoStatus;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Interface fields are implicitly static final, so the paths built from APP_VERSION stay
     * compile-time constants and remain legal annotation values. With APP_VERSION = "3",
     * URL_APP_RESOURCES is /services/api/leadgen/en247/3/appres/package.
     */
    String APP_VERSION = "3";
    /**
     * VERSION_TWO feeds only URL_END_UNIT_LESSON, giving
     * /services/api/leadgen/en247/2/unit/lesson/end. The other paths spell their number inline, so
     * changing this constant moves only that one endpoint.
     */
    String VERSION_TWO = "2";

    /**
     * The number after en247 is set per endpoint (5 here, 2 for start and end, 3 for score), so
     * each path picks its own server version. The leading slash makes Retrofit resolve the path
     * against the base URL's host root and drop any path the base URL has.
     */
    String URL_HOME_LESSONS = "/services/api/leadgen/en247/5/lesson/home";
    String URL_START_LESSON = "/services/api/leadgen/en247/2/lesson/start";
    String URL_END_LESSON = "/services/api/leadgen/en247/2/lesson/end";
    String URL_SAVE_SCORE = "/services/api/leadgen/en247/3/lesson/score";

    String URL_GET_STARTED = "/services/api/leadgen/en247/2/user/getstarted";
    String URL_SEND_LOGIN_CODE = "/services/api/leadgen/en247/2/account/LoginSend";
    String URL_VERIFY_LOGIN = "/services/api/leadgen/en247/3/account/LoginVerify";
    String URL_VERIFY_SMS = "/services/api/leadgen/en247/3/account/SmsVerify";
    String URL_SEND_SMS_CODE = "/services/api/leadgen/en247/2/account/SmsSend";
    String URL_FEEDBACK_SEND = "/services/api/leadgen/en247/feedback/Send";
    String URL_APP_RESOURCES = "/services/api/leadgen/en247/" + APP_VERSION + "/appres/package";
    String URL_SAVE_PHRASES = "/services/api/leadgen/en247/2/phrasebook/save";
    String URL_LESSONS_WITH_PHRASEBOOK = "/services/api/leadgen/en247/2/phrasebook/all";
    String URL_SUGGEST_LESSONS = "/services/api/leadgen/en247/5/lesson/suggest";
    String URL_UPLOAD_VOICE = "/services/api/leadgen/en247/2/user/voice/Upload";
    String URL_USER_PROFILE = "/services/api/leadgen/en247/4/user/profile";
    String URL_UPLOAD_AVATAR = "/services/api/leadgen/en247/2/user/avatar";
    String URL_SHARE_LESSON = "/services/api/leadgen/en247/2/lesson/share";
    String URL_ASSISTANT_QUERY = "/services/api/leadgen/en247/feedback/Query";
    String URL_CENTER_TIMESLOTS = "/services/api/leadgen/en247/3/center/timeslots";
    String URL_BOOK_CENTER = "/services/api/leadgen/en247/2/center/book";
    String URL_GLOBAL_CENTER_LIST = "/services/api/leadgen/en247/3/center/list";
    String URL_GET_ADS = "/services/api/leadgen/en247/2/ads/list";
    String URL_CHANGE_COUNTRY = "/services/api/leadgen/en247/3/account/changeCountry";
    /**
     * Account creation with a passphrase (PassPhraseFragment). The path is not in the first commit;
     * it follows the other account paths.
     */
    String URL_CREATE_ACCOUNT = "/services/api/leadgen/en247/2/account/create";
    String URL_START_VIDEO = "/services/api/leadgen/en247/4/lesson/video/start";
    String URL_END_VIDEO = "/services/api/leadgen/en247/4/lesson/video/end";
    String URL_SAVE_ACTIVITY = "/services/api/leadgen/en247/2/user/activity/Save";
    String URL_APPT_INFO = "/services/api/leadgen/en247/2/center/apptinfo";
    String URL_START_UNIT_LESSON = "/services/api/leadgen/en247/1/unit/lesson/start";
    String URL_END_UNIT_LESSON = "/services/api/leadgen/en247/" + VERSION_TWO + "/unit/lesson/end";
    String URL_UNIT_HOME_LESSONS = "/services/api/leadgen/en247/1/unit/home";
    /**
     * ErrorMapFunc tests a 401's URL for the substring "token/renew", which this path contains, so
     * a failed renewal posts no event; any new path here must keep that substring.
     */
    String URL_RENEW_TOKEN = "/services/api/leadgen/en247/token/renew";
    String URL_LIGHT_APPT_INFO = "/services/api/leadgen/en247/2/center/lightapptinfo";
    String URL_UPGRADE = "/services/api/leadgen/en247/upgrade";

    /**
     * The only endpoint fetched with GET and a fixed path, and it takes no parameters.
     */
    @GET(URL_APP_RESOURCES)
    Observable<Result<Response<ResourceBean>>> getAppResources();

    @POST(URL_FEEDBACK_SEND)
    Observable<Result<BaseResponse>> sendFeedback(@Body FeedbackPayload payload);

    /**
     * Reads feedback with a POST and a LessonIdRequest body; the reply is a list of the same
     * FeedbackPayload type that sendFeedback posts.
     */
    @POST(URL_ASSISTANT_QUERY)
    Observable<Result<Response<List<FeedbackPayload>>>> queryFeedback(@Body LessonIdRequest request);

    @POST(URL_GET_STARTED)
    Observable<Result<Response<UserBean>>> getStarted(@Body StartupRequest startupRequest);

    @POST(URL_HOME_LESSONS)
    Observable<Result<Response<List<HomeLesson>>>> getHomeLessons(@Body FeatureRequest featureRequest);

    @POST(URL_START_LESSON)
    Observable<Result<BaseResponse>> startLesson(@Body LessonStartRequest lessonStartRequest);

    @POST(URL_START_UNIT_LESSON)
    Observable<Result<Response<LessonStartV2Response>>> startUnitLesson(@Body LessonStartV2Request request);

    @POST(URL_END_LESSON)
    Observable<Result<BaseResponse>> endLesson(@Body LessonEndRequest lessonEndRequest);

    /**
     * Sends the same LessonScore type as saveLessonScore, but decodes a Response<LessonEndBean>
     * instead of a bare BaseResponse.
     */
    @POST(URL_END_UNIT_LESSON)
    Observable<Result<Response<LessonEndBean>>> endUnitLesson(@Body LessonScore lessonScore);

    @POST(URL_SAVE_SCORE)
    Observable<Result<BaseResponse>> saveLessonScore(@Body LessonScore lessonScore);

    @POST(URL_SEND_LOGIN_CODE)
    Observable<Result<BaseResponse>> sendLoginCode(@Body PhoneRequest phoneRequest);

    /**
     * Like getApptInfo, getLightApptInfo, getAds and upgrade, this is a POST with no body
     * parameter, so Retrofit sends an empty request body.
     */
    @POST(URL_RENEW_TOKEN)
    Observable<Result<Response<TokenUpdateBean>>> renewToken();

    @POST(URL_SEND_SMS_CODE)
    Observable<Result<BaseResponse>> sendSmsCode(@Body PhoneRequest phoneRequest);

    /**
     * PhoneRequest is the body of all four login and SMS calls; the two verify calls differ only
     * in result, LoginResult versus TokenUpdateBean.
     */
    @POST(URL_VERIFY_LOGIN)
    Observable<Result<Response<LoginResult>>> verifyLogin(@Body PhoneRequest phoneRequest);

    @POST(URL_VERIFY_SMS)
    Observable<Result<Response<TokenUpdateBean>>> verifySms(@Body PhoneRequest phoneRequest);

    @POST(URL_SAVE_PHRASES)
    Observable<Result<BaseResponse>> savePhrasebook(@Body PhrasesBean phrasesBean);

    @POST(URL_LESSONS_WITH_PHRASEBOOK)
    Observable<Result<Response<List<LessonWithPhrase>>>>
    getLessonsWithPhrase(@Body CultureCodeRequest capsel);

    /**
     * Home and suggested lessons both decode into Response<List<HomeLesson>>, so a change to
     * HomeLesson affects both.
     */
    @POST(URL_SUGGEST_LESSONS)
    Observable<Result<Response<List<HomeLesson>>>>
    getSuggestedLessons(@Body SuggestLessonIdReq lessonId);

    @POST(URL_UNIT_HOME_LESSONS)
    Observable<Result<Response<UnitHome>>> getUnitHome(@Body UnitHomeRequest request);

    @Multipart
    @POST(URL_UPLOAD_AVATAR)
    Observable<Result<BaseResponse>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * Each list element is sent as its own part, in list order.
     */
    @Multipart
    @POST(URL_UPLOAD_VOICE)
    Observable<Result<Response<List<String>>>> uploadVoice(@Part List<MultipartBody.Part> files);

    @POST(URL_SHARE_LESSON)
    Observable<Result<ShareResponse>> shareLesson(@Body ShareRequest shareRequest);

    @POST(URL_APPT_INFO)
    Observable<Result<Response<ApptInfo>>> getApptInfo();

    @POST(URL_LIGHT_APPT_INFO)
    Observable<Result<Response<ApptInfo>>> getLightApptInfo();

    @POST(URL_CENTER_TIMESLOTS)
    Observable<Result<Response<List<CenterTimeBean>>>> getCenterTimeslots(@Body CenterIdRequest centerIdRequest);

    @POST(URL_BOOK_CENTER)
    Observable<Result<BaseResponse>> bookCenter(@Body BookCenterRequest bookCenterRequest);

    @POST(URL_GLOBAL_CENTER_LIST)
    Observable<Result<Response<CenterListInfo>>> getCenterList(@Body GlobalCenterRequest request);

    @POST(URL_USER_PROFILE)
    Observable<Result<Response<GroupRules>>> getUserProfile(@Body InfoSubmissionRequest request);

    @POST(URL_GET_ADS)
    Observable<Result<Response<List<AdItem>>>> getAds();

    @POST(URL_CHANGE_COUNTRY)
    Observable<Result<ChangeCountryResponse>> changeCountry(@Body ChangeCountryRequest request);

    @POST(URL_CREATE_ACCOUNT)
    Observable<Result<AccountCreateResponse>> createAccount(@Body AccountCreateRequest request);

    @POST(URL_START_VIDEO)
    Observable<Result<BaseResponse>> startVideo(@Body VideoStatus request);

    @POST(URL_END_VIDEO)
    Observable<Result<BaseResponse>> endVideo(@Body VideoStatus request);

    @POST(URL_SAVE_ACTIVITY)
    Observable<Result<BaseResponse>> saveActivity(@Body ActivitySubmission requeset);

    @POST(URL_UPGRADE)
    Observable<Result<Response<TokenUpdateBean>>> upgrade();

    /**
     * fetch url [GET]
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * Unlike fetchUrl, which returns a Call that runs once through execute or enqueue, this has no
     * Result wrapper. A transport error or non-2xx status therefore reaches onError directly (an
     * HttpException for statuses) and skips ErrorMapFunc. The subscriber owns the ResponseBody and
     * must close it.
     */
    @GET
    Observable<ResponseBody> fetchRawUrl(@Url String url);
}
