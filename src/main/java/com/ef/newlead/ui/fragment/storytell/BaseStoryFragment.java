/*
 * Shared base for the pages of a story-telling lesson. initViews reads the page index from the
 * arguments, fetches that StoryPage from the activity's template and shows its sentence and
 * instruction, and it uses the localized instruction only when the locale is simplified Chinese.
 * startRecording picks the image, which is either the saved avatar file or the page image.
 * startRecordActivity then packs page data, hints that depend on the locale and the image path
 * into an Intent for UserRecordActivity, hands the sentence and image to the activity and launches
 * the intent. initViews must run before any recording, because page, template and activity are set
 * there. Subclasses add extras through configureIntent and react to onPageReady.
 */
package com.ef.newlead.ui.fragment.storytell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;
import com.ef.newlead.ui.activity.lesson.UserRecordActivity;
import com.ef.newlead.ui.fragment.BaseMVPFragment;

import java.io.File;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.LocaleManager;
import timber.log.Timber;

/**
 * Base fragment for a page of a story-telling lesson.
 */
public abstract class BaseStoryFragment<P extends BaseViewPresenter> extends BaseMVPFragment<P> {

    protected StoryTellingTemplate template;
    protected StoryPage page;
    protected int pageIndex;
    protected StoryTellActivity activity;

    /**
     * Stores the index under the key "index", the same key initViews reads, so subclasses use this
     * helper when building new instances.
     */
    protected static Bundle createArguments(int pageIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", pageIndex);
        return arguments;
    }

    @Override
    public void initViews() {
        // With no arguments, pageIndex keeps its current value, which is 0 on a fresh instance, so
        // the first page is used.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("index");
        }

        // The cast assumes the host is a StoryTellActivity, and any other host throws
        // ClassCastException here.
        activity = (StoryTellActivity) getActivity();
        template = activity.getTemplate();
        // An index outside the template's page list makes get throw.
        page = (StoryPage) template.getPages().get(pageIndex);

        activity.showSentence(
                page.getSentence().getSentence(),
                page.getSentence().getTranslationSentence(),
                LocaleManager.getInstance().isNotSimplifiedChinese(getActivity())
                        ? page.getInstruction()
                        : page.getInstructionLocal());
    }

    /**
     * Casts getActivity on every call rather than using the activity field that initViews caches.
     */
    public StoryTellActivity getStoryActivity() {
        return (StoryTellActivity) getActivity();
    }

    /**
     * Ends with a separator so a file name can be appended directly, e.g. a story path "stories/a"
     * becomes "stories/a/".
     */
    protected String getStoryDirectory() {
        return activity.getStoryPath() + File.separator;
    }

    /**
     * handover page info to {@link StoryTellActivity} and launch recording activity.
     *
     * @param fullString the sentence to read
     */
    protected void startRecording(String fullString) {
        // Stays empty when the avatar file is missing. An empty name is only logged and is still
        // passed on.
        String imageName = "";
        if (page.fromUserAvatar()) {
            // The avatar is looked for as myAvatar.jpg in the files subdirectory that AppFileUtils
            // returns for a null name.
            File file = new File(AppFileUtils.getFilesSubdirectory(getActivity(), null), "myAvatar.jpg");
            if (file.exists()) {
                imageName = file.getAbsolutePath();
            }
        } else {
            imageName = page.getImage();
        }
        if (TextUtils.isEmpty(imageName)) {
            Timber.e(">>> empty image found in page : %s ", page.getId());
        }

        // Recordings started here send no example voice.
        startRecordActivity(fullString, imageName, null, true);
    }

    protected void startRecordActivity(String fullString, final String imageName,
                                       String exampleVoice, boolean recordTranslation) {
        Intent intent = new Intent(activity, UserRecordActivity.class);

        // configureIntent runs before the standard extras, so a subclass extra with the same key
        // is overwritten by the values put below.
        configureIntent(intent);

        intent.putExtra("lesson", activity.getLessonName());
        intent.putExtra("templateIndex", activity.getTemplateIndex());
        intent.putExtra("page_index", pageIndex);
        // fullString carries the page's result sentence, while colorfulString carries the text
        // passed in by the caller.
        intent.putExtra("fullString", page.getSentence().getResult());
        intent.putExtra("colorfulString", fullString);
        intent.putExtra("exampleVoice", exampleVoice);
        // True only when the page's type number equals PageType.LIST.
        intent.putExtra("story_list_item_selected", page.getTypeNum().equals(PageType.LIST));

        LocaleManager cacheUtils = LocaleManager.getInstance();
        // Hints follow the same locale rule as the instruction: localized text is used only for
        // simplified Chinese.
        String startHint = cacheUtils.isNotSimplifiedChinese(getActivity())
                ? page.getRecordNotification()
                : page.getRecordNotificationLocal();
        intent.putExtra("startHint", startHint);
        String endHint = cacheUtils.isNotSimplifiedChinese(getActivity())
                ? page.getRecordResult()
                : page.getRecordResultLocal();
        intent.putExtra("endHint", endHint);

        if (page.fromUserAvatar()) {
            // On avatar pages, only a path containing myAvatar.jpg is sent and anything else
            // becomes an empty name. userAvatarShown is set in both cases.
            if (imageName.contains("myAvatar.jpg")) {
                intent.putExtra("imageName", imageName);
            } else {
                intent.putExtra("imageName", "");
            }
            intent.putExtra("userAvatarShown", true);
        } else {
            // A page image is resolved to a cached file under the story directory, so the extra
            // holds an absolute path even when imageName is empty.
            File file = AppFileUtils.getCachedFile(getActivity(), getStoryDirectory(), imageName);
            intent.putExtra("imageName", file.getAbsolutePath());
        }

        intent.putExtra("recordIndex", page.getSentence().getId());
        intent.putExtra("recordPath", activity.getLessonName());

        // The activity receives this page's sentence and image before the record screen opens.
        activity
                .setPageSentence(fullString, pageIndex)
                .setPageImage(imageName, page.fromUserAvatar());

        launchActivity(intent, false);
    }

    /**
     * Hook for subclasses to add extras to the record intent. By default it adds nothing.
     */
    protected void configureIntent(Intent intent) {
    }

    /**
     * Hook for when the page is ready. StoryInputFragment uses it to save the name and start
     * recording.
     */
    public void onPageReady() {
    }
}
