package unnamed;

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

/**
 * Mirrors ApiService method for method, but returns body types without the bqr wrapper and has no
 * request annotations. ResponseHelper.unwrapResult turns a brx<bqr<T>> into the matching brx<T>
 * declared here.
 */
public interface RawApiService {

    brx<Response<ResourceBean>> getAppResources();

    brx<BaseResponse> sendFeedback(FeedbackPayload payload);

    brx<Response<List<FeedbackPayload>>> queryFeedback(LessonIdRequest request);

    brx<Response<UserBean>> getStarted(StartupRequest startupRequest);

    brx<Response<List<HomeLesson>>> getHomeLessons(FeatureRequest featureRequest);

    brx<BaseResponse> startLesson(LessonStartRequest lessonStartRequest);

    brx<Response<LessonStartV2Response>> startUnitLesson(LessonStartV2Request request);

    brx<BaseResponse> endLesson(LessonEndRequest lessonEndRequest);

    brx<Response<LessonEndBean>> endUnitLesson(LessonScore lessonScore);

    brx<BaseResponse> saveLessonScore(LessonScore lessonScore);

    brx<BaseResponse> sendLoginCode(PhoneRequest phoneRequest);

    brx<Response<TokenUpdateBean>> renewToken();

    brx<Response<TokenUpdateBean>> sendSmsCode(PhoneRequest phoneRequest);

    brx<Response<LoginResult>> verifyLogin(PhoneRequest phoneRequest);

    brx<BaseResponse> verifySms(PhoneRequest phoneRequest);

    brx<BaseResponse> savePhrasebook(PhrasesBean phrasesBean);

    /**
     * Takes the culture code as a plain String, where ApiService takes a CultureCodeRequest.
     */
    brx<Response<List<LessonWithPhrase>>>
    getLessonsWithPhrase(String capsel);

    brx<Response<List<HomeLesson>>>
    getSuggestedLessons(SuggestLessonIdReq lessonId);

    brx<Response<UnitHome>> getUnitHome(UnitHomeRequest request);

    /**
     * The upload methods keep ApiService's bll.b part type, one part for the avatar and a list for
     * voice files.
     */
    brx<BaseResponse> uploadAvatar(bll.b file);

    brx<Response<List<String>>> uploadVoice(List<bll.b> files);

    brx<ShareResponse> shareLesson(ShareRequest shareRequest);

    brx<Response<ApptInfo>> getApptInfo();

    brx<Response<ApptInfo>> getLightApptInfo();

    brx<Response<List<CenterTimeBean>>> getCenterTimeslots(CenterIdRequest centerIdRequest);

    brx<BaseResponse> bookCenter(BookCenterRequest bookCenterRequest);

    brx<Response<CenterListInfo>> getCenterList(GlobalCenterRequest request);

    brx<Response<GroupRules>> getUserProfile(InfoSubmissionRequest request);

    brx<Response<List<AdItem>>> getAds();

    brx<ChangeCountryResponse> changeCountry(ChangeCountryRequest request);

    brx<BaseResponse> startVideo(VideoStatus request);

    brx<BaseResponse> endVideo(VideoStatus request);

    brx<BaseResponse> saveActivity(ActivitySubmission requeset);

    brx<Response<TokenUpdateBean>> upgrade();

    /**
     * fetch url [GET]
     */
    bqb<bls> fetchUrl(String url);

    /**
     * fetchUrl and fetchRawUrl return the same bls types as in ApiService, since neither has a bqr
     * wrapper to remove.
     */
    brx<bls> fetchRawUrl(String url);

    /**
     * Declared only here; ApiService has no base URL endpoint.
     */
    brx<Response<BaseURLBean>> getBaseUrl(CountryRequest countryRequest);
}
