/*
 * Runs the free demo booking screen, swapping one of three inflated layouts into the bound
 * ConstraintLayout: the booking form, the thank-you view, or the feedback view. Presenters call
 * back through the AppointmentView and CenterListView methods. showApptInfo sets the mode flags
 * and asks the booking presenter to continue. showBookInfo picks which screen to show. showCenters
 * and showAvailableTimes fill the center, date and time tag rows, and showLoading handles the
 * booking result. The tag clicks, submit check and booking share isEcMode, centerType and
 * selectedTags, which is keyed 1 for center, 2 for date and 3 for time. initViews must run before
 * populateContent and onDestroy, because it creates the presenters both rely on.
 */
package com.ef.newlead.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.ApptInfoBookingInfo;
import com.ef.newlead.data.model.databean.ApptInfoFeedBack;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CenterTimeBean;
import com.ef.newlead.data.model.databean.CenterTimeBean.AvailableTimeBean;
import com.ef.newlead.data.model.databean.CenterTimeBean.AvailableTimeBean.TimeSlotBean;
import com.ef.newlead.data.model.databean.CityCenterBean;
import com.ef.newlead.data.model.databean.FeedbackLevel;
import com.ef.newlead.data.model.databean.FreeDemoCenter;
import com.ef.newlead.data.model.databean.FreeDemoFeedbackAbilityComment;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.data.model.databean.MultiTagWrap;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.MapNavigator;
import com.ef.newlead.ui.fragment.BaseFragment;
import com.ef.newlead.ui.view.AppointmentView;
import com.ef.newlead.ui.view.CenterListView;
import com.ef.newlead.ui.view.FreeDemoBookViewHolder;
import com.ef.newlead.ui.view.FreeDemoFeedbackViewHolder;
import com.ef.newlead.ui.view.FreeDemoThankYouViewHolder;
import com.ef.newlead.ui.view.VisibilityListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApptManager;
import unnamed.CenterBookingHelper;
import unnamed.CenterPresenter;
import unnamed.CenterTimePresenter;
import unnamed.LatLng;
import unnamed.LocaleDateFormatter;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.SessionEvent;
import unnamed.UserSessionManager;

public class FreeDemoFragment extends BaseFragment
        implements View.OnClickListener, AppointmentView, CenterListView {

    @BindView(R.id.freedemo_layout)
    ConstraintLayout layout;

    /**
     * Created in initViews; loads centers, books a slot and supplies the free demo texts.
     */
    CenterPresenter bookingPresenter;

    /**
     * Loads per-type available dates and time slots, which arrive through showAvailableTimes.
     */
    CenterTimePresenter slotPresenter;

    UserSessionManager bookingService;

    LayoutInflater inflater;

    private FreeDemoBookViewHolder bookViewHolder;

    private FreeDemoThankYouViewHolder thankYouViewHolder;

    private FreeDemoFeedbackViewHolder feedbackViewHolder;

    VisibilityListener fragmentListener;

    /**
     * Read from the local store in initViews and read again in requestSchoolList before each
     * center load.
     */
    String userCity;

    /**
     * eTag is passed unchanged to every bookCenter call. elFeedbackPhone is set in showFeedback
     * and dialled by the phone_call_layout click.
     */
    private String eTag, elFeedbackPhone;

    private FreeDemoCenter freeDemoCenter;
    private Center selectedCenter;
    /**
     * Snapshots of selectedTags keys 1, 2 and 3, taken again before each use rather than trusted
     * from an earlier call.
     */
    private MultiTagWrap centerTag, dateTag, timeTag;
    private View bookView, thankYouView, feedbackView;

    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * bookingViewShown stops showBookingView from rebuilding the form; it is reset by the other
     * two screens and by SessionEvent. isBubbleVisible starts true, so the first tips click shows
     * the bubble.
     */
    private boolean bookingViewShown, isBubbleVisible = true;
    /**
     * Type of the selected center; the value "onlinecenter" switches date and time handling to the
     * non-EC path.
     */
    private String centerType;
    /**
     * Picks the submit rules, banner images, booking arguments and thank-you layout. It is set in
     * refreshCenterState, resolveExpiredMode, showDatesForType and showApptInfo.
     */
    private boolean isEcMode;
    /**
     * Per-row maps from each tag to its inflated view; a click listener walks its row's map to
     * highlight the clicked tag and reset the others.
     */
    private Map<MultiTagWrap, View> centerTagViews = new HashMap<MultiTagWrap, View>();
    private Map<MultiTagWrap, View> dateTagViews = new HashMap<MultiTagWrap, View>();
    private Map<MultiTagWrap, View> timeTagViews = new HashMap<MultiTagWrap, View>();
    /**
     * Date id to that date's time slots, filled by showDatesForType and read when a date is
     * clicked.
     */
    private Map<String, List<TimeSlotBean>> timeSlotsByDate = new HashMap<String, List<TimeSlotBean>>();
    /**
     * Center type to its available dates, filled by showAvailableTimes; a later entry with the
     * same type replaces the earlier one.
     */
    private Map<String, List<AvailableTimeBean>> availableTimesByType = new HashMap<String, List<AvailableTimeBean>>();
    /**
     * Current selection keyed 1 center, 2 date, 3 time. Keys are reset by putting null, so a
     * non-empty map can still lack a full selection.
     */
    private Map<Integer, MultiTagWrap> selectedTags = new HashMap<Integer, MultiTagWrap>();

    /**
     * Both lists grow by one entry on each successful EC booking and are written out as
     * ECschoolList.
     */
    private List<CityCenterBean> cityCenters = new ArrayList<>();
    private List<Center> bookedCenters = new ArrayList<>();

    /**
     * Set in showApptInfo and read when choosing tracking pages and binding the thank-you view.
     */
    private boolean isRescheduled = false, isExpiredRebook = false;

    /**
     * No arguments bundle is set here, so eTag stays null unless setETag is called.
     */
    public static FreeDemoFragment newInstance() {
        FreeDemoFragment fragment = new FreeDemoFragment();
        return fragment;
    }

    /**
     * Factory called from initViews, passing this fragment as the presenter's view.
     */
    public CenterPresenter createBookingPresenter() {
        return new CenterPresenter(getContext(), this);
    }

    public CenterTimePresenter createSlotPresenter() {
        return new CenterTimePresenter(getContext(), this);
    }

    /**
     * The argument key "etag" overrides any value given by setETag earlier. greenrobot EventBus
     * rejects registering the same subscriber twice, hence the isRegistered check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            eTag = getArguments().getString("etag");
        }
        if (!NewLeadApplication.getInstance().getEventBus().isRegistered(this)) {
            NewLeadApplication.getInstance().getEventBus().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freedemo;
    }

    /**
     * The presenter must exist before freeDemoCenter is read from it on the last line.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(getContext());
        bookingPresenter = createBookingPresenter();
        slotPresenter = createSlotPresenter();
        bookingService = NewLeadApplication.getInstance().getConfig();
        userCity = getLocalStore().getString("userCity");
        this.freeDemoCenter = this.bookingPresenter.getFreeDemoCenter();
    }

    @Override
    public void populateContent() {
        refreshCenterState();
    }

    /**
     * Runs on first populate and each time the fragment is unhidden, so the mode follows the
     * presenter's current answer.
     */
    private void refreshCenterState() {
        this.isEcMode = this.bookingPresenter.isEcCenter();
        this.bookingPresenter.installEmptyProxy();
    }

    /**
     * Replacing the content clears bookingViewShown, so a later showBookingView builds a fresh
     * form. setupThankYouView binds from selectedTags as they stand at this point.
     */
    private void showAppointmentView() {
        bookingViewShown = false;
        layout.removeAllViews();
        thankYouView = inflater.inflate(R.layout.activity_freedemo_appointment, null);
        thankYouViewHolder = new FreeDemoThankYouViewHolder(thankYouView);
        layout.addView(thankYouView);
        setupThankYouView();

        if (fragmentListener != null)
            fragmentListener.setFlags(true, false);
    }

    /**
     * Only inflates and attaches the view; binding is left to showFeedback.
     */
    private void showFeedbackView() {
        bookingViewShown = false;
        layout.removeAllViews();
        feedbackView = inflater.inflate(R.layout.view_feedback, null);
        feedbackViewHolder = new FreeDemoFeedbackViewHolder(feedbackView);
        layout.addView(feedbackView);

        if (fragmentListener != null) {
            fragmentListener.setFlags(true, true);
        }
    }

    /**
     * Builds the form once until bookingViewShown is reset. resolveExpiredMode runs first because
     * setupBanner and setupBookView both read isEcMode. bannerImages is cleared so a rebuild does
     * not add the four images again. updateSubmitState then disables submit while nothing is
     * selected.
     */
    private void showBookingView() {
        if (!bookingViewShown) {
            layout.removeAllViews();
            bannerImages.clear();
            bookView = LayoutInflater.from(getContext()).inflate(R.layout.activity_freedemo, null);
            bookViewHolder = new FreeDemoBookViewHolder(bookView);
            layout.addView(bookView);
            resolveExpiredMode();
            setupBanner();
            setupBookView();
            requestSchoolList();
            updateSubmitState();
            getLocalStore().putBoolean("user_appointment", false);

            if (fragmentListener != null)
                fragmentListener.setFlags(false, false);
            bookingViewShown = true;
        }
    }

    /**
     * Only for an expired rebook is the mode taken from the user's city instead of the presenter.
     */
    private void resolveExpiredMode() {
        if (isExpiredRebook)
            isEcMode = CenterTimePresenter.isEcCity(userCity, true);
    }

    /**
     * Both presenters come from initViews, so this assumes initViews ran before destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bookingPresenter.destroy();
        slotPresenter.destroy();
        NewLeadApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refreshCenterState();
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * These CenterListView callbacks have no effect on this screen.
     */
    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showPhone(String phone) {
    }

    @Override
    public void showMapLocation(List<String> centerNames, List<String> schoolCodes, double lat, double lng) {
    }

    /**
     * Used throughout to pick the variant whose booking also needs a chosen time slot.
     */
    @Override
    public boolean isIndonesianUser() {
        return this.bookingPresenter.isIndonesia();
    }

    /**
     * The traffic text is not shown. Instead a network error dialog appears whose retry action
     * reloads the time slots.
     */
    @Override
    public void showTraffic(String traffic) {
        ((BaseActivity) getActivity())
                .showActionDialog(
                        getLocalizedString("error_network_title"), "",
                        getRetryText(), getQuitText(), true,
                        () -> slotPresenter.loadTimeSlots(),
                        null);
    }

    /**
     * Only centers whose city code equals the stored userCity become location tags, with the
     * school code as id and the school name as text. Each wrap keeps its Center so a click can set
     * selectedCenter. For example, centers from two cities with userCity matching one yield tags
     * for that city only.
     */
    @Override
    public void showCenters(List<Center> centers) {
        String userCity = getLocalStore().getString("userCity", "");

        if (centers != null && centers.size() > 0) {
            List<MultiTagWrap> multiTagWraps = new ArrayList<MultiTagWrap>();

            for (int i = 0; i < centers.size(); i++) {
                Center center = centers.get(i);
                String cityCode = center.getCityCode();
                // The local userCity shadows the field and defaults to an empty string.
                if (cityCode.equals(userCity)) {
                    String name = center.getSchoolName();
                    String id = center.getSchoolCode();
                    multiTagWraps.add(new MultiTagWrap(new MultiTag(id, name), center));
                }
            }

            if (bookViewHolder != null) {
                this.addTagViews(1,
                        bookViewHolder.freedemoLocationTag,
                        multiTagWraps);
            }
        }
    }

    @Override
    public void hideContent() {
    }

    /**
     * In EC mode a center and a date are needed, and isIndonesianUser additionally needs a time;
     * otherwise a date and a time are needed. For example, EC non-Indonesian with {1:A, 2:D}
     * enables submit, and picking another center nulls key 2 and disables it again.
     */
    protected void updateSubmitState() {
        if (!selectedTags.isEmpty()) {
            this.centerTag = selectedTags.get(1);
            this.dateTag = selectedTags.get(2);
            this.timeTag = selectedTags.get(3);

            if (isEcMode) {
                if (centerTag != null && dateTag != null) {
                    if (isIndonesianUser()) {
                        if (timeTag != null) enableSubmit();
                        else disableSubmit();
                    } else enableSubmit();
                } else disableSubmit();

            } else {
                if (dateTag != null && timeTag != null) {
                    enableSubmit();

                } else disableSubmit();
            }

        } else disableSubmit();
    }

    private void enableSubmit() {
        bookViewHolder.submit.setAlpha(1f);
        bookViewHolder.submit.setClickable(true);
    }

    /**
     * Making the button unclickable keeps onClick from running for book_btn until the selection is
     * complete.
     */
    private void disableSubmit() {
        bookViewHolder.submit.setAlpha(0.3f);
        bookViewHolder.submit.setClickable(false);
    }

    /**
     * One instance per tag view, holding its row number and that row's shared view map. A click
     * highlights every view whose tag id equals the clicked one, records the selection, clears
     * dependent rows and rechecks submit.
     */
    private class CenterTagClickListener implements View.OnClickListener {
        int tagType;
        Map<MultiTagWrap, View> tagViews;

        public CenterTagClickListener(int tagType, Map<MultiTagWrap, View> tagViews) {
            this.tagType = tagType;
            this.tagViews = tagViews;
        }

        @Override
        public void onClick(View v) {

            // Outside EC mode, or for isIndonesianUser, a date click rebuilds the time row from
            // the clicked view's tag, which is the date id.
            if (!isEcMode || isIndonesianUser()) {
                if (tagType == 2) {
                    bookViewHolder.freeTimeTag.removeAllViews();
                    for (Map.Entry entry : timeSlotsByDate.entrySet()) {
                        if (v.getTag().equals(entry.getKey())) {
                            bookViewHolder.timeLayout.setVisibility(View.VISIBLE);
                            addTagViews(3,
                                    bookViewHolder.freeTimeTag,
                                    buildTagsFromSlots((List<TimeSlotBean>) entry.getValue()));
                        }
                    }
                }
            }

            int color = getActivity().getResources().getColor(R.color.color_blue_light);

            for (Map.Entry<MultiTagWrap, View> entry : tagViews.entrySet()) {
                MultiTagWrap holder = entry.getKey();
                View wideTag = entry.getValue();
                MultiTag tag = holder.getMultiTag();

                // Views are matched by their id tags, so two tags with the same id are highlighted
                // together.
                if (v.getTag().equals(wideTag.getTag())) {
                    wideTag.findViewById(R.id.layout_tag).setBackgroundResource(R.drawable.freedemo_tag_select);
                    ((TextView) wideTag.findViewById(R.id.tv_tag)).setTextColor(color);

                    switch (this.tagType) {
                        // Choosing a center clears the date and time rows and rebuilds dates for
                        // the center's type. Date and time selections are set to null rather than
                        // removed.
                        case 1:
                            selectedCenter = holder.getCenter();
                            getLocalStore().putString("freedemo_location", tag.getText());
                            bookViewHolder.freeDateTag.removeAllViews();

                            if (bookViewHolder.timeLayout.getVisibility() == View.VISIBLE) {
                                bookViewHolder.freeTimeTag.removeAllViews();
                                bookViewHolder.timeLayout.setVisibility(View.GONE);
                            }

                            centerType = selectedCenter.getType();
                            // showDatesForType also resets isEcMode from this type.
                            showDatesForType(centerType);

                            if (selectedTags.get(2) != null)
                                selectedTags.put(2, null);

                            if (selectedTags.get(3) != null)
                                selectedTags.put(3, null);
                            break;

                        // For onlinecenter the time row is cleared before refilling, so it holds
                        // one set of slots for the clicked date even when the block at the top of
                        // onClick already filled it. A new date invalidates any chosen time.
                        case 2:
                            getLocalStore().putString("freedemo_date", tag.getId());
                            if (!TextUtils.isEmpty(centerType)) {
                                if (centerType.equals("onlinecenter")) {
                                    bookViewHolder.freeTimeTag.removeAllViews();
                                    showTimesForDate(wideTag.getTag());
                                }
                            }

                            if (selectedTags.get(3) != null)
                                selectedTags.put(3, null);
                            break;

                        case 3:
                            getLocalStore().putString("freedemo_time", tag.getId());
                            break;
                    }

                    // Stored under the row number that updateSubmitState, bindThankYouTags and the
                    // book handler read back.
                    selectedTags.put(this.tagType, holder);

                } else {
                    wideTag.findViewById(R.id.layout_tag).setBackgroundResource(R.drawable.freedemo_tag_bg);
                    ((TextView) wideTag.findViewById(R.id.tv_tag)).setTextColor(Color.BLACK);
                }
            }

            // Runs after every tag click, so submit always reflects the latest selection.
            updateSubmitState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner exists only after the booking form is built, hence both null checks.
        if (bookViewHolder != null)
            if (bookViewHolder.banner != null)
                bookViewHolder.banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bookViewHolder != null)
            if (bookViewHolder.banner != null)
                bookViewHolder.banner.stopAutoPlay();
    }

    /**
     * Adds four drawables chosen by mode and isIndonesianUser. showBookingView clears the list
     * first, so it holds exactly four entries. start() comes after all the setters so it uses
     * them.
     */
    private void setupBanner() {
        if (isEcMode) {
            if (isIndonesianUser()) {
                bannerImages.add(R.drawable.ec_pic_id_1);
                bannerImages.add(R.drawable.ec_pic_id_2);
                bannerImages.add(R.drawable.ec_pic_id_3);
                bannerImages.add(R.drawable.ec_pic_id_4);

            } else {
                bannerImages.add(R.drawable.freedemo_pic_1);
                bannerImages.add(R.drawable.freedemo_pic_2);
                bannerImages.add(R.drawable.freedemo_pic_3);
                bannerImages.add(R.drawable.freedemo_pic_4);
            }

        } else {
            bannerImages.add(R.drawable.elive_pic_1);
            bannerImages.add(R.drawable.elive_pic_2);
            bannerImages.add(R.drawable.elive_pic_3);
            bannerImages.add(R.drawable.elive_pic_4);
        }

        bookViewHolder.banner.setBannerStyle(1);
        bookViewHolder.banner.setImageLoader(new BannerImageLoader());
        bookViewHolder.banner.setImages(bannerImages);
        bookViewHolder.banner.setBannerAnimation(Transformer.Default);
        bookViewHolder.banner.setIndicatorGravity(6);
        bookViewHolder.banner.start();
    }

    /**
     * The location row appears only in EC mode, where a center must be picked. The question and
     * submit clicks are routed to this fragment's onClick.
     */
    private void setupBookView() {
        if (bookViewHolder != null) {
            bookViewHolder.refreshText();

            bookViewHolder.locationLayout.setVisibility(
                    isEcMode ? View.VISIBLE : View.GONE);

            if (freeDemoCenter != null) {
                bookViewHolder.freedemoBookDescription
                        .setText(isEcMode ? freeDemoCenter.getEcDescription()
                                : freeDemoCenter.getElDescription());
            }

            bookViewHolder.freedemoQuestion.setOnClickListener(this);
            bookViewHolder.submit.setOnClickListener(this);
        }
    }

    /**
     * Fills the labels from the current selection, shows the EC or non-EC section, and routes
     * place, phone and rebook clicks to onClick.
     */
    private void setupThankYouView() {
        if (thankYouViewHolder != null) {
            this.bindThankYouTags();
            thankYouViewHolder.ecLayout.setVisibility(isEcMode ? View.VISIBLE : View.GONE);
            thankYouViewHolder.elLayout.setVisibility(!isEcMode ? View.VISIBLE : View.GONE);
            thankYouViewHolder.bindCenterInfo(this.freeDemoCenter, this.selectedTags);
            thankYouViewHolder.centerDetailPlace.setOnClickListener(this);
            thankYouViewHolder.centerDetailTel.setOnClickListener(this);
            thankYouViewHolder.rebookBtn.setOnClickListener(this);
        }
    }

    /**
     * In EC mode the center name goes to freeDemoCenter and the formatted date to freeDemoDate,
     * with the time appended for isIndonesianUser. Outside EC mode the date goes to freeDemoCenter
     * and the time to freeDemoDate. The time is read directly by key 3, so HashMap iteration order
     * does not change the result; for example, a date and time "10:00" give "<formatted date>
     * 10:00".
     */
    private void bindThankYouTags() {
        if (!this.selectedTags.isEmpty()) {
            for (Map.Entry<Integer, MultiTagWrap> entry : this.selectedTags.entrySet()) {
                int tagType = entry.getKey();
                MultiTagWrap tagWrap = entry.getValue();
                if (isEcMode) {
                    switch (tagType) {
                        case 1:
                            String centerName = tagWrap.getMultiTag().getText();
                            if (!TextUtils.isEmpty(centerName)) {
                                enableSubmit();
                                thankYouViewHolder.freeDemoCenter.setText(centerName);
                            }
                            break;
                        case 2:
                            String dateId = tagWrap.getMultiTag().getId();
                            if (!TextUtils.isEmpty(dateId)) {
                                String formatDate = LocaleDateFormatter.formatDate(dateId);
                                thankYouViewHolder.freeDemoDate.setText(formatDate);
                                if (isIndonesianUser()) {
                                    MultiTagWrap timeTagWrap = this.selectedTags.get(3);
                                    if (timeTagWrap != null) {
                                        String timeTagId = timeTagWrap.getMultiTag().getId();
                                        if (!TextUtils.isEmpty(timeTagId)) {
                                            thankYouViewHolder.freeDemoDate.setText(formatDate + " " + timeTagId);
                                        }
                                    }
                                }
                            }

                            break;
                    }

                } else {
                    switch (tagType) {
                        case 2:
                            String dateId = tagWrap.getMultiTag().getId();
                            if (!TextUtils.isEmpty(dateId))
                                thankYouViewHolder.freeDemoCenter.setText(LocaleDateFormatter.formatDate(dateId));
                            break;

                        case 3:
                            String time = tagWrap.getMultiTag().getText();
                            if (!TextUtils.isEmpty(time))
                                thankYouViewHolder.freeDemoDate.setText(time);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Every click except book_btn first reloads selectedCenter from the stored school_code, so the
     * place and phone actions use the booked center.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.book_btn) this.loadSchoolCode();

        BaseActivity activity = (BaseActivity) getActivity();

        switch (v.getId()) {
            // Profile values come from the local store, and the tag snapshots are refreshed from
            // selectedTags.
            case R.id.book_btn:
                String name = getLocalStore().getString("userName");
                String age = getLocalStore().getString("userAgeValue");
                String phone = getLocalStore().getString("userPhone");

                centerTag = selectedTags.get(1);
                dateTag = selectedTags.get(2);
                timeTag = selectedTags.get(3);

                String firstName = getLocalStore().getString("firstName");
                String lastName = getLocalStore().getString("lastName");

                // The page state is tracked before the selection check, so it is recorded even
                // when no booking is sent.
                if (isEcMode) {
                    // The center id is passed as both of the first two bookCenter arguments.
                    String centerId = centerTag != null ? centerTag.getMultiTag().getId() : null;

                    if (isIndonesianUser()) {
                        trackPageState("FreeDemo", "FreeDemo:IDECThankYou");
                    } else {
                        trackPageState("FreeDemo", "FreeDemo:CNECThankYou");
                    }

                    if (centerTag != null && dateTag != null) {
                        if (isIndonesianUser()) {
                            if (timeTag != null) {
                                if (bookViewHolder != null)
                                    bookViewHolder.showLoading();
                                bookingPresenter.bookCenter(centerId, centerId, name, firstName,
                                        lastName, age, phone, dateTag.getMultiTag().getId(),
                                        timeTag.getMultiTag().getId(), eTag);
                            }
                        } else {
                            // Without the isIndonesianUser time requirement, the booking uses the
                            // fixed time "11:00".
                            if (bookViewHolder != null)
                                bookViewHolder.showLoading();
                            bookingPresenter.bookCenter(centerId, centerId, name, firstName,
                                    lastName, age, phone, dateTag.getMultiTag().getId(),
                                    "11:00", eTag);
                        }
                    }

                } else {
                    // This default is replaced by the chosen center's id only when the center type
                    // is onlinecenter and a center was picked.
                    String centerId = "Tele-sale_SH";

                    if (!TextUtils.isEmpty(centerType)
                            && centerType.equals("onlinecenter")) {
                        if (centerTag != null)
                            centerId = centerTag.getMultiTag().getId();
                    }

                    trackPageState("FreeDemo", "FreeDemo:CNELThankYou");

                    if (dateTag != null && timeTag != null) {
                        if (bookViewHolder != null)
                            bookViewHolder.showLoading();
                        bookingPresenter.bookCenter(centerId, centerId, name, firstName,
                                lastName, age, phone, dateTag.getMultiTag().getId(),
                                timeTag.getMultiTag().getId(), eTag);
                    }
                }

                break;
            // Shows either the bubble or the select-center hint, then flips the flag for the next
            // click.
            case R.id.city_tips_icon:
                this.bookViewHolder.freedemoBubblePopup.setVisibility(isBubbleVisible ? View.VISIBLE : View.INVISIBLE);
                this.bookViewHolder.freedemoSelectCenter.setVisibility(!isBubbleVisible ? View.VISIBLE : View.INVISIBLE);
                isBubbleVisible = !isBubbleVisible;
                break;
            // Nothing happens without a position or an app that can handle the geo intent. When
            // the country_info value (default "CN") equals CN ignoring case, a chooser is shown;
            // otherwise the intent starts directly.
            case R.id.center_detail_place:
                if (activity != null) {
                    MapNavigator geoHelper = activity.getCallbackHelper();
                    LatLng location = this.selectedCenter.getGeoPosition();
                    if (location != null) {
                        double lng = location.getLongitude();
                        double lat = location.getLatitude();
                        // buildGeoUri takes longitude before latitude.
                        Uri geoUri = geoHelper.buildGeoUri(this.selectedCenter, lng, lat);
                        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
                        if (geoHelper.canHandleIntent(intent)) {
                            String country = getLocalStore().getString("country_info", "CN");
                            if (country.equalsIgnoreCase("CN"))
                                geoHelper.showMapChooser(this.selectedCenter, location, intent);
                            else startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.center_detail_tel:
                activity.dialPhone(this.selectedCenter.getPhones());
                break;
            // elFeedbackPhone is set only once the feedback view has been bound.
            case R.id.phone_call_layout:
                activity.dialPhone(elFeedbackPhone);
                trackTelephoneClick();
                break;
            // Removes the stored EC school list and the EL booked-center map, then asks the
            // presenter to decide the screen again.
            case R.id.rebook_btn:
                PrefsStore.removeKey("ECschoolList");
                PrefsStore.removeKey("bookedCenterELive");
                bookingPresenter.findViewInterface();
                getLocalStore().getBoolean("expired");
                break;
        }
    }

    /**
     * An empty or missing code leaves the previous selectedCenter in place.
     */
    private void loadSchoolCode() {
        String code = getLocalStore().getString("school_code");
        if (!TextUtils.isEmpty(code))
            this.selectedCenter = CenterBookingHelper.findCenter(code);
    }

    /**
     * Asks for time slots and centers together; the results return through showAvailableTimes and
     * showCenters. The center query arguments depend on mode and isIndonesianUser.
     */
    private void requestSchoolList() {
        userCity = getLocalStore().getString("userCity");
        slotPresenter.loadTimeSlots();

        if (isEcMode) {
            if (isIndonesianUser()) {
                bookingPresenter.loadCenters("ID_EC_School",
                        "ID_EC_School", userCity);
            } else {
                bookingPresenter.loadCenters("", "CN_EC_School", userCity);
            }
        } else {
            bookingPresenter.loadCenters("", "Tele-sale_SH", userCity);
        }
    }

    /**
     * Each slot's time serves as both id and text; for example, "10:00" becomes a tag with id
     * "10:00" and text "10:00". Null or empty input returns an empty list.
     */
    private List<MultiTagWrap> buildTagsFromSlots(List<TimeSlotBean> timeSlots) {
        List<MultiTagWrap> tags = new ArrayList<>();
        if (timeSlots != null && timeSlots.size() > 0) {
            for (int k = 0; k < timeSlots.size(); k++) {
                TimeSlotBean timeSlot = timeSlots.get(k);
                tags.add(new MultiTagWrap(new MultiTag(timeSlot.getTime(), timeSlot.getTime())));
            }
        }
        return tags;
    }

    /**
     * Each inflated view carries the tag id as its view tag, which is what click matching
     * compares. The view is registered in its row's map even when tagLayout is null, though it is
     * then not shown.
     */
    private void addTagViews(
            int tagType, FlexboxLayout tagLayout, List<MultiTagWrap> multiTagWraps) {
        for (MultiTagWrap holder : multiTagWraps) {
            View singleTagView = LayoutInflater.from(getActivity()).inflate(R.layout.single_tag_txt_wide_item, null);
            TextView textView = (TextView) singleTagView.findViewById(R.id.tv_tag);
            textView.setText(holder.getMultiTag().getText());
            singleTagView.setTag(holder.getMultiTag().getId());

            switch (tagType) {
                case 1:
                    centerTagViews.put(holder, singleTagView);
                    singleTagView.setOnClickListener(
                            new CenterTagClickListener(tagType, centerTagViews));
                    break;

                case 2:
                    dateTagViews.put(holder, singleTagView);
                    singleTagView.setOnClickListener(
                            new CenterTagClickListener(tagType, dateTagViews));
                    break;

                case 3:
                    timeTagViews.put(holder, singleTagView);
                    singleTagView.setOnClickListener(
                            new CenterTagClickListener(tagType, timeTagViews));
                    break;
            }

            if (tagLayout != null)
                tagLayout.addView(singleTagView);
        }
    }

    /**
     * Outside EC mode there is no center row, so the type is forced to onlinecenter and dates are
     * shown right away. In EC mode dates wait for a center click. On failure, the dialog's retry
     * reloads centers with the CN_EC_School arguments.
     */
    @Override
    public void showAvailableTimes(List<CenterTimeBean> centerTimeBeans, boolean success) {
        if (success) {
            if (centerTimeBeans != null && centerTimeBeans.size() > 0) {
                for (CenterTimeBean centerTimeBean : centerTimeBeans) {
                    availableTimesByType.put(
                            centerTimeBean.getType(), centerTimeBean.getAvailableTime());
                }
            }

            if (!isEcMode) {
                centerType = "onlinecenter";
                showDatesForType(centerType);
            }

        } else {
            ((BaseActivity) getActivity())
                    .showActionDialog(
                            this.getLocalizedString("alert_center_timeslots_error_message"), "",
                            getRetryText(), getQuitText(), true,
                            () -> bookingPresenter.loadCenters("", "CN_EC_School", userCity),
                            null);
        }
    }

    /**
     * Only "onlinecenter" turns EC mode off; any other type turns it on.
     */
    private void showDatesForType(String type) {
        if (type.equals("onlinecenter"))
            isEcMode = false;
        else
            isEcMode = true;

        List<MultiTagWrap> dateMultiTags = new ArrayList<>();

        // The date row is shown whenever any type has data, even if none matches this type.
        // addTagViews still runs with an empty list, which adds nothing.
        if (!availableTimesByType.isEmpty()) {
            bookViewHolder.dateLayout.setVisibility(View.VISIBLE);

            for (Map.Entry<String, List<AvailableTimeBean>> entry : availableTimesByType.entrySet()) {
                if (type.equals(entry.getKey())) {
                    List<AvailableTimeBean> availableTimes = entry.getValue();
                    for (int i = 0; i < availableTimes.size(); i++) {
                        AvailableTimeBean availableTime = availableTimes.get(i);
                        dateMultiTags.add(
                                new MultiTagWrap(
                                        new MultiTag(availableTime.getDate(),
                                                LocaleDateFormatter.formatDateWithWeekday(
                                                        availableTime.getDate()))));
                        // Also records each date's slots so a later date click can build the time
                        // row.
                        timeSlotsByDate.put(availableTime.getDate(), availableTime.getTimeSlots());
                    }
                }
            }
        }

        addTagViews(2, bookViewHolder.freeDateTag, dateMultiTags);
    }

    /**
     * The argument is a date view's tag, which is the date id string.
     */
    private void showTimesForDate(Object time) {
        if (!timeSlotsByDate.isEmpty()) {
            bookViewHolder.timeLayout.setVisibility(View.VISIBLE);

            for (Map.Entry<String, List<TimeSlotBean>> entry : timeSlotsByDate.entrySet()) {
                if (time.equals(entry.getKey())) {
                    addTagViews(3,
                            bookViewHolder.freeTimeTag,
                            buildTagsFromSlots(entry.getValue()));
                }
            }
        }
    }

    /**
     * Booking result callback. On failure a toast is shown and the form and selection are kept. On
     * success the thank-you view is bound first, then the booking is persisted. EC stores the
     * Center with its BookInfo in ECschoolList and maps userCity to the school code. Non-EC stores
     * Gson JSON of the date and time under bookName. Both paths store school_code, which
     * loadSchoolCode reads later.
     */
    @Override
    public void showLoading(boolean bookSuccess) {
        if (bookViewHolder != null)
            bookViewHolder.hideLoading();

        if (!bookSuccess) {
            this.showToast(getLocalizedString("notice_center-book_error"));
        } else {
            showAppointmentView();
            this.centerTag = this.selectedTags.get(1);
            this.dateTag = this.selectedTags.get(2);
            this.timeTag = this.selectedTags.get(3);
            String bookName;

            if (isEcMode) {
                // The time is the chosen slot for isIndonesianUser when one exists, otherwise the
                // fixed "11:00" used when booking.
                this.selectedCenter.setBookInfo(
                        new Center.BookInfo(this.dateTag.getMultiTag().getId(),
                                isIndonesianUser() && this.timeTag != null
                                        ? this.timeTag.getMultiTag().getId() : "11:00").setCenterInfo(
                                this.centerTag.getMultiTag().getText(),
                                this.selectedCenter.getAddress(),
                                this.selectedCenter.getPhones(),
                                this.selectedCenter.getTraffic()));

                bookedCenters.add(this.selectedCenter);
                // A new CityCenterBean holding the whole bookedCenters list is added on every
                // booking.
                CityCenterBean cityCenter = new CityCenterBean(userCity, bookedCenters);
                cityCenters.add(cityCenter);

                PrefsStore.putList("ECschoolList", cityCenters);
                bookName = this.selectedCenter.getSchoolCode();
                PrefsStore.putMapEntry("ECschoolCode", userCity, this.selectedCenter.getSchoolCode());

            } else {
                // Replaced by the selected center's code only when that center reports itself
                // online.
                bookName = "Tele-sale_SH";

                if (this.selectedCenter != null && this.selectedCenter.isOnline())
                    bookName = this.selectedCenter.getSchoolCode();

                PrefsStore.putString("ELschoolCode", bookName);
                PrefsStore.putMapEntry("bookedCenterELive", bookName,
                        new Gson().toJson(new Center.BookInfo(
                                this.dateTag.getMultiTag().getId(),
                                this.timeTag.getMultiTag().getId())));
            }

            getLocalStore().putString("school_code", bookName);
            CenterBookingHelper.updateBooking(this.isEcMode, null, null, null);
        }
    }

    /**
     * On success the thank-you view is shown. In EC mode tracking is skipped for an expired
     * rebook. Outside EC mode, stored feedback replaces the thank-you view with the feedback view.
     * On failure the booking form is shown and the matching form page is tracked.
     */
    @Override
    public void showBookInfo(boolean success, Center.BookInfo bookInfo) {
        if (success) {
            showAppointmentView();

            if (isEcMode) {
                if (!isExpiredRebook) {
                    if (isIndonesianUser()) {
                        trackPageState("FreeDemo", "FreeDemo:IDECAPPT");
                    } else {
                        trackPageState("FreeDemo", "FreeDemo:CNECAPPT");
                    }
                }
                showEcThankYou(bookInfo);

            } else {
                getLocalStore().putBoolean("Tele-sale_SH", true);
                ApptInfoFeedBack feedback = CenterBookingHelper.loadFeedback(getLocalStore());

                if (feedback != null) {
                    showFeedback(new ApptInfoBookingInfo(
                            bookInfo.getDate(), bookInfo.getTime()), feedback);

                } else {
                    if (!isExpiredRebook && !isRescheduled)
                        trackPageState("FreeDemo", "FreeDemo:CNELAPPT");

                    showElThankYou(bookInfo);
                }
            }

        } else {
            showBookingView();

            if (isEcMode) {
                if (isIndonesianUser()) {
                    trackPageState("FreeDemo", "FreeDemo:IDEC");
                } else {
                    trackPageState("FreeDemo", "FreeDemo:CNEC");
                }
            } else {
                trackPageState("FreeDemo", "FreeDemo:CNEL");
            }
        }
    }

    /**
     * Binding and rebook tracking happen only when bookInfo is present.
     */
    private void showEcThankYou(Center.BookInfo bookInfo) {
        if (thankYouViewHolder != null) {
            thankYouViewHolder.elLayout.setVisibility(View.GONE);
            thankYouViewHolder.ecLayout.setVisibility(View.VISIBLE);

            if (bookInfo != null) {
                thankYouViewHolder.bindBookingInfo(
                        bookInfo, this.freeDemoCenter, this.isIndonesianUser(), isExpiredRebook);

                if (isExpiredRebook)
                    this.trackPageState("FreeDemo", "FreeDemo:CNECRebook");
            }
        }
    }

    /**
     * A rescheduled booking and an expired rebook each add their own tracking page.
     */
    private void showElThankYou(Center.BookInfo bookInfo) {
        if (thankYouViewHolder != null) {
            thankYouViewHolder.elLayout.setVisibility(View.VISIBLE);
            thankYouViewHolder.ecLayout.setVisibility(View.GONE);

            if (bookInfo != null) {
                thankYouViewHolder.bindRevisitInfo(
                        bookInfo, this.freeDemoCenter, isRescheduled, isExpiredRebook);

                if (isRescheduled)
                    this.trackPageState("FreeDemo", "FreeDemo:CNELUpdated");

                if (isExpiredRebook)
                    this.trackPageState("FreeDemo", "FreeDemo:CNELRebook");
            }
        }
    }

    /**
     * Replaces the content first, because the holder is created by showFeedbackView. The feedback
     * phone is kept for the phone_call_layout click.
     */
    private void showFeedback(
            ApptInfoBookingInfo bookInfo, ApptInfoFeedBack feedback) {
        this.showFeedbackView();

        if (feedbackViewHolder != null) {
            FreeDemoFeedbackAbilityComment abilityNcomment =
                    this.bookingPresenter.getFreeDemoFeedback();
            FeedbackLevel levelTxt =
                    this.bookingPresenter.getFeedbackLevel();

            feedbackViewHolder.bind(
                    bookInfo, feedback, this.freeDemoCenter, levelTxt, abilityNcomment);
            elFeedbackPhone = freeDemoCenter.getElFeedbackPhone();
            feedbackViewHolder.phoneCallLayout.setOnClickListener(this);
            this.trackPageState("FreeDemo", "FreeDemo:CNELFeedback");
        }
    }

    /**
     * When update is true, both flags are reset and the mode is derived from the booked school
     * code. Feedback shows the feedback view and returns early, skipping updateStatus and
     * findViewInterface. "scheduled" sets isRescheduled from hasBookingChanged, and "expired" sets
     * isExpiredRebook. Without update, only findViewInterface runs.
     */
    @Override
    public void showApptInfo(boolean update, ApptInfo info) {
        if (update) {
            ApptInfoBookingInfo bookInfo = info.getBookInfo();
            String apptStatus = info.getCode();
            ApptInfoFeedBack feedback = info.getFeedBack();
            isExpiredRebook = false;
            isRescheduled = false;
            ApptManager apptManager = NewLeadApplication.getInstance().getRepository();

            if (bookInfo != null) {
                Logger.debug(">>> freedemo processing fetchApptInfo");
                String code = bookInfo.getSchoolCode();

                if (code.equals("Tele-sale_SH") || CenterBookingHelper.isOnlineCenter(code))
                    isEcMode = false;
                else
                    isEcMode = true;

                if (feedback != null) {
                    showFeedback(bookInfo, feedback);
                    return;

                } else if (apptStatus.equals("scheduled")) {
                    isRescheduled = apptManager.hasBookingChanged();
                    Logger.debug(">>> isRescheduled %b", isRescheduled);

                } else if (apptStatus.equals("expired")) {
                    isExpiredRebook = true;
                }
            }

            // Stored feedback is cleared whenever the fetched info carries none.
            if (feedback == null)
                CenterBookingHelper.clearFeedback();
            apptManager.updateStatus(apptStatus, bookInfo, true);
        }

        this.bookingPresenter.findViewInterface();
    }

    /**
     * May stay null; every setFlags call checks for that.
     */
    public void setFragmentListener(VisibilityListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * Delivered on the main thread. It forces the next showBookingView to rebuild the form and
     * drops the whole selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(SessionEvent sessionEvent) {
        this.bookingViewShown = false;
        this.selectedTags.clear();
    }

    /**
     * Each path is a drawable resource id from bannerImages, so the Integer cast depends on
     * setupBanner adding only resource ids. Images are center-cropped.
     */
    class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            displayImageView(context, path, (ImageView) imageView);
        }

        public void displayImageView(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource((Integer) path);
        }
    }
}
