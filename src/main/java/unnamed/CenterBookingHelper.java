/*
 * Stores and reads booking records in preferences. Bookings go under "ECschoolList" as
 * CityCenterBean wrappers of Center objects carrying BookInfo, and feedback goes under
 * "teacher_feedback" as JSON. findCenter looks up a center by school code in the list from
 * AppFileUtils.loadCenterList, and the save, update and online checks build on it. loadBookInfo
 * reads back the first stored wrapper, and one static Gson handles every JSON conversion here.
 */
package unnamed;

import android.text.TextUtils;

import com.ef.newlead.data.model.databean.ApptInfoFeedBack;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CityCenterBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class CenterBookingHelper {

    private static Gson gson = new Gson();

    public static void clearFeedback() {
        PrefsStore.removeAsync("teacher_feedback");
    }

    /**
     * Linear scan where the first matching school code wins; returns null for a null or empty
     * list, or when nothing matches.
     */
    @SuppressWarnings("ConstantConditions")
    public static Center findCenter(String schoolCode) {
        List<Center> centerList = AppFileUtils.loadCenterList();

        if (centerList != null && centerList.size() > 0) {
            for (Center c : centerList) {
                if (c.getSchoolCode().equals(schoolCode))
                    return c;
            }
        }

        return null;
    }

    /**
     * Overwrites ECschoolList with a one-element list. Online bookings copy name, address, phones
     * and traffic into BookInfo, so schoolCode must match a loaded center or the dereference
     * throws. Offline bookings use a bare "Tele-sale_SH" center while the wrapper keeps
     * schoolCode.
     */
    public static void saveBooking(boolean isOnline, String schoolCode,
                                   String bookingDate, String bookingNo) {
        List<Object> bookedSchoolsToSave = new ArrayList<>();
        List<Center> centers = new ArrayList<>();
        Center.BookInfo bookInfo;
        Center center;

        if (isOnline) {
            center = findCenter(schoolCode);
            bookInfo = new Center.BookInfo(bookingDate, bookingNo)
                    .setCenterInfo(center.getSchoolName(), center.getAddress(),
                            center.getPhones(), center.getTraffic());
            center.setBookInfo(bookInfo);
        } else {
            center = new Center();
            center.setSchoolCode("Tele-sale_SH");
            bookInfo = new Center.BookInfo(bookingDate, bookingNo);
            center.setBookInfo(bookInfo);
        }

        centers.add(center);
        bookedSchoolsToSave.add(new CityCenterBean(schoolCode, centers));

        if (bookedSchoolsToSave.size() > 0) {
            PrefsStore.putList("ECschoolList", bookedSchoolsToSave);
        }
    }

    public static void updateBooking(boolean updateOnlineCenter, String schoolCode,
                                     String bookingDate, String bookingNo) {
        List<Object> newList = new ArrayList<>();
        List<CityCenterBean> bookInfoList;
        CityCenterBean school;
        Center.BookInfo bookInfo;
        Center center;
        List<Center> cList = new ArrayList<>();

        if (updateOnlineCenter) {
            // The stored list is rewritten with only its last entry, or with the updated center
            // when a school code is given; nothing is written when the list is missing or empty.
            bookInfoList = PrefsStore.getList("ECschoolList", CityCenterBean.class);

            if (bookInfoList != null && bookInfoList.size() > 0) {
                school = (CityCenterBean) bookInfoList.get(bookInfoList.size() - 1);

                if (!TextUtils.isEmpty(schoolCode)) {
                    center = findCenter(schoolCode);
                    bookInfo = new Center.BookInfo(bookingDate, bookingNo)
                            .setCenterInfo(center.getSchoolName(),
                                    center.getAddress(), center.getPhones(), center.getTraffic());
                    center.setBookInfo(bookInfo);
                    cList.add(center);
                    school = new CityCenterBean(schoolCode, cList);
                }

                newList.add(school);
            }
        } else {
            // Offline path: an online center found for schoolCode wins, otherwise a stored
            // "bookedCenterELive" entry is the fallback.
            Center ec = null;
            if (schoolCode != null) {
                ec = findCenter(schoolCode);
            }

            if (ec != null && ec.isOnline()) {
                // A null date or number returns before anything is written, leaving the stored
                // list as it was.
                if (bookingDate == null || bookingNo == null) {
                    return;
                }

                center = new Center();
                center.setSchoolCode(schoolCode);
                bookInfo = new Center.BookInfo(bookingDate, bookingNo);
                center.setBookInfo(bookInfo);
                cList.add(center);
                newList.add(new CityCenterBean("Tele-sale_SH", cList));
            } else {
                // Without a "Tele-sale_SH" entry in this map nothing is built, so the list stays
                // unchanged.
                if (PrefsStore.hasMapEntry("bookedCenterELive",
                        "Tele-sale_SH")) {
                    String bookData = PrefsStore.getMap("bookedCenterELive")
                            .get("Tele-sale_SH");

                    center = new Center();
                    center.setSchoolCode("Tele-sale_SH");

                    if (!TextUtils.isEmpty(schoolCode)) {
                        bookInfo = new Center.BookInfo(bookingDate, bookingNo);
                        center.setBookInfo(bookInfo);
                    } else {
                        // With no school code, the booking stored as JSON in the map is reused
                        // instead of the arguments.
                        bookInfo = gson.fromJson(bookData, Center.BookInfo.class);
                        center.setBookInfo(bookInfo);
                    }

                    cList.add(center);
                    newList.add(new CityCenterBean("Tele-sale_SH", cList));
                }
            }
        }

        if (newList.size() > 0)
            PrefsStore.putList("ECschoolList", newList);
    }

    /**
     * A null feedback is ignored; otherwise it is written to the given store, not through
     * PrefsStore.
     */
    public static void saveFeedback(PreferenceStore cacheStore, ApptInfoFeedBack fb) {
        if (fb != null) {
            cacheStore.putString("teacher_feedback", gson.toJson(fb));
        }
    }

    public static ApptInfoFeedBack loadFeedback(PreferenceStore cacheStore) {
        String feedbacks = cacheStore.getString("teacher_feedback");
        // A missing key gives null without parsing.
        return feedbacks != null ? gson.fromJson(feedbacks, ApptInfoFeedBack.class) : null;
    }

    public static boolean isOnlineCenter(String schoolCode) {
        Center ec = findCenter(schoolCode);
        // Unknown codes give false, since findCenter returns null.
        return ec != null && ec.getType().equals("onlinecenter");
    }

    /**
     * The callback fires at most once, and may be null. Example: a first wrapper with centers
     * [null, c1] reports c1's BookInfo. One whose centers are all null triggers no callback at
     * all.
     */
    public static void loadBookInfo(PreferenceStore cacheStore, UserSessionManager.BookInfoCallback callback) {
        List<CityCenterBean> bookedList = cacheStore.getList("ECschoolList",
                CityCenterBean.class);
        if (bookedList != null && bookedList.size() > 0) {
            List<Center> cList = ((CityCenterBean) bookedList.get(0)).getCenterList();
            // only the first non-null center is reported
            for (Center c : cList) {
                if (c == null) {
                    continue;
                }
                Center.BookInfo b = c.getBookInfo();

                if (callback != null) {
                    callback.onResult(true, b);
                }
                return;
            }
        } else if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
