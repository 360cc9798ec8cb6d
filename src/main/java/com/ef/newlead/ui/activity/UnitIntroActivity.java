/*
 * Shows a unit introduction through the banner adapter supplied to BaseShowCaseActivity. onCreated
 * reads the unit id, builds a UnitViewModel from LessonManager, the scheduler provider and the
 * preferences, and sets show_unit_intro to true. While the list scrolls, the action area switches
 * between a tinted, raised look and a plain one. Back opens the unit overview for the same unit
 * instead of simply returning.
 */
package com.ef.newlead.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.adapter.AbstractBannerAdapter;
import com.ef.newlead.ui.adapter.UnitIntroAdapter;

import java.util.List;

import unnamed.AppSchedulerProvider;
import unnamed.LessonManager;
import unnamed.UiUtils;
import unnamed.UnitViewModel;

public class UnitIntroActivity extends BaseShowCaseActivity {

    private UnitViewModel presenter;
    private String unitId;
    /**
     * Shared by every instance and computed once when the class loads; the first scroll callback
     * uses it as the action area color.
     */
    static int backgroundColor = UiUtils.toArgb(0.9f, 1, 1, 1);

    @Override
    public AbstractBannerAdapter createAdapter() {
        return createUnitIntroAdapter();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        unitId = getIntent().getStringExtra("unit_id");

        presenter = new UnitViewModel(LessonManager.getInstance().getApiClient(),
                AppSchedulerProvider.getInstance(),
                LessonManager.getInstance(),
                NewLeadApplication.getInstance().getPreferences());

        //update the flag.
        getPreferences().putBoolean("show_unit_intro", true);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        next.setText(getLocalizedString("action_continue"));
    }

    @Override
    protected void createStatusBarSpacer() {
        // The first callback gives the action area the shared color and a 2 dp elevation converted
        // to pixels. The second restores -1, which as an ARGB int is opaque white, and zero
        // elevation.
        UiUtils.addScrollListener(
                list,
                () -> {
                    actionParentLayout.setBackgroundColor(backgroundColor);
                    actionParentLayout.setTranslationZ(1.0F * UiUtils.dpToPixels(this, 2));
                },
                () -> {
                    actionParentLayout.setBackgroundColor(-1);
                    actionParentLayout.setTranslationZ(0.0F);
                });
    }

    public UnitIntroAdapter createUnitIntroAdapter() {
        List<Object> config = getConfig();
        UnitIntroAdapter adapter = new UnitIntroAdapter(this, config);
        adapter.setAccentColor(getResources().getColor(R.color.gen_blue));
        return adapter;
    }

    @Override
    protected void onBackClicked() {
        // The unit id is saved to preferences and also put into the reused launch Intent, which is
        // redirected to UnitOverviewVerticalActivity. finish then removes this screen, so the
        // intro is not shown again on back.
        NewLeadApplication.getInstance().getPreferences().putString("unit_id", unitId);
        Intent intent = getIntent();
        intent.setComponent(new ComponentName(this, UnitOverviewVerticalActivity.class));
        intent.putExtra("unit_id", unitId);
        startActivityForResult(intent, 1010);
        finish();
    }
}
