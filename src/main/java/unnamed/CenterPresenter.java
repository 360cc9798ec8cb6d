/*
 * Presenter for the appointment view. loadCenters and bookCenter pack their arguments into a
 * request and register it with the use case's Builder, pairing a small success action with an
 * error action; both call back into getView(). The other methods answer from local state. Book
 * info comes from PrefsStore or the session preferences, appointment info from the ApptManager
 * repository, and demo settings are parsed by Gson from LocaleManager strings.
 */
package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.BaseResponse;
import com.ef.newlead.data.model.databean.BookCenterRequest;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CenterIdRequest;
import com.ef.newlead.data.model.databean.CityCenterBean;
import com.ef.newlead.data.model.databean.FeedbackLevel;
import com.ef.newlead.data.model.databean.FreeDemoCenter;
import com.ef.newlead.data.model.databean.FreeDemoCountry;
import com.ef.newlead.data.model.databean.FreeDemoFeedbackAbilityComment;
import com.ef.newlead.data.model.databean.Response;
import com.ef.newlead.domain.usecase.CenterUseCase;
import com.ef.newlead.ui.view.AppointmentView;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class CenterPresenter extends BaseViewPresenter<AppointmentView> {
    private UserSessionManager dataManager = NewLeadApplication.getInstance().getConfig();
    private Gson jsonParser = new Gson();

    public CenterPresenter(Context context, AppointmentView appointmentView) {
        super(context, appointmentView, new CenterUseCase());
    }

    /**
     * Success lands in CenterLoadSuccess, which shows the available times; failure lands in
     * CenterLoadError, which shows them as missing.
     */
    public void loadCenters(String centerId, String paUserName, String paPasswd) {
        CenterIdRequest idRequest = new CenterIdRequest(centerId, paUserName, paPasswd);
        useCase.new Builder<Response>()
                .useCaseArgs(idRequest)
                .onSuccess(CenterLoadSuccess.create(this))
                .onError(CenterLoadError.create(this))
                .build();
    }

    public void onCenterSelected(String centerId) {
    }


    /**
     * The argument order differs from the BookCenterRequest constructor, where date comes first
     * and the admin credentials come near the end, so any change must keep the two lists aligned.
     */
    public void bookCenter(String plexAdminUserName,String plexAdminPwd,String centerId, String classPlexId,String timeSlot, String date, String classTime,String teacherNameEn,
                           String teacherNameZh,String courseId){

        BookCenterRequest request = new BookCenterRequest(date,centerId,classPlexId,timeSlot,classTime,teacherNameEn,teacherNameZh,
                plexAdminUserName,plexAdminPwd,courseId);
        useCase.new Builder<BaseResponse>()
                .useCaseArgs(request)
                .onSuccess(BookCenterSuccess.create(this))
                .onError(BookCenterError.create(this))
                .build();

    }

    /**
     * Asks the repository for appointment info with false as its flag and forwards either outcome
     * to showApptInfo; on error the view gets null.
     */
    public void installEmptyProxy() {
        NewLeadApplication application = NewLeadApplication.getInstance();
        ApptManager repository = application.getRepository();
        repository.loadApptInfo(false, new ApptManager.ApptCallback() {
            @Override
            public void onError() {
                getView().showApptInfo(false, (ApptInfo) null);
            }

            @Override
            public void onSuccess(ApptInfo info) {
                Logger.debug(">>> OnNext callback");
                getView().showApptInfo(true, info);
            }
        });
    }

    /**
     * Booked-center info is kept in the PrefsStore map "bookedCenter", keyed by the user id.
     */
    public void loadBookedCenter(String userId) {
        loadCachedBookInfo("bookedCenter", userId);
    }

    /**
     * The result reaches the view through BookInfoCallback, which passes null on failure.
     */
    public void findViewInterface() {
        CenterBookingHelper.loadBookInfo(getPreferences(), BookInfoCallback.create(this));
    }

    /**
     * With a cached first city, a center counts as EC unless its code is "Tele-sale_SH" or
     * CenterBookingHelper reports it as online; e.g. centers [X, null], with X coded
     * "Tele-sale_SH", give false. With no cached list, or an empty one, the stored "isEC"
     * preference is returned.
     */
    public boolean isEcCenter() {
        boolean isEC = false;
        List<CityCenterBean> ecList = PrefsStore.getList("ECschoolList", CityCenterBean.class);
        if (ecList != null && ecList.size() > 0) {
            CityCenterBean cityCenterBean = ecList.get(0);
            List<Center> centerList = cityCenterBean.getCenterList();
            // the last non-null center of the first cached city decides
            for (Center center : centerList) {
                if (center != null) {
                    isEC = !center.getSchoolCode().equals("Tele-sale_SH") && !CenterBookingHelper.isOnlineCenter(center.getSchoolCode());
                }
            }
        } else {
            isEC = getPreferences().getBoolean("isEC");
        }
        return isEC;
    }

    /**
     * The map entry is checked before it is read, so a missing key gives showBookInfo(false,
     * null); a present entry must be a JSON string of Center.BookInfo.
     */
    private void loadCachedBookInfo(String mapName, String key) {
        boolean hasKey = PrefsStore.hasMapEntry(mapName, key);
        if (hasKey) {
            Map<String, ?> map = PrefsStore.getMap(mapName);
            String json = (String) map.get(key);
            Center.BookInfo bookInfo = jsonParser.fromJson(json, Center.BookInfo.class);
            getView().showBookInfo(true, bookInfo);
        } else {
            getView().showBookInfo(false, (Center.BookInfo) null);
        }
    }

    /**
     * A case-sensitive exact match of the stored "country_info" code against "ID"; isChina does
     * the same against "CN".
     */
    public boolean isIndonesia(){
        String countryCode = getPreferences().getString("country_info");
        return countryCode.equals("ID");
    }

    public boolean isChina(){
        String countryCode = getPreferences().getString("country_info");
        return countryCode.equals("CN");
    }

    /**
     * Parses the "free_demo_country" string into FreeDemoCountry and picks its cn part for China
     * or its id part for Indonesia. China is checked first, and every other country gets null.
     */
    public FreeDemoCenter getFreeDemoCenter(){
        String demoCenter = readCache("free_demo_country");
        FreeDemoCountry freeDemoIndonesiaCenter = jsonParser.fromJson(demoCenter, FreeDemoCountry.class);
        if(isChina()){
            return freeDemoIndonesiaCenter.getCn();

        } else if(isIndonesia()){
            return freeDemoIndonesiaCenter.getId();

        } else {
            return null;
        }
    }

    public FreeDemoFeedbackAbilityComment getFreeDemoFeedback(){
        String demoAbility = readCache("free_demo_feedback_el");
        return jsonParser.fromJson(demoAbility, FreeDemoFeedbackAbilityComment.class);
    }

    public FeedbackLevel getFeedbackLevel(){
        String demoFeedbackLevels = readCache("free_demo_feedback_level");
        return jsonParser.fromJson(demoFeedbackLevels, FeedbackLevel.class);
    }

    /**
     * Despite the name, the text comes from LocaleManager.translate for this key in the
     * presenter's context; callers parse it as JSON.
     */
    private String readCache(String type) {
        return LocaleManager.getInstance().translate(context, type);
    }

}
