// App class absent from the first commit: the city step of CollectInfoActivity.
package com.ef.newlead.ui.fragment.collectinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.NamedLocation;
import com.ef.newlead.ext.widget.AutoResizeTextView;
import com.ef.newlead.ui.adapter.LocationAdapter;
import com.ef.newlead.ui.widget.DeletableEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.UiUtils;

/**
 * City step: the country's cities, filtered by what is typed. The chosen city's code is stored
 * as "userCity" and its shown name as "location_city_name". DistrictFragment is the same step over
 * the districts.
 */
public class CityLocationFragment extends BaseCollectInfoFragment {

    AutoResizeTextView title;
    DeletableEditText input;
    ListView listView;

    List<NamedLocation> locations;
    LocationAdapter<NamedLocation> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_location;
    }

    /**
     * Finds the views before super.initViews() runs addInputWatcher and setupViews.
     */
    @Override
    public void initViews() {
        View root = getView();
        title = (AutoResizeTextView) root.findViewById(R.id.location_title);
        input = (DeletableEditText) root.findViewById(R.id.location_input);
        listView = (ListView) root.findViewById(R.id.location_list);
        super.initViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();

        title.setText(getLocalizedString(textKey() + "_select_title"));
        setupTitle(title);
        input.setHint(getLocalizedString(textKey() + "_select_placeholder"));

        locations = new ArrayList<>(loadLocations());
        adapter = new LocationAdapter<>(getContext(), locations);
        listView.setAdapter(adapter);
        // The whole list shows until something is typed.
        adapter.resetFilter();
        listView.setOnItemClickListener((parent, view, position, id) -> onCityClick(this, view));
    }

    @Override
    public void addInputWatcher() {
        super.addInputWatcher();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input shows every entry again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    adapter.resetFilter();
                } else {
                    adapter.filter(s.toString());
                }
            }
        });
    }

    /**
     * A row is a TextView showing the entry's display name.
     */
    static void onCityClick(CityLocationFragment fragment, View view) {
        fragment.selectLocation(((TextView) view).getText().toString());
    }

    /**
     * The list shows display names, so the entry is found again by its display name.
     */
    void selectLocation(String displayName) {
        for (NamedLocation item : locations) {
            if (item.getDisplayingName().equals(displayName)) {
                getLocalStore().putString("user" + storeKey(), item.getCode());
                getLocalStore().putString("location_" + storeKey().toLowerCase() + "_name", displayName);
                UiUtils.hideKeyboard(getActivity());
                finishStep(item.getCode());
                return;
            }
        }
    }

    /** The text keys' prefix: "city" gives city_select_title and city_select_placeholder. */
    String textKey() {
        return "city";
    }

    /** The stored keys' part: "City" gives userCity and location_city_name. */
    String storeKey() {
        return "City";
    }

    List<? extends NamedLocation> loadLocations() {
        return AppUtils.loadCities(getContext());
    }

    void track() {
        initTracking("Signup_City", "City");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        track();
    }
}
