/*
 * Lets the user confirm or change their country at first launch, then hands off to
 * VeryBeginActivity. onCreate reads the device locale; if its country is one of the five supported
 * codes, a "do you live in…" card is shown with a map. Otherwise the country list is shown
 * immediately. The list is always built. Confirming uses the locale country, and picking from the
 * list uses the item's code. Both paths go through selectCountry, which may persist the choice and
 * then finishes this screen. The five per-country arrays are parallel: the same index refers to
 * the same country in each.
 */
package com.ef.newlead.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Config;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.widget.SafeButton;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AppFileUtils;
import com.google.common.base.Preconditions;
import unnamed.BaseRecyclerAdapter;
import unnamed.PreferenceStore;
import android.support.v7.widget.DividerItemDecoration;
import unnamed.LocaleDateFormatter;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.RecyclerItemClickListener;
import unnamed.RecyclerViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class CountryInfoActivity extends PortraitCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.other_place)
    TextView otherPlace;
    @BindView(R.id.confirm_button)
    SafeButton confirmButton;
    @BindView(R.id.image_country)
    ImageView imageCountry;
    @BindView(R.id.default_country_layout)
    RelativeLayout defaultCountryLayout;
    @BindView(R.id.title_selection)
    TextView titleSelection;
    @BindView(R.id.country_list)
    RecyclerView countryList;
    @BindView(R.id.country_selection_layout)
    RelativeLayout countrySelectionLayout;

    private PreferenceStore storage;
    private String trackWay;
    private Locale locale;
    private boolean persistCountry;
    /**
     * Lower-case codes; their order fixes the index used into mapImages, flagImages and
     * countryNames, so all four arrays must be edited together.
     */
    private final String[] countryCodes = {"cn", "hk", "id", "es", "ru"};
    private final int[] mapImages = {
            R.drawable.map_mainland_china,
            R.drawable.map_hong_kong,
            R.drawable.map_indonesia,
            R.drawable.map_spain,
            R.drawable.map_russia
    };
    private final int[] flagImages = {
            R.drawable.mainland_china_flag,
            R.drawable.hongkong_flag,
            R.drawable.indonesia_flag,
            R.drawable.spain_flag,
            R.drawable.russia_flag
    };
    private final String[] countryNames = {
            "country_cn",
            "country_hk",
            "country_id",
            "country_es",
            "country_ru"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts on a blue background; showCountryList switches it to white when the list takes
        // over.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff3ba0dc")));
        setContentView(R.layout.activity_country_info);
        ButterKnife.bind(this);

        storage = NewLeadApplication.getInstance().getPreferences();

        // (Re)store data
        Intent intent = getIntent();
        if (intent != null) {
            trackWay = intent.getStringExtra("track_way");
            // Missing extra defaults to true, so the choice is saved unless a caller explicitly
            // passes false.
            persistCountry = intent.getBooleanExtra("persist_country", true);
        }

        // Load layouts & localization
        if (!setupCountryFromLocale()) {
            // Unsupported or absent locale country: skip the confirm card and show the list
            // without animation.
            showCountryList(false);
        } else {
            trackPage("Start", "Start:Country");
        }
        // Built in both branches, so the list is ready when "other place" is tapped later.
        setupCountryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    private String localize(String key) {
        return LocaleManager.getInstance().translate(this, key);
    }

    /**
     * Setup initial country view.
     * @return False if country not in list
     */
    private boolean setupCountryFromLocale() {
        // Result stored in the field; onConfirm later reads its country again.
        locale = LocaleDateFormatter.getLocale(this);
        if (locale.getCountry() != null && locale.getLanguage() != null)
            Logger.info(">>> local Country %s | Lang %s", locale.getCountry(), locale.getLanguage());

        // Membership is tested on the lower-cased country, so "ES" from the locale matches "es".
        Set<String> countryCodeSet = new HashSet<>(Arrays.asList(countryCodes));
        if (locale == null
                || TextUtils.isEmpty(locale.getCountry())
                || !countryCodeSet.contains(locale.getCountry().toLowerCase())) {
            return false;
        }
        // Tracking start action
        DroidTracker.getInstance().userCountryConfirmTrackInfo("action.startcountry", locale.getCountry());

        // The translated value is a JSON object that maps a code to a title. It is parsed with
        // Gson into a String-to-String map.
        String json = localize("country_select_do_you_live");
        Type type = new TypeToken<Map<String, String>>() { }.getType();
        Map<String, String> map = new Gson().fromJson(json, type);

        otherPlace.setText(localize("country_select_action_no"));
        confirmButton.setText(localize("country_select_action_yes"));

        String language = "en";
        // Local variable shadowing the field: it holds the lower-case country code, not a Locale.
        String locale = this.locale.getCountry().toLowerCase();
        // Because of the set check above, a match is always found here. Example: country "ES"
        // becomes "es", which matches index 3, so map_spain is shown and the title is
        // map.get("es"). The "en" default applies only if no index matches.
        for (int i = 0; i < countryCodes.length; i++) {
            if (locale.equals(countryCodes[i])) {
                language = locale;
                int mapImage = mapImages[i];
                imageCountry.setImageResource(mapImage);
                break;
            }
        }

        title.setText(map.get(language));

        return true;
    }

    @OnClick(R.id.other_place)
    public void changeCountry() {
        showCountryList(true);
    }

    public void showCountryList(boolean animate) {
        trackPage("Start", String.format("%s:CountryList", "Start"));
        if (animate) {
            // The panel first moves down by its own height, which puts it just below its final
            // place, and then slides up to 0 over 1000 ms.
            countrySelectionLayout.setTranslationY((float) countrySelectionLayout.getHeight());
            countrySelectionLayout.animate()
                    .translationY(0f)
                    .setDuration(1000)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withStartAction(() -> {
                        defaultCountryLayout.setVisibility(View.GONE);
                        countrySelectionLayout.setVisibility(View.VISIBLE);
                    })
                    .withEndAction(() -> getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE)))
                    .start();
        } else {
            // Without animation, the background and visibility changes that the animated path
            // spreads over its start and end happen at once.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            defaultCountryLayout.setVisibility(View.GONE);
            countrySelectionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupCountryList() {
        titleSelection.setText(localize("country_select_title"));
        List<CountryItem> countryItems = new LinkedList<>();
        // Builds one item per country from the parallel arrays. Each item gets a flag, a
        // translated name and a code.
        for (int i = 0; i < countryNames.length; i++) {
            countryItems.add(new CountryItem(flagImages[i], localize(countryNames[i]), countryCodes[i]));
        }
        CountryAdapter adapter = new CountryAdapter(this, countryItems);
        adapter.setOnItemClickListener(new RecyclerItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem item) {
                // Item codes are upper case, since the CountryItem constructor converts them.
                selectCountry(item.getCode());
                // Tracking change country action
                DroidTracker.getInstance().userCountryConfirmTrackInfo("action.changecountry", item.getCode());
            }
        });

        countryList.setLayoutManager(new LinearLayoutManager(this));
        countryList.addItemDecoration(new DividerItemDecoration(this, 1));
        countryList.setAdapter(adapter);
    }

    private void selectCountry(String countryCode) {
        // Normalised to upper case, so both the confirm path (locale country) and the list path
        // store the same form, e.g. "HK".
        countryCode = countryCode.toUpperCase();
        if (persistCountry) {
            storage.putString("country_info", countryCode);
            // For Hong Kong, the first entry of cities_hk.json is also stored as the user's city
            // name and code. Other countries store only the country.
            if (CountryCode.HK.getValue().equalsIgnoreCase(countryCode)) {
                Type type = new TypeToken<List<City>>() {
                }.getType();
                City city = (City) AppFileUtils.loadCities(getApplicationContext(), type, "cities_hk.json").get(0);
                storage.putString("location_city_name", city.getDisplayingName());
                storage.putString("userCity", city.getCode());
            }
        }

        // The next screen is told via "country_selected" that a selection happened. This activity
        // finishes, so back does not return here.
        Intent intent = new Intent(this, VeryBeginActivity.class);
        intent.putExtra("country_selected", true);
        startActivity(intent);
        finish();
        // Called after startActivity so that the push animations replace the default transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @OnClick(R.id.confirm_button)
    public void onConfirm() {
        selectCountry(locale.getCountry());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 is forwarded to this activity's caller, which
        // then closes this screen too.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void trackPage(String section, String page) {
        HashMap<String, Object> trackInfo = new HashMap<>();
        // The section is filed under a key read from string resources, and the page name is passed
        // separately to trackState.
        trackInfo.put(getString(R.string.key_site_section), section);
        DroidTracker.getInstance().trackState(page, trackInfo);
    }

    class CountryItem {
        private final int imageResId;
        private final String name;
        private final String code;

        /**
         * Null name or code is rejected immediately; the code is stored in upper case.
         */
        public CountryItem(int imageResId, String name, String code) {
            Preconditions.checkNotNull(name);
            Preconditions.checkNotNull(code);
            this.imageResId = imageResId;
            this.name = name;
            this.code = code.toUpperCase();
        }

        public String getCode() {
            return code;
        }
    }

    class CountryAdapter extends BaseRecyclerAdapter<CountryItem> {

        public CountryAdapter(Context context, List<CountryItem> items) {
            super(context, items);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.view_country_item;
        }

        @Override
        protected void bindItem(RecyclerViewHolder holder, int position, CountryItem item) {
            // Reads the item from the adapter's list by position; the item argument refers to the
            // same entry.
            CountryItem countryItem = items.get(position);
            holder.setImageResource(R.id.image, countryItem.imageResId);
            holder.setText(android.support.v4.R.id.text, countryItem.name);
        }
    }
}
