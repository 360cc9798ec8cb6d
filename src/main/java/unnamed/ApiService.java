package unnamed;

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

/**
 * Endpoint declarations for the lead-gen service. Each path carries its own version segment, so
 * endpoints of one area can sit on different server versions: home lessons on 5, start lesson on
 * 2, save score on 3.
 */
public interface ApiService {

    /**
     * Feeds URL_APP_RESOURCES, so changing it moves the resource package request to another server
     * version.
     */
    String APP_VERSION = "3";
    /**
     * Feeds URL_END_UNIT_LESSON, giving "/services/api/leadgen/en247/2/unit/lesson/end".
     */
    String VERSION_TWO = "2";

    /**
     * These paths are used as annotation values, so they must stay compile-time constants;
     * concatenating other constant strings keeps that true.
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
    /**
     * Feedback send, assistant query, token renewal and upgrade are the only paths without a
     * version segment.
     */
    String URL_FEEDBACK_SEND = "/services/api/leadgen/en247/feedback/Send";
    /**
     * Resolves to "/services/api/leadgen/en247/3/appres/package".
     */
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
    String URL_START_VIDEO = "/services/api/leadgen/en247/4/lesson/video/start";
    String URL_END_VIDEO = "/services/api/leadgen/en247/4/lesson/video/end";
    String URL_SAVE_ACTIVITY = "/services/api/leadgen/en247/2/user/activity/Save";
    String URL_APPT_INFO = "/services/api/leadgen/en247/2/center/apptinfo";
    String URL_START_UNIT_LESSON = "/services/api/leadgen/en247/1/unit/lesson/start";
    String URL_END_UNIT_LESSON = "/services/api/leadgen/en247/" + VERSION_TWO + "/unit/lesson/end";
    String URL_UNIT_HOME_LESSONS = "/services/api/leadgen/en247/1/unit/home";
    /**
     * ErrorMapFunc looks for "token/renew" in a failing URL to skip posting its event on a 401, so
     * renaming this path changes that behaviour.
     */
    String URL_RENEW_TOKEN = "/services/api/leadgen/en247/token/renew";
    String URL_LIGHT_APPT_INFO = "/services/api/leadgen/en247/2/center/lightapptinfo";
    String URL_UPGRADE = "/services/api/leadgen/en247/upgrade";

    @brc(a = URL_APP_RESOURCES)
    brx<bqr<Response<ResourceBean>>> getAppResources();

    @brl(a = URL_FEEDBACK_SEND)
    brx<bqr<BaseResponse>> sendFeedback(@bqx FeedbackPayload payload);

    @brl(a = URL_ASSISTANT_QUERY)
    brx<bqr<Response<List<FeedbackPayload>>>> queryFeedback(@bqx LessonIdRequest request);

    @brl(a = URL_GET_STARTED)
    brx<bqr<Response<UserBean>>> getStarted(@bqx StartupRequest startupRequest);

    @brl(a = URL_HOME_LESSONS)
    brx<bqr<Response<List<HomeLesson>>>> getHomeLessons(@bqx FeatureRequest featureRequest);

    @brl(a = URL_START_LESSON)
    brx<bqr<BaseResponse>> startLesson(@bqx LessonStartRequest lessonStartRequest);

    @brl(a = URL_START_UNIT_LESSON)
    brx<bqr<Response<LessonStartV2Response>>> startUnitLesson(@bqx LessonStartV2Request request);

    @brl(a = URL_END_LESSON)
    brx<bqr<BaseResponse>> endLesson(@bqx LessonEndRequest lessonEndRequest);

    /**
     * Takes the same LessonScore as saveLessonScore but goes to the unit path and returns a
     * LessonEndBean instead of a bare BaseResponse.
     */
    @brl(a = URL_END_UNIT_LESSON)
    brx<bqr<Response<LessonEndBean>>> endUnitLesson(@bqx LessonScore lessonScore);

    @brl(a = URL_SAVE_SCORE)
    brx<bqr<BaseResponse>> saveLessonScore(@bqx LessonScore lessonScore);

    @brl(a = URL_SEND_LOGIN_CODE)
    brx<bqr<BaseResponse>> sendLoginCode(@bqx PhoneRequest phoneRequest);

    /**
     * Takes no body. A 401 from this path does not post the event that other 401s post in
     * ErrorMapFunc.
     */
    @brl(a = URL_RENEW_TOKEN)
    brx<bqr<Response<TokenUpdateBean>>> renewToken();

    @brl(a = URL_SEND_SMS_CODE)
    brx<bqr<BaseResponse>> sendSmsCode(@bqx PhoneRequest phoneRequest);

    @brl(a = URL_VERIFY_LOGIN)
    brx<bqr<Response<LoginResult>>> verifyLogin(@bqx PhoneRequest phoneRequest);

    @brl(a = URL_VERIFY_SMS)
    brx<bqr<Response<TokenUpdateBean>>> verifySms(@bqx PhoneRequest phoneRequest);

    @brl(a = URL_SAVE_PHRASES)
    brx<bqr<BaseResponse>> savePhrasebook(@bqx PhrasesBean phrasesBean);

    @brl(a = URL_LESSONS_WITH_PHRASEBOOK)
    brx<bqr<Response<List<LessonWithPhrase>>>>
    getLessonsWithPhrase(@bqx CultureCodeRequest capsel);

    @brl(a = URL_SUGGEST_LESSONS)
    brx<bqr<Response<List<HomeLesson>>>>
    getSuggestedLessons(@bqx SuggestLessonIdReq lessonId);

    @brl(a = URL_UNIT_HOME_LESSONS)
    brx<bqr<Response<UnitHome>>> getUnitHome(@bqx UnitHomeRequest request);

    @bri
    @brl(a = URL_UPLOAD_AVATAR)
    brx<bqr<BaseResponse>> uploadAvatar(@brn bll.b file);

    @bri
    @brl(a = URL_UPLOAD_VOICE)
    brx<bqr<Response<List<String>>>> uploadVoice(@brn List<bll.b> files);

    @brl(a = URL_SHARE_LESSON)
    brx<bqr<ShareResponse>> shareLesson(@bqx ShareRequest shareRequest);

    /**
     * getApptInfo and getLightApptInfo take no body and return the same ApptInfo type from
     * different paths.
     */
    @brl(a = URL_APPT_INFO)
    brx<bqr<Response<ApptInfo>>> getApptInfo();

    @brl(a = URL_LIGHT_APPT_INFO)
    brx<bqr<Response<ApptInfo>>> getLightApptInfo();

    @brl(a = URL_CENTER_TIMESLOTS)
    brx<bqr<Response<List<CenterTimeBean>>>> getCenterTimeslots(@bqx CenterIdRequest centerIdRequest);

    @brl(a = URL_BOOK_CENTER)
    brx<bqr<BaseResponse>> bookCenter(@bqx BookCenterRequest bookCenterRequest);

    @brl(a = URL_GLOBAL_CENTER_LIST)
    brx<bqr<Response<CenterListInfo>>> getCenterList(@bqx GlobalCenterRequest request);

    @brl(a = URL_USER_PROFILE)
    brx<bqr<Response<GroupRules>>> getUserProfile(@bqx InfoSubmissionRequest request);

    @brl(a = URL_GET_ADS)
    brx<bqr<Response<List<AdItem>>>> getAds();

    @brl(a = URL_CHANGE_COUNTRY)
    brx<bqr<ChangeCountryResponse>> changeCountry(@bqx ChangeCountryRequest request);

    @brl(a = URL_START_VIDEO)
    brx<bqr<BaseResponse>> startVideo(@bqx VideoStatus request);

    @brl(a = URL_END_VIDEO)
    brx<bqr<BaseResponse>> endVideo(@bqx VideoStatus request);

    @brl(a = URL_SAVE_ACTIVITY)
    brx<bqr<BaseResponse>> saveActivity(@bqx ActivitySubmission requeset);

    @brl(a = URL_UPGRADE)
    brx<bqr<Response<TokenUpdateBean>>> upgrade();

    /**
     * fetch url [GET]
     */
    @brc
    bqb<bls> fetchUrl(@brt String url);

    @brc
    brx<bls> fetchRawUrl(@brt String url);
}
