package com.ef.newlead.ui.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.ApptInfo;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.CenterTimeBean;
import com.ef.newlead.ui.activity.BaseMVPActivity;
import com.ef.newlead.ui.adapter.BookingTimeAdapter;
import com.ef.newlead.ui.view.AppointmentView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.CenterPresenter;
import unnamed.PrefsStore;
import unnamed.PreferenceStore;

/**
 * Books a free demo class at the center passed as the "selectedCenter" extra: the open dates of
 * the center, then the time slots of the chosen date, then the booking. A booked center is stored
 * under its school code in "bookedCenter" and shown in CenterDetailActivity.
 */
public class BookActivity extends BaseMVPActivity<CenterPresenter> implements AppointmentView {

    private Center center;
    private final List<CenterTimeBean.AvailableTimeBean> availableDates = new ArrayList<>();
    private BookingTimeAdapter dateAdapter;
    private BookingTimeAdapter timeAdapter;
    private View selectedDateView;
    private View selectedTimeView;
    private String selectedDate;
    private String selectedTime;
    private TextView submit;
    private ProgressBar progress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_book;
    }

    @Override
    protected CenterPresenter createPresenter() {
        return new CenterPresenter(this, this);
    }

    @Override
    protected String getTitleText() {
        return getLocalizedString("ef_appointment_title");
    }

    @Override
    public void onCreated() {
        super.onCreated();
        center = (Center) getIntent().getSerializableExtra("selectedCenter");
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setBackNavigationIcon();

        ((TextView) findViewById(R.id.book_center_name)).setText(getIntent().getStringExtra("centerName"));
        ((TextView) findViewById(R.id.book_center_address)).setText(getIntent().getStringExtra("centerAddress"));
        progress = (ProgressBar) findViewById(R.id.book_progress);
        submit = (TextView) findViewById(R.id.book_submit);
        submit.setText(getLocalizedString("ef_center_book_action"));
        submit.setOnClickListener(this::next);
        submit.setVisibility(View.GONE);

        dateAdapter = new BookingTimeAdapter(this, new ArrayList<>());
        dateAdapter.setOnItemClickListener(this::onItemSelected);
        setupList(R.id.book_date_list, dateAdapter);

        timeAdapter = new BookingTimeAdapter(this, new ArrayList<>());
        timeAdapter.setOnItemClickListener(this::onActionMode);
        setupList(R.id.book_time_list, timeAdapter);

        loadTimeSlots();
    }

    private void setupList(int listId, BookingTimeAdapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private void loadTimeSlots() {
        progress.setVisibility(View.VISIBLE);
        presenter.loadCenters("", center.getSchoolCode(), center.getCityCode());
    }

    /**
     * Only the slots for the center's own type are offered; when none has that type, all are.
     */
    @Override
    public void showAvailableTimes(List<CenterTimeBean> availableTimeBeanList, boolean isHasNext) {
        progress.setVisibility(View.GONE);
        if (!isHasNext || availableTimeBeanList == null) {
            showActionDialog(getLocalizedString("alert_center_timeslots_error_message"), "",
                    getRetryText(), getQuitText(), true,
                    () -> loadTimeSlots(),
                    null);
            return;
        }
        availableDates.clear();
        for (CenterTimeBean bean : availableTimeBeanList) {
            if (bean.getType() != null && bean.getType().equals(center.getType()) && bean.getAvailableTime() != null) {
                availableDates.addAll(bean.getAvailableTime());
            }
        }
        if (availableDates.isEmpty()) {
            for (CenterTimeBean bean : availableTimeBeanList) {
                if (bean.getAvailableTime() != null) {
                    availableDates.addAll(bean.getAvailableTime());
                }
            }
        }
        List<String> dates = new ArrayList<>();
        for (CenterTimeBean.AvailableTimeBean date : availableDates) {
            dates.add(date.getDate());
        }
        dateAdapter.setItems(dates);
    }

    /**
     * A date was picked: its time slots replace the earlier ones, and a time has to be picked
     * again.
     */
    void onItemSelected(View view, int position, String date) {
        select(selectedDateView, view);
        selectedDateView = view;
        selectedDate = date;
        selectedTime = null;
        selectedTimeView = null;
        submit.setVisibility(View.GONE);

        List<String> times = new ArrayList<>();
        List<CenterTimeBean.AvailableTimeBean.TimeSlotBean> slots = availableDates.get(position).getTimeSlots();
        if (slots != null) {
            for (CenterTimeBean.AvailableTimeBean.TimeSlotBean slot : slots) {
                times.add(slot.getTime());
            }
        }
        timeAdapter.setItems(times);
    }

    /**
     * A time was picked, so the booking can be sent.
     */
    void onActionMode(View view, int position, String time) {
        select(selectedTimeView, view);
        selectedTimeView = view;
        selectedTime = time;
        showOptionBar();
    }

    private void select(View previous, View current) {
        if (previous != null) {
            previous.setSelected(false);
        }
        current.setSelected(true);
    }

    void showOptionBar() {
        submit.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the booking with the stored profile. The argument order is the one
     * CenterPresenter.bookCenter maps onto BookCenterRequest: center id, school code, name, first
     * name, last name, age, phone, date, time, app context.
     */
    void next(View view) {
        if (selectedDate == null || selectedTime == null) {
            return;
        }
        PreferenceStore preferences = getPreferences();
        submit.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        presenter.bookCenter(center.getSchoolCode(), center.getSchoolCode(),
                preferences.getString("userName"), preferences.getString("firstName"),
                preferences.getString("lastName"), preferences.getString("userAgeValue"),
                preferences.getString("userPhone"), selectedDate, selectedTime,
                getIntent().getStringExtra("etag"));
    }

    /**
     * Called with the booking result. A booking is stored for the center and shown in its detail
     * screen, which replaces this one.
     */
    @Override
    public void showLoading(boolean bookSuccess) {
        progress.setVisibility(View.GONE);
        submit.setEnabled(true);
        if (!bookSuccess) {
            showToast(getLocalizedString("notice_center-book_error"));
            return;
        }
        Center.BookInfo bookInfo = new Center.BookInfo(selectedDate, selectedTime)
                .setCenterInfo(center.getSchoolName(), center.getAddress(), center.getPhones(), center.getTraffic());
        PrefsStore.putMapEntry("bookedCenter", center.getSchoolCode(), new Gson().toJson(bookInfo));

        Intent intent = new Intent(this, CenterDetailActivity.class);
        intent.putExtra("selectedCenter", getIntent().getSerializableExtra("selectedCenter"));
        startActivity(intent);
        finish();
    }

    /**
     * Not requested by this screen: it loads no appointment info.
     */
    @Override
    public void showApptInfo(boolean isExpired, ApptInfo apptInfo) {
    }

    /**
     * Not requested by this screen: the booking is shown by CenterDetailActivity.
     */
    @Override
    public void showBookInfo(boolean isExpired, Center.BookInfo info) {
    }
}
