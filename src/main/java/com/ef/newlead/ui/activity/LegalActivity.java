/*
 * Shows the legal terms for a country and, when the user confirms with done, returns that country
 * code with RESULT_OK. The country comes from the "country_info" extra, or from the app config if
 * that extra is empty. LocaleManager supplies the texts through loadLegalInfo, which getTitleText
 * and setupToolbar both call, so whichever runs first does the loading. For Spain with
 * "key_in_changing_area" set, both checkboxes must be checked before done works. In every other
 * case done works at once. The hardware back key bypasses the default handling.
 */
package com.ef.newlead.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.LegalInfo;
import com.ef.newlead.ui.widget.CheckBoxPairListener;
import com.ef.newlead.ui.widget.FontTextView;

import unnamed.LocaleManager;
import unnamed.SpeechMatcher;
import unnamed.UiUtils;

public class LegalActivity extends BaseActivity {
    /**
     * Null until loadLegalInfo runs. After that it holds the title, content, button label and
     * checkbox texts for countryCode.
     */
    private LegalInfo legalInfo;
    @BindView()
    TextView tv;
    @BindView()
    ViewGroup legalLayout, bottomBar;
    @BindView()
    CheckBox linkage, notificationAccepted;
    @BindView()
    FontTextView textWarning;
    @BindView()
    TextView done;
    /**
     * The code resolved in loadLegalInfo. It is also the value returned in the result intent.
     */
    String countryCode;
    private String trackWay;
    private CheckBoxPairListener linkageValidator;
    /**
     * Gates the done button. It is true outside the Spanish checkbox case and otherwise follows
     * the checkbox pair.
     */
    private boolean canConfirm;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_legal;
    }

    @Override
    protected boolean showsHomeAsUp() {
        return false;
    }

    @Override
    protected String getTitleText() {
        loadLegalInfo();
        return legalInfo.getTitle();
    }

    private void loadLegalInfo() {
        // Loads only once, so repeated calls keep the first country and texts.
        if (null == legalInfo) {
            countryCode = getIntent().getStringExtra("country_info");
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = NewLeadApplication.getInstance().getConfig().getCountry();
            }
            legalInfo = LocaleManager.getInstance().getLegalInfo(this, countryCode);
        }
    }

    @Override
    public void setupToolbar(Bundle bundle) {
        super.setupToolbar(bundle);
        // The 5 dp elevation is applied only on Lollipop or later, and only when the bottom bar is
        // a CardView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bottomBar instanceof CardView) {
                CardView cardView = (CardView) bottomBar;
                cardView.setCardElevation(UiUtils.dpToPixels(this, 5));
            }
        }
        done.getBackground().setColorFilter(android.graphics.Color.parseColor("#000000"), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Read from the "key_in_changing_area" extra. It stays false if there is no intent.
        boolean clearChildTopActivities = false;
        Intent intent = getIntent();
        if (null != intent) {
            trackWay = intent.getStringExtra("track_way");
            clearChildTopActivities = intent.getBooleanExtra("key_in_changing_area", false);
        }
        loadLegalInfo();
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
        // With a track_way of "Menu", the state is "Menu:Mobile:Terms". Without a track_way it is
        // "Start:Terms".
        if (!TextUtils.isEmpty(trackWay)) {
            trackSiteState(trackWay, String.format("%s:Mobile:Terms", trackWay));
        } else {
            trackSiteState("Start", "Start:Terms");
        }
        done.setText(legalInfo.getActionDone());
        tv.setText(legalInfo.getContent());
        // The comparison ignores case, so a code of "es" also matches Spain.
        if (clearChildTopActivities && CountryCode.ES.getValue().equalsIgnoreCase(countryCode)) {
            legalLayout.setVisibility(View.VISIBLE);
            // Starts false, so done stays inactive until the validator reports that both boxes are
            // checked.
            canConfirm = false;
            linkage.setText(SpeechMatcher.createLegalLink(legalInfo.getLinkage(), null,
                    LegalActivityTask.getInstance()));
            notificationAccepted.setText(legalInfo.getOptionsAccepted());
            textWarning.setText(getLocalizedString("legal_accept_both_error"));
            // The validator watches both checkboxes, reports through the callback below, and is
            // given textWarning as well.
            linkageValidator = new CheckBoxPairListener(linkage, notificationAccepted, textWarning);
            linkageValidator.setCallback(new CheckBoxPairListener.SelectionCallback() {
                @Override
                public void onBothChecked() {
                    canConfirm = true;
                }

                @Override
                public void onNotBothChecked() {
                    canConfirm = false;
                }
            });
        } else {
            // Without the checkboxes, done can confirm straight away, and the button gets the
            // extra top margin.
            canConfirm = true;
            int topMargin = getResources().getDimensionPixelSize(R.dimen.legal_button_margin_top);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) done.getLayoutParams();
            layoutParams.topMargin = topMargin;
        }
    }

    /**
     * Runs for a tap on the link inside the linkage text. That link points at the terms this
     * screen already shows, so there is nothing more to open.
     */
    static void handleTask() {
    }

    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.legal_done:
                // A tap does nothing while countryCode is empty or canConfirm is false, and the
                // screen stays open.
                if (!TextUtils.isEmpty(countryCode) && canConfirm) {
                    Intent data = new Intent();
                    data.putExtra("country_info", countryCode);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here skips super.onKeyDown for the back key, so the default back
            // handling is not started from this key press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
