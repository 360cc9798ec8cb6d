/*
 * Shows the splash screen with two legal check boxes that must both be ticked before Start moves
 * on. A CheckBoxPairListener watches the pair and reports through onBothChecked and
 * onNotBothChecked, which set the flag that isAccepted reads. Start then either saves acceptance
 * and calls SplashActivity.proceedToCollectInfo, or shows the warning text. Once acceptance is
 * stored, onResume ticks and locks both boxes.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LegalInfo;
import com.ef.newlead.ui.activity.LegalActivity;
import com.ef.newlead.ui.activity.SplashActivity;
import com.ef.newlead.ui.widget.CheckBoxPairListener;
import com.ef.newlead.ui.widget.FontTextView;

import unnamed.LocaleManager;
import unnamed.SpeechMatcher;

public class SplashFragmentES extends BaseFragment implements CheckBoxPairListener.SelectionCallback {

    /**
     * Set only by the pair listener's callbacks; starts false.
     */
    private boolean linkageAccepted;
    @BindView
    FontTextView appName;
    @BindView
    FontTextView appDescription;
    @BindView
    TextView start;
    @BindView
    TextView textWarning;
    @BindView
    CheckBox radioLinkage;
    @BindView
    CheckBox radioNotificationAccepted;

    /**
     * Whether acceptance was already stored, reread on each onResume.
     */
    private boolean legalAccepted;
    private CheckBoxPairListener linkageValidator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_es;
    }

    @Override
    public void populateContent() {
        // The host must be a SplashActivity; the cast result is captured for the Start click.
        SplashActivity splashActivity = (SplashActivity) getActivity();
        appName.setText(getLocalizedString("splash_title"));
        appDescription.setText(getLocalizedString("splash_detail"));
        start.setText(getLocalizedString("splash_action_start"));
        textWarning.setText(getLocalizedString("legal_accept_both_error"));

        String country = NewLeadApplication.getInstance().getConfig().getCountry();
        // The legal texts depend on the configured country.
        LegalInfo info = LocaleManager.getInstance().getLegalInfo(getActivity(), country);
        radioNotificationAccepted.setText(info.getOptionsAccepted());
        // The linkage text carries a link that opens LegalActivity; LinkMovementMethod makes that
        // link respond to taps.
        radioLinkage.setText(SpeechMatcher.createLegalLink(info.getLinkage(), null,
                () -> startActivity(new Intent(getActivity(), LegalActivity.class))));
        radioLinkage.setMovementMethod(LinkMovementMethod.getInstance());
        // The warning view is also handed to the validator, besides being shown here when Start is
        // pressed without both boxes ticked.
        linkageValidator = new CheckBoxPairListener(radioLinkage, radioNotificationAccepted, textWarning);
        linkageValidator.setCallback(this);
        start.setOnClickListener(view -> {
            if (isAccepted()) {
                saveAcceptance();
                splashActivity.proceedToCollectInfo();
            } else {
                textWarning.setVisibility(View.VISIBLE);
            }
        });
    }

    public void saveAcceptance() {
        // save accepted status if not accepted before
        if (!legalAccepted) {
            getLocalStore().putBoolean("legal_es_accepted", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        legalAccepted = getLocalStore().getBoolean("legal_es_accepted");
        if (legalAccepted) {
            // Stored acceptance ticks both boxes and disables them, so they can no longer be
            // unticked.
            radioLinkage.setChecked(true);
            radioNotificationAccepted.setChecked(true);
            radioLinkage.setEnabled(false);
            radioLinkage.setClickable(false);
            radioNotificationAccepted.setEnabled(false);
            radioNotificationAccepted.setClickable(false);
        }
    }

    @Override
    public void onBothChecked() {
        linkageAccepted = true;
    }

    @Override
    public void onNotBothChecked() {
        linkageAccepted = false;
    }

    /**
     * Reflects the last callback from the pair listener rather than reading the boxes' current
     * state directly.
     */
    public boolean isAccepted() {
        return linkageAccepted;
    }
}
