/*
 * Shows a localized create-account prompt with two buttons. One button opens CollectInfoActivity
 * for the fields that the config reports missing; the other dismisses the prompt through
 * PromptManager and closes the screen. onCreated runs the parent first, then sends a start
 * tracking event and fills the four texts. The dismiss path always finishes the activity, but the
 * collect-info path finishes it only when there are missing fields.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.widget.SafeButton;

import unnamed.PromptManager;

public class PromptActivity extends BaseActivity {

    @BindView(R.id.prompt_title)
    TextView promptTitle;

    @BindView(R.id.prompt_txt)
    TextView promptTxt;

    @BindView(R.id.complete_info_btn)
    SafeButton completeInfo;

    @BindView(R.id.not_now_btn)
    SafeButton notNow;

    /**
     * This tree's BaseActivity applies no theme of its own, so the manifest theme always stands
     * and nothing reads this flag; it records that the screen keeps its own theme.
     */
    boolean hasCustomTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasCustomTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_view;
    }

    @OnClick({R.id.complete_info_btn, R.id.not_now_btn})
    public void btnClick(View btn) {
        switch (btn.getId()) {
            case R.id.complete_info_btn:
                openCollectInfo();
                break;
            case R.id.not_now_btn:
                // PromptManager is told of the dismissal before finish closes the screen.
                PromptManager.getInstance().dismissPrompt();
                finish();
                break;
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Sent every time onCreated runs.
        trackSiteState("Start", "Start:InterceptAccount");
        promptTitle.setText(getLocalizedString("create_account_title"));
        promptTxt.setText(getLocalizedString("create_account_description"));
        completeInfo.setText(getLocalizedString("action_create_account"));
        notNow.setText(getLocalizedString("action_not_now"));
    }

    private void openCollectInfo() {
        String[] missingFields = NewLeadApplication.getInstance().getConfig().getMissingFields(true);
        // With no missing fields the tap does nothing: the activity neither opens
        // CollectInfoActivity nor finishes.
        if (missingFields.length > 0) {
            Intent intent = new Intent(this, CollectInfoActivity.class);
            intent.putExtra("tracking_source", getString(R.string.source_create_account));
            intent.putExtra("collectType", 1);
            intent.putExtra("collectList", missingFields);
            // Request code 6 is checked nowhere here; the prompt finishes at once and leaves the
            // flow to CollectInfoActivity.
            startActivityForResult(intent, 6);
            finish();
        }
    }
}
