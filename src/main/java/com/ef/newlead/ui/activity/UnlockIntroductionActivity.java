/*
 * Shows localized unlock texts with a cancel button and a create-account button, and swaps in a
 * completion view once account creation succeeds. start packs a lesson id and a suggested-lesson
 * flag into the intent, and setupToolbar reads them back to choose the tracking label it sends.
 * The create-account button opens CollectInfoActivity with request code 242, but only when the
 * config reports missing fields. onActivityResult reacts only to that code: on RESULT_OK it
 * rebuilds rootLayout from a completion layout whose OK button leaves the screen.
 */
package com.ef.newlead.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.widget.FontTextView;
import com.google.common.base.Preconditions;

import java.util.Locale;

import unnamed.Logger;

public class UnlockIntroductionActivity extends BaseActivity {

    @BindView(value = R.id.demo_image)
    ImageView demoImage;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.btn_create_account)
    Button btnCreateAccount;

    @BindView(R.id.unlock_title)
    FontTextView unlockTitle;

    @BindView(R.id.unlock_detail)
    FontTextView unlockDetail;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * This tree's BaseActivity applies no theme of its own, so the manifest theme always stands
     * and nothing reads this flag; it records that the screen keeps its own theme.
     */
    boolean hasCustomTheme;

    /**
     * The extras set here are read back in setupToolbar, where isSuggestLesson picks which tracking
     * label is sent.
     */
    public static void start(Context c, String lessonId, boolean isSuggestLesson) {
        // Only the context is checked; a null lessonId is stored as is, and String.format later
        // prints it as "null" in the tracking label.
        Preconditions.checkNotNull(c);
        Intent intent = new Intent(c, UnlockIntroductionActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("is_suggest_lesson", isSuggestLesson);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the parent's creation
        // runs.
        hasCustomTheme = true;
        super.onCreate(savedInstanceState);
        // With the window background removed, the layout's own views supply everything drawn
        // behind the content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_intro;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        unlockDetail.setText(getLocalizedString("unlock_lesson_intro_description"));
        unlockTitle.setText(getLocalizedString("unlock_lesson_intro_title"));
        btnCancel.setText(getLocalizedString("action_not_now"));
        btnCreateAccount.setText(getLocalizedString("action_create_account"));

        Intent intent = getIntent();
        // Defaults to false when the extra is absent, so a launch not made through start is
        // tracked as a home lesson.
        boolean isSuggestLesson = intent.getBooleanExtra("is_suggest_lesson", false);
        String lessonId = intent.getStringExtra("lesson_id");
        String trackingKey = getString(R.string.key_unlock_lesson);
        // For lessonId "L1" and a false flag the label is UnlockIntro_HomeLesson:L1;
        // Locale.ENGLISH keeps the formatting independent of the device locale.
        if (!isSuggestLesson) {
            trackSiteState(trackingKey, String.format(Locale.ENGLISH, "UnlockIntro_HomeLesson:%s", lessonId));
        } else {
            trackSiteState(trackingKey, String.format(Locale.ENGLISH, "UnlockIntro_SuggestedLesson:%s", lessonId));
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_create_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_create_account:
                // An empty array makes the tap do nothing, because no other screen is opened in
                // that case.
                String[] missingFields = NewLeadApplication.getInstance().getConfig().getMissingFields(true);
                if (missingFields.length > 0) {
                    Intent intent = new Intent(this, CollectInfoActivity.class);
                    intent.putExtra("collectType", 3);
                    intent.putExtra("collectList", missingFields);
                    intent.putExtra("tracking_source", getString(R.string.key_unlock_lesson));
                    // 242 is the request code that onActivityResult checks for;
                    // CollectInfoActivity also gets the same tracking key that setupToolbar uses.
                    startActivityForResult(intent, 242);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and for 242 any result code other than
        // RESULT_OK, such as a cancel, is only logged.
        if (requestCode == 242)
            if (resultCode == RESULT_OK) {
                trackSiteState(getString(R.string.key_unlock_lesson), "UnlockLesson:Succeed");
                // Every original child is removed, but the bound fields such as btnCancel still
                // point at those detached views.
                rootLayout.removeAllViews();
                rootLayout.setBackgroundColor(Color.WHITE);
                // Attaching to rootLayout makes inflate return rootLayout itself.
                View layoutView = LayoutInflater.from(this).inflate(R.layout.view_register_complete,
                        rootLayout, true);
                // These lookups search the completion layout; the local unlockTitle and
                // unlockDetail shadow the bound fields of the same name.
                ImageView unlockImg = (ImageView) layoutView.findViewById(R.id.unlock_completion_image);
                TextView unlockTitle = (TextView) layoutView.findViewById(R.id.unlock_complete_title);
                TextView unlockDetail = (TextView) layoutView.findViewById(R.id.unlock_complete_detail);
                AppCompatButton btnConfirm = (AppCompatButton) layoutView.findViewById(R.id.btn_confirm);
                unlockTitle.setText(getLocalizedString("unlock_lesson_complete_title"));
                unlockDetail.setText(getLocalizedString("unlock_lesson_complete_description"));
                btnConfirm.setText(getLocalizedString("action_ok"));
                // The completion view's OK button leaves the screen the same way the cancel button
                // does, through onBackPressed.
                btnConfirm.setOnClickListener(v -> onCancelClicked(v));
            } else {
                Logger.log(">>> request : %d cancelled", requestCode);
            }
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }
}
