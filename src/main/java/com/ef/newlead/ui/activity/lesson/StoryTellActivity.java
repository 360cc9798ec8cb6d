// App class absent from the first commit: the story-telling template screen, one story page at a time.
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.fragment.storytell.BaseStoryFragment;
import com.ef.newlead.ui.fragment.storytell.StoryInputFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.LessonActivityPresenter;
import unnamed.LocaleManager;

/**
 * Story-telling template (V2): shows the story one page at a time, with the page's picture, its
 * sentence, the translation and the instruction. Continue moves to the next page and, after the
 * last one, to the next template. It reuses the story intro layout. A page that asks for input
 * (the user's name) is a page fragment: Continue hands the page to it, and it opens the recording
 * screen (UserRecordActivity); coming back from there moves on.
 */
public class StoryTellActivity extends BaseLessonActivity<LessonActivityPresenter> {
    TextView sentenceView, noteView;
    ImageView pageImageView;
    Button next;

    private int pageIndex = 0;
    private BaseStoryFragment pageFragment;
    private boolean recording;

    @Override
    protected BaseViewPresenter createPresenter() {
        return new LessonActivityPresenter<>(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTranslucent = true;
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.ic_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_story_intro;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        sentenceView = (TextView) findViewById(R.id.story_intro_title);
        noteView = (TextView) findViewById(R.id.story_intro_info);
        pageImageView = (ImageView) findViewById(R.id.imageViewRoutine);
        next = (Button) findViewById(R.id.lesson_start);
        findViewById(R.id.activity_travel_introduction).setBackgroundColor(ContextCompat.getColor(this, R.color.gen_blue));

        LocaleManager.getInstance().init(this);
        next.setText(getLocalizedString("action_continue"));
        next.setOnClickListener(view -> onNextPage());

        showPage(pageIndex);
        trackPage();
    }

    private StoryTellingTemplate getStoryTemplate() {
        return getTemplate();
    }

    private void showPage(int index) {
        StoryPage page = getStoryTemplate().getPages().get(index);
        // Locales other than simplified Chinese get the instruction text, like the page fragments.
        showSentence(page.getSentence().getSentence(),
                page.getSentence().getTranslationSentence(),
                LocaleManager.getInstance().isNotSimplifiedChinese(this)
                        ? page.getInstruction()
                        : page.getInstructionLocal());
        // An avatar page shows the avatar the user saved, where the story pages keep it.
        String image = page.fromUserAvatar()
                ? new File(AppFileUtils.getFilesSubdirectory(this, null), "myAvatar.jpg").getAbsolutePath()
                : page.getImage();
        setPageImage(image, page.fromUserAvatar());
        setNextEnabled(true);
        if (page.getTypeNum() == PageType.TEXT) {
            pageFragment = (BaseStoryFragment) StoryInputFragment.newInstance(index);
            getSupportFragmentManager().beginTransaction().replace(R.id.story_page_container, pageFragment).commit();
        } else if (pageFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(pageFragment).commit();
            pageFragment = null;
        }
    }

    private void onNextPage() {
        if (pageFragment != null && !recording) {
            recording = true;
            pageFragment.onPageReady();
            return;
        }
        recording = false;
        if (pageIndex < getStoryTemplate().getPages().size() - 1) {
            pageIndex++;
            showPage(pageIndex);
        } else {
            setNextEnabled(false);
            goToNextTemplate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the page's recording screen.
        if (recording) {
            onNextPage();
        }
    }

    /**
     * Shows the page's sentence; the translation and the instruction share the note below it.
     */
    public void showSentence(String sentence, String translation, String instruction) {
        sentenceView.setText(sentence);
        StringBuilder note = new StringBuilder();
        if (!TextUtils.isEmpty(translation)) {
            note.append(translation);
        }
        if (!TextUtils.isEmpty(instruction)) {
            if (note.length() > 0) {
                note.append('\n');
            }
            note.append(instruction);
        }
        noteView.setText(note);
    }

    /**
     * Sub-directory of the download directory that holds the story's files: the lesson's own.
     */
    public String getStoryPath() {
        return lesson.getId();
    }

    public String getLessonName() {
        return lesson.getId();
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    /**
     * Shows the sentence as the user will read it, e.g. with their own name, if that page is up.
     */
    public StoryTellActivity setPageSentence(String sentence, int index) {
        if (index == pageIndex) {
            sentenceView.setText(sentence);
        }
        return this;
    }

    /**
     * An avatar page shows the saved avatar file, which is passed as a full path; other pages name
     * an image in the story directory.
     */
    public StoryTellActivity setPageImage(String imageName, boolean fromUserAvatar) {
        if (!TextUtils.isEmpty(imageName)) {
            File file = fromUserAvatar
                    ? new File(imageName)
                    : AppFileUtils.getCachedFile(this, getStoryPath(), imageName);
            Glide.with(this).load(file).into(pageImageView);
        }
        return this;
    }

    /**
     * The story's pictures, one a page, for the lesson end's review of the learner's takes, and
     * how many of its takes were scored (the recording screen scores them), as the audio guide's.
     */
    @Override
    protected Serializable createLessonBundle() {
        List<String> images = new ArrayList<>();
        for (StoryPage page : getStoryTemplate().getPages()) {
            images.add(page.fromUserAvatar()
                    ? new File(AppFileUtils.getFilesSubdirectory(this, null), "myAvatar.jpg").getAbsolutePath()
                    : AppFileUtils.getCachedFile(this, getStoryPath(), page.getImage()).getAbsolutePath());
        }
        int scored = NewLeadApplication.getInstance().getEventBusRegistry().getScoredSteps();
        return new VideoScoreBundle(templateIndex, template.getId(), scored, images.size()).setImageRelativePaths(images);
    }

    /**
     * For a V2 learner the final task after the story is the lesson end (LessonIntents), which
     * gets the story's bundle as after a last template.
     */
    @Override
    public void startActivityWithTransition(Intent intent, boolean animate) {
        if (LessonEndActivity.class.getName().equals(intent.getComponent().getClassName())
                && !intent.hasExtra("lessonBundle")) {
            intent.putExtra("lessonBundle", createLessonBundle());
        }
        super.startActivityWithTransition(intent, animate);
    }

    public void setNextEnabled(boolean enabled) {
        next.setEnabled(enabled);
    }
}
