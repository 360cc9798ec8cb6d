/*
 * Intro screen for a story template. setupToolbar fills the title, description and start label
 * from the template and locale strings, and loads the thumbnail from the lesson's cached files.
 * The start button leads to goToNextTemplate, which picks the next screen from the template type.
 * It forwards the lesson id and template index, then closes this screen.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.TemplateType;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.AppUtils;
import unnamed.LessonActivityPresenter;
import unnamed.LocaleManager;

/**
 * Intro screen of a story template: shows its title, description and thumbnail,
 * then opens the activity for the template type.
 */
public class StoryIntroActivity extends BaseLessonActivity<LessonActivityPresenter> {
    @BindView
    TextView textViewTitle, textViewNote;
    @BindView
    RelativeLayout rootLayout;
    @BindView
    ImageView imageView;
    @BindView
    Button start;

    @Override
    protected BaseViewPresenter createPresenter() {
        return resetCountryLock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate() so it is in place when the base activity sets up the window.
        statusBarTranslucent = true;
        super.onCreate(savedInstanceState);
        // The toolbar is available only after super.onCreate(), so the close icon is set
        // afterwards.
        toolbar.setNavigationIcon(R.drawable.ic_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_story_intro;
    }

    protected LessonActivityPresenter resetCountryLock() {
        return new LessonActivityPresenter<>(this, null);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gen_blue));

        // The locale manager is initialised before the localized strings below are read.
        LocaleManager.getInstance().init(this);
        textViewTitle.setText(template.getLocaleTitle());
        textViewNote.setText(template.getLocaleDescription());
        start.setText(getLocalizedString("activity_common_action_start"));

        // The thumbnail is read from the lesson's cached files, keyed by lesson id and the
        // template's thumb name, not fetched from the network.
        String path = AppFileUtils.getCachedFile(this, lesson.getId(), template.getMedia().getThumb()).getAbsolutePath();
        AppUtils.load(this, imageView, path, true);
        trackPage();
    }

    @Override
    protected boolean goToNextTemplate() {

        // StoryTellActivity is the default target. ImageTaskBuilder goes to
        // TaskBuilderIntroActivity and AudioGuide goes to AudioGuideActivity, so any other type
        // opens StoryTellActivity.
        Class clazz = StoryTellActivity.class;
        // The incoming intent is reused, so its existing extras carry over. "lesson" and
        // "templateIndex" are overwritten with the current values.
        Intent intent = getIntent();
        TemplateType type = template.getType();
        if (type.equals(TemplateType.ImageTaskBuilder)) {
            clazz = TaskBuilderIntroActivity.class;
        } else if (type.equals(TemplateType.AudioGuide)) {
            clazz = AudioGuideActivity.class;
        }
        intent.setClass(this, clazz);
        intent.putExtra("lesson", lesson.getId());
        intent.putExtra("templateIndex", templateIndex);
        startActivity(intent);
        // The intro is finished so back from the next screen skips it. The method returns false on
        // this path.
        finish();
        return false;
    }

    @OnClick
    public void onViewClicked() {
        goToNextTemplate();
    }
}
