/*
 * Tracks the appointment status and booking returned by the server, keeping one step of history so
 * callers can tell whether the booking changed. loadApptInfo fetches the light or full info;
 * ApptSuccessAction hands it to applyApptInfo, which updates the history through updateStatus,
 * then stores school code, booking and feedback in preferences and CenterBookingHelper.
 */
package unnamed;

import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.ApptInfoBookingInfo;
import com.ef.newlead.data.model.databean.ApptInfoFeedBack;

import org.greenrobot.eventbus.EventBus;

public final class ApptManager {

    private final PreferenceStore prefs;
    private final RawApiService apiService;
    private final EventBus eventBus;
    private final SchedulerProvider composer;

    private String status;
    private String previousStatus;

    private ApptInfoBookingInfo currentBookInfo;
    private ApptInfoBookingInfo previousBookInfo;

    public ApptManager(PreferenceStore prefs, RawApiService apiService, EventBus eventBus, SchedulerProvider composer) {
        this.prefs = prefs;
        this.apiService = apiService;
        this.eventBus = eventBus;
        this.composer = composer;
    }

    /**
     * Status must not be null. A non-forced repeat of "scheduled" with a booking equal to the
     * current one returns early and leaves the history untouched; forcing records it anyway.
     */
    public void updateStatus(String status, ApptInfoBookingInfo bookingInfo, boolean force) {
        // if the status is scheduled, but the book info is the same as before.
        if (!force && status.equals(this.status)) {
            // do nothing
            if ("scheduled".equals(status) && bookingInfo != null && bookingInfo.equals(currentBookInfo)) {
                return;
            }
        }

        // For "scheduled", the very first booking only fills currentBookInfo, and later ones move
        // the current booking to previousBookInfo: scheduled A then scheduled B gives previous A,
        // current B. Any other status clears both bookings.
        previousStatus = this.status;
        this.status = status;
        if (status.equals("scheduled")) {
            if (previousBookInfo == null) {
                if (currentBookInfo == null) {
                    currentBookInfo = bookingInfo;
                } else {
                    previousBookInfo = currentBookInfo;
                    currentBookInfo = bookingInfo;
                }
            } else {
                previousBookInfo = currentBookInfo;
                currentBookInfo = bookingInfo;
            }
            Logger.debug(">>> pre: %s, cur : %s | preStatus : %s, status : %s", previousBookInfo, currentBookInfo, previousStatus == null ? "null" : previousStatus, this.status);
        } else {
            previousBookInfo = null;
            currentBookInfo = null;
            Logger.debug(">>> pre: %s, cur : %s | preStatus : %s, status : %s", "null", "null", previousStatus == null ? "null" : previousStatus, this.status);
        }
    }

    /**
     * False until two updates are recorded; true when the status changed. For two "scheduled"
     * updates, it is true only if a previous booking exists and a non-null current booking differs
     * from it. Repeats of other statuses give false. Example: expired then scheduled is true;
     * scheduled A then forced scheduled A is false.
     */
    public boolean hasBookingChanged() {
        if (previousStatus == null)
            return false;

        if (!status.equals(previousStatus)) {
            return true;
        }

        if ("scheduled".equals(status) && previousStatus.equals(status)) {
            if (previousBookInfo == null) {
                return false;
            } else {
                return !previousBookInfo.equals(currentBookInfo) && currentBookInfo != null;
            }

        }

        return !previousStatus.equals(status);
    }

    public PreferenceStore getPrefs() {
        return prefs;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * The lightweight flag picks the endpoint and goes on to ApptSuccessAction, which posts an
     * event only for full loads.
     */
    public void loadApptInfo(boolean lightweight, ApptCallback callback) {
        ResponseTransformer.applyOptions(lightweight ? apiService.getLightApptInfo() : apiService.getApptInfo(), composer)
                .subscribe(ApptSuccessAction.create(this, lightweight, callback), ApptErrorAction.create(callback));
    }

    final void applyApptInfo(ApptInfo res) {
        ApptInfoBookingInfo bookInfo = res.getBookInfo();
        String status = res.getCode();
        ApptInfoFeedBack feed = res.getFeedBack();

        // The history is updated first, so hasBookingChanged reflects this response when callbacks
        // run.
        updateStatus(status, bookInfo, false);

        if (bookInfo != null) {
            String code = bookInfo.getSchoolCode();
            String bookDate = bookInfo.getBookingDate();
            String bookTime = bookInfo.getBookingTime();
            // check if is EC in order to using different way to deal with.
            // update the business prefs.
            boolean isEC = !code.equals("Tele-sale_SH") && ! CenterBookingHelper.isOnlineCenter(code);
            getPrefs().putBoolean("isEC", isEC);
            getPrefs().putString("school_code", code);
            // update memory cache for booking.
            CenterBookingHelper.updateBooking(isEC, code, bookDate, bookTime);
            // update shared preferences.
            switch (status) {
                case "feedback":
                    if (feed != null) {
                        CenterBookingHelper.saveFeedback(getPrefs(), feed);
                    }
                    break;
                case "expired":
                    CenterBookingHelper.saveBooking(isEC, code, bookDate, bookTime);
                    break;
                case "scheduled":
                    CenterBookingHelper.saveBooking(isEC, code, bookDate, bookTime);
                    getPrefs().putBoolean("rebook", false);
                    getPrefs().putBoolean("expired", false);
                    break;
            }
        }
    }


    public interface ApptCallback {

        void onSuccess(ApptInfo info);

        void onError();

    }
}
