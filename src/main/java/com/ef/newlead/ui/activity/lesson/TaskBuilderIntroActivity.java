/*
 * Shows either the intro screen or the end screen of a task-builder lesson step, filled from the
 * current TaskBuilderTemplate, and then moves on to the role-play or score screen. onCreated reads
 * the is_start extra. setupToolbar then fills in either the intro texts or the end image and
 * texts. onViewClicked starts the next activity and finishes this one. When no avatar is stored,
 * an AvatarPicker lets the user choose one. Its results arrive through onActivityResult and
 * onAvatarReady, and onDestroy clears its callback.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.TaskBuilderTemplate;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.widget.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;

import unnamed.AppFileUtils;
import unnamed.AvatarPicker;
import unnamed.BaseViewPresenter;
import unnamed.AppUtils;
import unnamed.LessonActivityPresenter;

public class TaskBuilderIntroActivity extends BaseLessonActivity implements AvatarPicker.AvatarCallback {

    @BindView(R.id.avatar) CircleImageView avatar;
    @BindView(R.id.text) FontTextView text;
    @BindView(R.id.text_translation) FontTextView textTranslation;
    @BindView(R.id.tips_name) FontTextView tipsName;
    @BindView(R.id.btn_start) Button btnStart;
    @BindView(R.id.end_image) ImageView endImage;
    @BindView(R.id.intro_parent) PercentFrameLayout introParent;
    @BindView(R.id.end_btn_confirm) Button endBtnConfirm;

    AvatarPicker avatarPicker;
    /**
     * Defaults to true and stays true when the is_start extra is missing. setupToolbar uses it to
     * choose which screen to build.
     */
    private boolean isStart = true;

    @Override
    public BaseTemplate getTemplate() {
        return getTaskBuilderTemplate();
    }

    @Override
    protected BaseViewPresenter createPresenter() {

        return resetCountryLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so that any reading of them during the base
        // class's creation sees the new values.
        statusBarTranslucent = true;
        fullscreen = true;
        super.onCreate(savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.ic_close_black);
        // The picker reports a chosen image back through onAvatarReady.
        avatarPicker = AvatarPicker.ofActivity(this).setCallback(this);
    }

    protected LessonActivityPresenter resetCountryLock() {
        return new LessonActivityPresenter(this, null);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        isStart = getIntent().getBooleanExtra("is_start",true);
    }

    /**
     * Resolves a template image name to its file in this lesson's cache, keyed by the lesson id,
     * so lesson must already be set.
     */
    String getCachedImagePath(String name) {
        return AppFileUtils.getCachedFile(this, lesson.getId(), name).getAbsolutePath();
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        TaskBuilderTemplate template = getTaskBuilderTemplate();
        setAvatar();
        if (isStart) {//start 页面
            btnStart.setText(getLocalizedString("activity_common_action_start"));
            text.setText(template.getDescriptionStart());
            textTranslation.setText(template.getDescriptionStartCN());
            tipsName.setText(template.getTitleStart());
        } else {//end 页面
            // The end screen hides the intro block and shows the cached end image and the confirm
            // button in its place.
            introParent.setVisibility(View.GONE);
            endImage.setVisibility(View.VISIBLE);
            AppUtils.load(this, endImage, getCachedImagePath(template.getImageEnd()), true);
            endBtnConfirm.setVisibility(View.VISIBLE);
            endBtnConfirm.setText(getLocalizedString("action_continue"));
            text.setText(template.getDescriptionEnd());
            textTranslation.setText(template.getDescriptionEndCN());
        }
    }

    private void setAvatar() {
        File avatarFile = getPreferences().getAvatarFile();
        // When an avatar is stored, only the image is loaded and no click listener is added, so
        // tapping the avatar does nothing.
        if (avatarFile != null && avatarFile.exists()) {
            AppUtils.loadCircle(this, avatar, avatarFile.getAbsolutePath());
        } else {
            // no avatar yet: tapping it lets the user pick one
            avatar.setOnClickListener(view -> {
                // Existence is checked again on each tap, so if the stored file has appeared since
                // setup, the chooser stays closed.
                if (avatarFile == null || !avatarFile.exists()) {
                    avatarPicker.showChooser();
                }
            });
        }
    }

    public TaskBuilderTemplate getTaskBuilderTemplate() {
        // The cast throws ClassCastException if the base template is not a TaskBuilderTemplate.
        return (TaskBuilderTemplate)super.getTemplate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_builder_intro;
    }

    @OnClick({R.id.btn_start, R.id.end_btn_confirm})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_start:
                intent = new Intent(this, SentenceDynamicRolePlayActivity.class)
                        .putExtra("lesson", lesson.getId()).putExtra("templateIndex", templateIndex);
                break;
            case R.id.end_btn_confirm:
                // The lessonBundle extra this activity received is forwarded to the score screen,
                // together with the lesson id, the template index and scoreType 1.
                Serializable lessonBundle = getIntent().getSerializableExtra("lessonBundle");
                intent = new Intent(this, ScoreActivity.class).putExtra("lesson", lesson.getId())
                        .putExtra("templateIndex", templateIndex)
                        .putExtra("lessonBundle", lessonBundle)
                        .putExtra("scoreType",1);
                break;
        }
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    @Override
    public void onAvatarReady(Bitmap bitmap) {
        // The avatar is reloaded from preferences rather than from the bitmap passed in, so the
        // image shown is whatever file getAvatarFile now returns.
        setAvatar();
        getDataManager().uploadAvatar(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (avatarPicker != null) {
            // The picker is asked for a square image of the avatar_size dimension; for example, an
            // avatar_size of 96 px requests 96 by 96.
            int size = this.getResources().getDimensionPixelSize(R.dimen.avatar_size);
            avatarPicker.onActivityResult(requestCode, resultCode, data, size, size);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (avatarPicker != null) {
            // Clearing the callback stops a late picker result from calling onAvatarReady on a
            // destroyed activity.
            avatarPicker.setCallback(null);
        }
        super.onDestroy();
    }
}
