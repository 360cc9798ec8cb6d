/*
 * Runs the find-a-center tab, where the user types or locates a city. showOnly displays exactly
 * one of four panels: the start hint, a filtered city list, the centers of the chosen city, or an
 * empty message. The presenter loads centers and reports back through the CenterListView
 * callbacks. The first showCenters builds the center adapter and only then attaches the search
 * listeners, so typing before that point filters nothing. Location requests stay off until centers
 * arrive or the load-failure dialog appears, and the event bus delivers located cities and country
 * changes.
 */
package com.ef.newlead.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.AppConstants;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Center;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.center.BookActivity;
import com.ef.newlead.ui.activity.center.CenterDetailActivity;
import com.ef.newlead.ui.adapter.CenterAdapter;
import com.ef.newlead.ui.adapter.CityListAdapter;
import com.ef.newlead.ui.fragment.BaseMVPFragment;
import com.ef.newlead.ui.view.CenterListView;
import com.ef.newlead.ui.widget.DebouncedClickListener;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewPresenter;
import unnamed.CenterListPresenter;
import unnamed.CityEvent;
import unnamed.FragmentCallbacks;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.SyncEvent;
import unnamed.UiUtils;
import unnamed.UserSessionManager;

public class CenterFragment extends BaseMVPFragment implements CenterListView {

    @BindView
    RecyclerView centers;

    @BindView
    RecyclerView cities;

    @BindView
    DeletableEditText input;

    @BindView
    TextView location;

    @BindView
    View locationUnderline;

    @BindView
    FrameLayout result;

    @BindView
    RelativeLayout empty;

    @BindView
    Button more;

    @BindView
    LinearLayout start;

    @BindView
    TextView emptyTitle;

    @BindView
    TextView emptyInfo;

    @BindView
    TextView startText;

    @BindView
    ProgressBar loadingProgress;

    /**
     * Set when the soft keyboard reports a change and cleared when it hides. While it is set,
     * showOnly hides the learn-more button over the empty panel.
     */
    private boolean searching = false;

    private CityListAdapter citiesAdapter;
    private CenterAdapter centersAdapter;

    /**
     * Built on the first showOnly call from the four swappable panels: start, empty, cities and
     * centers.
     */
    private List<View> visibleViews;
    private List<City> cityList;
    private City selectedCity;
    /**
     * Holds the last coordinates received in showMapLocation.
     */
    private double latitude;
    private double longitude;

    /**
     * Gates requestLocationPermission. It stays false until showCenters or showTraffic turns it
     * on, so taps on the locate label before centers load do nothing.
     */
    private boolean locationEnabled;

    @Override
    protected BaseViewPresenter createPresenter() {
        return buildPresenter();
    }

    public static CenterFragment newInstance() {
        return new CenterFragment();
    }
    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CenterFragment setLocationEnabled(boolean enabled){
        this.locationEnabled = enabled;
        return this;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive before views
        // are bound; onCountryChange checks centers for null before posting.
        NewLeadApplication.getInstance().getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewLeadApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_center;
    }

    protected CenterListPresenter buildPresenter() {
        return new CenterListPresenter(getContext(), this);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentReadyEnabled = false;
    }

    @Override
    public void populateContent() {

        observeKeyboardVisibility(getActivity().getWindow().getDecorView());

        input.setHint(getLocalizedString("city_select_placeholder"));

        location.setText(getLocalizedString("city_select_locate"));
        // A tap leads to requestLocationPermission, which does nothing while locationEnabled is
        // false.
        location.setOnClickListener(new DebouncedClickListener(v -> requestLocationPermission()));

        startText.setText(getLocalizedString("ef_center_help_hint"));

        emptyTitle.setText(getLocalizedString("ef_center_no_center_title"));
        emptyInfo.setText(getLocalizedString("ef_center_no_center_detail"));
        emptyInfo.setMovementMethod(new ScrollingMovementMethod());


        more.setText(getLocalizedString("ef_center_learn_more_button"));


        // Keeps the locate label inert until the first center list or a load failure arrives.
        setLocationEnabled(false);
        initCityList();
        requestCenters();
        // The tab searches a typed city and locates the user, so the input and the locate button
        // stay (hideLocationViews would disable and hide them).
    }

    @Override
    protected void onKeyboardChanged(int heightDiff, final int diff) {
        // Any reported keyboard height change counts as searching; the size arguments are not
        // used.
        searching = true;
    }

    @Override
    protected void onKeyboardHidden() {
        searching = false;
        // Restores the learn-more button that showOnly may have hidden while searching.
        more.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the first showCenters only, because it needs citiesAdapter. A second call would
     * attach a second text watcher.
     */
    private void initListeners() {

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: clearing the text shows the start hint. Text for which the adapter's
                // search returns null or no city shows the empty panel. Any match replaces the
                // adapter's items and shows the city list.
                if (s.toString().isEmpty()) {
                    showOnly(start);
                } else {
                    List<City> filteredCities = citiesAdapter.search(s.toString());
                    if (filteredCities == null || filteredCities.size() < 1) {
                        showOnly(empty);
                    } else {
                        citiesAdapter.setItems(filteredCities);
                        showOnly(cities);
                    }
                }
            }
        });

        // Whatever the input reports through its own listener also returns the view to the start
        // hint.
        input.setListener(() -> showOnly(start));

        // Touching the start or empty panel closes the keyboard. Returning false lets the touch
        // continue to other handlers.
        start.setOnTouchListener((v, event) -> {
            UiUtils.hideKeyboard(getActivity());
            return false;
        });
        empty.setOnTouchListener((v, event) -> {
            UiUtils.hideKeyboard(getActivity());
            return false;
        });


        // Begins on the hint panel once all listeners are in place.
        showOnly(start);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // The presenter refreshes both when the tab is hidden and when it is shown again.
        super.onHiddenChanged(hidden);
        ((CenterListPresenter) presenter).refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocate(CityEvent event) {
        City city = event.getCity();
        // A city that isOther flags is skipped with a warning instead of being pre-filled.
        if (UserSessionManager.isOther(city.getCode())) {
            Logger.warn(">> no valid city to be pre-filled : %s", city.getName());
            return;
        }

        // The located city is selected only if a loaded city has the same displaying name,
        // compared case-insensitively; for example, 'Shanghai' matches 'shanghai'. selectCity then
        // receives the event's own City object, not the list entry.
        boolean contains = false;
        if (cityList != null) {
            for (City item : cityList) {
                if (item.getDisplayingName().equalsIgnoreCase(city.getDisplayingName())) {
                    contains = true;
                    break;
                }
            }
        }
        if (contains) {
            selectCity(city);
        }
    }

    private void requestCenters() {
        ((CenterListPresenter) presenter).loadCenters();
    }

    /**
     * Records the state 'FindSchool:School' with the site-section key set to 'FindSchool'. It runs
     * on every center tap.
     */
    final void trackSchoolView() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), "FindSchool");
        DroidTracker.getInstance().trackState("FindSchool" + ":" + "School", props);
    }

    private void initCityList() {

        // Fills cityList and the city adapter from AppUtils.loadCities; showCenters reloads both
        // later.
        this.cityList = AppUtils.loadCities(getContext());

        citiesAdapter = new CityListAdapter(getContext(), cityList);
        citiesAdapter.setOnItemClickListener((view, position, city) -> selectCity(city));

        cities.setLayoutManager(new LinearLayoutManager(this.getContext()));
        cities.setAdapter(citiesAdapter);

        // Touching or scrolling the city list closes the keyboard without consuming the touch.
        cities.setOnTouchListener((v, event) -> {
            UiUtils.hideKeyboard(getActivity());
            return false;
        });
    }

    /**
     * With exactly one known city there is nothing to choose, so it is selected at once. Zero or
     * several cities leave the view unchanged.
     */
    private void selectSingleCity() {
        if (cityList != null && cityList.size() == 1) {
            selectCity(cityList.get(0));
        }
    }

    /**
     * Turns the input into a read-only label and removes both the locate label and its underline.
     */
    private void hideLocationViews() {
            locationUnderline.setVisibility(View.GONE);
            input.setClearable(false);
            input.setEnabled(false);
            input.setFocusable(false);
            input.setClickable(false);
            location.setVisibility(View.GONE);
    }

    /**
     * Setting the text fires the text watcher, which may switch to the city list.
     * loadCentersForCity then replaces that with the centers or the empty panel.
     */
    final void selectCity(City city) {
        input.setText(city.getDisplayingName());
        selectedCity = city;
        loadCentersForCity(city);
    }

    private void loadCentersForCity(City city) {
        UiUtils.hideKeyboard(getActivity());
        // Before the first showCenters there is no center adapter, so any city ends on the empty
        // panel.
        List<Center> centerList = null;
        if (centersAdapter != null) {
            centerList = centersAdapter.getCentersInCity(city.getCode());
        }
        // At least one center for the city's code shows the center list; a null or empty result
        // shows the empty panel.
        if (centerList != null && centerList.size() >= 1) {
            centersAdapter.setItems(centerList);
            showOnly(centers);
        } else {
            showOnly(empty);
        }
    }

    final void showOnly(View view) {
        if (visibleViews == null) {
            visibleViews = new ArrayList<>();
            visibleViews.add(start);
            visibleViews.add(empty);
            visibleViews.add(cities);
            visibleViews.add(centers);
        }

        // The chosen panel becomes visible, and any other visible panel becomes INVISIBLE rather
        // than GONE, so it keeps its layout space. Passing a view outside the four hides all of
        // them.
        for (View v : visibleViews) {
            if (v.equals(view)) {
                v.setVisibility(View.VISIBLE);
            } else if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.INVISIBLE);
            }
        }
        // if click empty and searching, hide learn more
        if (view == empty && searching) {
            more.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void onClick() {
        // The help URL comes from the presenter and is opened through AppUtils.openMap.
        Uri uri = Uri.parse(((CenterListPresenter) presenter).getHelpUrl());
        AppUtils.openMap(getActivity(), uri);
    }

    // > Location

    final void requestLocationPermission() {
        // Does nothing while locationEnabled is false. Otherwise a grant leads to
        // presenter.locate, and a denial shows a fixed English toast.
        if(this.locationEnabled) {
            requestPermissions(new FragmentCallbacks() {
                @Override
                public void onGranted() {
                    requestLocation();
                }

                @Override
                public void onDenied() {
                    showToast("Permission for using location has been rejected.");

                }
            }, AppConstants.LOCATION_PERMISSIONS);
        }
    }

    private void requestLocation() {
        ((CenterListPresenter) presenter).locate();
    }

    @Override
    public void showAddress(String address) {
        // Disabling the label once an address arrives blocks further locate taps until showEmpty
        // or showMapLocation enables it again.
        location.setEnabled(false);
        location.setText(address);
    }

    @Override
    public void showEmpty() {
        location.setEnabled(true);
    }

    /**
     * Resets the label to its locate prompt and shows the given text as a toast.
     */
    @Override
    public void showPhone(String number) {
        location.setText(getLocalizedString("city_select_locate"));
        showToast(number);
    }

    @Override
    public void showMapLocation(List<String> addresses, List<String> names, double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        location.setEnabled(true);
        location.setText(getLocalizedString("city_select_locate"));
        // addresses must hold at least one entry, because get(0) throws on an empty list. The raw
        // first address is shown until a matching city name replaces it.
        input.setText(addresses.get(0));

        City city = AppUtils.findCity(addresses, cityList, getActivity());

        // If a city matches but no center adapter exists yet, the input shows the city name while
        // selectedCity and the panels stay as they were. No match shows the empty panel.
        if (city != null) {
            input.setText(city.getDisplayingName());
            if (centersAdapter != null) {
                centersAdapter.setMyLocation(latitude, longitude);
                loadCentersForCity(city);
                selectedCity = city;
            }
        } else {
            showOnly(empty);
        }
    }

    @Override
    public void showTraffic(String message) {
        // A load failure also enables location and clears both progress indicators. It then offers
        // a retry that calls loadCenters again; the cancel action is null.
        this.setLocationEnabled(true);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.hideProgress();
        }
        loadingProgress.setVisibility(View.GONE);

        // The dialog is skipped when no activity is attached or the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.showActionDialog(
                    getLocalizedString("alert_lesson_complete_error_message"),
                    "",
                    getLocalizedString("action_retry"),
                    getLocalizedString("action_cancel"),
                    false,
                    () -> ((CenterListPresenter) presenter).loadCenters(),
                    null);
        }
    }

    @Override
    public void hideContent() {
        // Shows only the progress bar; the panels keep their current state.
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCenters(List<Center> centers) {
        this.setLocationEnabled(true);
        ((BaseActivity)getActivity()).hideProgress();
        loadingProgress.setVisibility(View.GONE);

        // Cities are reloaded from AppUtils.loadCities on every result and pushed into the
        // existing city adapter.
        cityList = AppUtils.loadCities(getContext());
        citiesAdapter.setCities(cityList);

        // The first result builds the center adapter, its click handler and the search listeners;
        // initListeners ends on the start panel. Later results only swap the centers and return to
        // the start panel.
        if (centersAdapter == null) {
            centersAdapter = new CenterAdapter(getContext(), centers);
            centersAdapter.setOnItemClickListener((view, position, center) -> {
                trackSchoolView();
                // A center already booked opens its details, any other one opens booking.
                if (PrefsStore.hasMapEntry("bookedCenter", center.getSchoolCode())) {
                    Intent intent = new Intent(getActivity(), CenterDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedCenter", center);
                    intent.putExtras(bundle);
                    launchActivity(intent, true);
                } else {
                    Intent intent = new Intent(getContext(), BookActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedCenter", center);
                    intent.putExtras(bundle);
                    intent.putExtra("centerName", center.getSchoolName());
                    intent.putExtra("centerAddress", center.getAddress());
                    startActivity(intent);
                }
            });

            this.centers.setLayoutManager(new LinearLayoutManager(this.getContext()));
            this.centers.setAdapter(centersAdapter);
            initListeners();
        } else {
            centersAdapter.setCenters(centers);
            showOnly(start);
        }

        // Auto-selection runs after the adapter holds the centers, so a single-city list goes
        // straight to that city's centers.
        selectSingleCity();
        ((CenterListPresenter) presenter).refresh();
    }

    @Override
    public void onContentReady() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), "FindSchool");
        // Records the state 'FindSchool:Search' with the same site-section value.
        DroidTracker.getInstance().trackState("FindSchool" + ":" + "Search", props);
    }

    /**
     * Only records the 'icon' find-school event on the activity, and only when one is attached.
     */
    public void showHelp() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.trackFindSchool("icon");
        }
    }

    @Subscribe
    public void onCountryChange(SyncEvent event) {
        Logger.info(">>> Country Change event triggered.");
        if (centers != null) {
            centers.post(() -> {
                ((BaseActivity) getActivity()).showProgress(false, "");
                ((CenterListPresenter) presenter).loadCenters();
            });
        }
    }
}
