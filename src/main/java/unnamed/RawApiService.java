/*
 * Declares client methods that return an Observable of the body type itself, with no Result
 * wrapper, so their signatures carry no HTTP status or transport error. The interface has no
 * Retrofit annotations, so nothing here binds a method to a verb or a path. Every method except
 * getBaseUrl has the name of an ApiService method. All take the same argument types as their
 * ApiService counterparts, except getLessonsWithPhrase and getBaseUrl.
 */
package unnamed;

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
import rx.Observable;

/**
 * Mirrors ApiService method for method, but returns body types without the Result wrapper and has no
 * request annotations. ResponseHelper.unwrapResult turns an Observable<Result<T>> into the matching Observable<T>
 * declared here.
 */
public interface RawApiService {

    /**
     * Response<...> is the imported databean wrapper, not retrofit2.Response. getAppResources,
     * renewToken, getApptInfo, getLightApptInfo, getAds and upgrade are the six methods that take
     * no argument.
     */
    Observable<Response<ResourceBean>> getAppResources();

    /**
     * BaseResponse, ShareResponse, ChangeCountryResponse and AccountCreateResponse come back
     * directly, without the Response<...> wrapper.
     */
    Observable<BaseResponse> sendFeedback(FeedbackPayload payload);

    Observable<Response<List<FeedbackPayload>>> queryFeedback(LessonIdRequest request);

    Observable<Response<UserBean>> getStarted(StartupRequest startupRequest);

    Observable<Response<List<HomeLesson>>> getHomeLessons(FeatureRequest featureRequest);

    Observable<BaseResponse> startLesson(LessonStartRequest lessonStartRequest);

    Observable<Response<LessonStartV2Response>> startUnitLesson(LessonStartV2Request request);

    Observable<BaseResponse> endLesson(LessonEndRequest lessonEndRequest);

    /**
     * endUnitLesson and saveLessonScore take the same LessonScore argument but return different
     * types: Response<LessonEndBean> versus a bare BaseResponse.
     */
    Observable<Response<LessonEndBean>> endUnitLesson(LessonScore lessonScore);

    Observable<BaseResponse> saveLessonScore(LessonScore lessonScore);

    Observable<BaseResponse> sendLoginCode(PhoneRequest phoneRequest);

    Observable<Response<TokenUpdateBean>> renewToken();

    Observable<Response<TokenUpdateBean>> sendSmsCode(PhoneRequest phoneRequest);

    Observable<Response<LoginResult>> verifyLogin(PhoneRequest phoneRequest);

    Observable<BaseResponse> verifySms(PhoneRequest phoneRequest);

    Observable<BaseResponse> savePhrasebook(PhrasesBean phrasesBean);

    /**
     * Takes a plain String where ApiService.getLessonsWithPhrase takes a CultureCodeRequest body.
     */
    Observable<Response<List<LessonWithPhrase>>>
    getLessonsWithPhrase(String capsel);

    Observable<Response<List<HomeLesson>>>
    getSuggestedLessons(SuggestLessonIdReq lessonId);

    Observable<Response<UnitHome>> getUnitHome(UnitHomeRequest request);

    /**
     * The upload methods keep ApiService's MultipartBody.Part part type, one part for the avatar and a list for
     * voice files.
     */
    Observable<BaseResponse> uploadAvatar(MultipartBody.Part file);

    Observable<Response<List<String>>> uploadVoice(List<MultipartBody.Part> files);

    Observable<ShareResponse> shareLesson(ShareRequest shareRequest);

    /**
     * getApptInfo and getLightApptInfo return the same Response<ApptInfo> type, so callers cannot
     * tell the two results apart by type.
     */
    Observable<Response<ApptInfo>> getApptInfo();

    Observable<Response<ApptInfo>> getLightApptInfo();

    Observable<Response<List<CenterTimeBean>>> getCenterTimeslots(CenterIdRequest centerIdRequest);

    Observable<BaseResponse> bookCenter(BookCenterRequest bookCenterRequest);

    Observable<Response<CenterListInfo>> getCenterList(GlobalCenterRequest request);

    Observable<Response<GroupRules>> getUserProfile(InfoSubmissionRequest request);

    Observable<Response<List<AdItem>>> getAds();

    Observable<ChangeCountryResponse> changeCountry(ChangeCountryRequest request);

    Observable<AccountCreateResponse> createAccount(AccountCreateRequest request);

    /**
     * startVideo and endVideo take the same VideoStatus argument, so the only thing that tells
     * start from end is which method is called.
     */
    Observable<BaseResponse> startVideo(VideoStatus request);

    Observable<BaseResponse> endVideo(VideoStatus request);

    Observable<BaseResponse> saveActivity(ActivitySubmission requeset);

    Observable<Response<TokenUpdateBean>> upgrade();

    /**
     * fetch url [GET]
     */
    Call<ResponseBody> fetchUrl(String url);

    /**
     * fetchUrl and fetchRawUrl return the same ResponseBody types as in ApiService, since neither has a Result
     * wrapper to remove.
     */
    Observable<ResponseBody> fetchRawUrl(String url);

    /**
     * Has no ApiService counterpart; it takes a CountryRequest and returns a
     * Response<BaseURLBean>.
     */
    Observable<Response<BaseURLBean>> getBaseUrl(CountryRequest countryRequest);
}
