/*
 * Presents one dialog of an audio guide lesson, chosen by templateIndex from the
 * AudioGuideTemplate. findViewInterface, run from setup, picks that DialogTemplate, appends a tip
 * user and a "me" user to its users, and builds the intro line that getDialogGroups shows.
 * createPhraseBean builds the user's reply line for the current group, line and page, shaped by
 * where blanks appear in the page sentences. findGroupIndex arms a trigger time, and seekTo shows
 * the filled-in sentence once playback reaches it. getStepProgress adds up page steps across the
 * whole guide up to the current position.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.UserBean;
import com.ef.newlead.ui.view.PlaybackView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GuideDialogPresenter extends DialoguePresenter {

    /**
     * Position of this presenter's dialog template inside the audio guide; the intro name shows it
     * counted from 1.
     */
    private final int templateIndex;
    private DialogTemplate dialogTemplate;
    private DialogBean introDialog;
    /**
     * -1 means no trigger is armed. seekTo fires only on a positive value, so 0 also acts as
     * unset.
     */
    private float triggerTime = -1f;

    public GuideDialogPresenter(Context context, PlaybackView audioView, int index) {
        super(context, audioView);
        templateIndex = index;
    }

    /**
     * Joins the lesson's download folder and the dialog template's media source, so
     * findViewInterface must have run first.
     */
    @Override
    public Uri installEmptyProxy() {
        return Uri.parse(AppFileUtils.getDownloadSubdirectory(context.getApplicationContext(), lessonId) + File.separator + getDialogTemplate().getMedia().getSource());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void findViewInterface() {
        super.findViewInterface();
        // The template must be an AudioGuideTemplate, or this cast throws ClassCastException.
        AudioGuideTemplate audioGuideTemplate = (AudioGuideTemplate) template;
        dialogTemplate = audioGuideTemplate.getDialogTemplateByIndex(templateIndex);

        LinkedList<UserBean> userBeanList = new LinkedList<>();

        List<UserBean> oldUserBeanList = dialogTemplate.getUsers();
        userBeanList.addAll(oldUserBeanList);

        // The added users take the side opposite the last existing speaker, and an empty users
        // list throws here. The tip user is then forced to the left whatever this gives.
        boolean left = !oldUserBeanList.get(oldUserBeanList.size() - 1).isLeft();
        UserBean tipUser = new UserBean("tip", "", left, "Me").setCurrentUser(true);
        tipUser.setLeft(true).setImageResDrawableId(R.drawable.tip);

        UserBean meUser = new UserBean("me", "", left, "Me");
        meUser.setImageResDrawableId(R.drawable.ic_avatar_add);
        userBeanList.addAll(Arrays.asList(tipUser, meUser));
        // The template's original list is left unchanged; the template now holds a new list that
        // ends with the tip and "me" users.
        dialogTemplate.setUsers(userBeanList);

        // The intro line borrows the speaker and start time of the first line of the first group,
        // and takes the template description, its translation and the media thumbnail.
        DialogBean dialogBean = dialogTemplate.getDialogs().get(0).get(0);
        introDialog = new DialogBean(
                dialogBean.getUser(),
                0,
                dialogBean.getStartTime(),
                dialogTemplate.getDescription(),
                ""
        ).setTranslationText(dialogTemplate.getLocaleDescription()).setIntroduction(true)
                .setIntroName(getIntroName())
                .setImage(dialogTemplate.getMedia().getThumb());
    }

    /**
     * Shows only the intro line, which findViewInterface must have built.
     */
    public void getDialogGroups() {
        getView2().showLesson(toDialogItem(introDialog));
    }

    /**
     * Called from seekTo once the armed time is reached. It shows the first page's result sentence
     * of the current line as the user's line, timed at that line's end time. It also gives the
     * first line of the first group the media thumbnail when that line has no image.
     */
    private void showFilledSentence() {
        DialogBean dialogBean = dialogTemplate.getDialogs().get(groupIndex).get(dialogIndex);
        StoryPage storyPage = dialogBean.getPages().get(0);
        Sentence sentence = storyPage.getSentence();
        String result = sentence.getResult();
        double endTime = dialogBean.getEndTime();
        DialogBean userFilledDialog =
                new DialogBean("me", endTime, endTime, result, sentence.getImage())
                        .setTranslationText(sentence.getTranslationResult())
                        .setPauseRequired(true)
                        .setFormatContent(result)
                        .setNextInstruction(true);

        DialogBean introDialogBean = dialogTemplate.getDialogs().get(0).get(0);
        if (TextUtils.isEmpty(introDialogBean.getImage())) {
            introDialogBean.setImage(dialogTemplate.getMedia().getThumb());
        }
        getView2().showLesson(toDialogItem(userFilledDialog));
    }

    /**
     * A blank is either a %s placeholder or five underscores.
     */
    private boolean hasBlank(Sentence sentence) {
        String result = sentence.getResult();
        return result.contains("%s") || result.contains("_____");
    }

    public int getPlaybackDirection() {
        return groupIndex;
    }

    public int getPageIndex() {
        return dialogIndex;
    }

    public DialogBean createPhraseBean(int index, int pageIndex) {
        DialogBean dialogBean = dialogTemplate.getDialogs().get(groupIndex).get(dialogIndex);
        double endTime = dialogBean.getEndTime();
        List<StoryPage> storyPages = dialogBean.getPages();
        StoryPage storyPage = storyPages.get(pageIndex);
        Sentence sentence = storyPage.getSentence();
        String sentenceStr = sentence.getSentence();

        DialogBean answerDialog = null;
        int count = storyPages.size();
        // On the last of several pages, a blank sentence whose previous page has no blank gets
        // that page's sentence as its tip. When both pages have blanks the result stays null. A
        // last page without a blank gives a plain completed line.
        if (pageIndex == count - 1 && count > 1) {
            if (hasBlank(sentence)) {
                Sentence sentence2 = storyPages.get(pageIndex - 1).getSentence();
                boolean hasBlank = hasBlank(sentence2);
                if (!hasBlank) {
                    answerDialog =
                            new DialogBean("me", endTime, endTime, sentenceStr, sentence.getImage())
                                    .setPauseRequired(true)
                                    .setFormatContent(sentenceStr)
                                    .setNextInstruction(true)
                                    .setBlankComplete(true)
                                    .setHasTip(true)
                                    .setTip(sentence2.getSentence())
                                    .setPauseRequired(false)
                                    .setTipTranslation(sentence2.getTranslationSentence());
                }
            } else {
                answerDialog =
                        new DialogBean("me", endTime, endTime, sentenceStr, dialogBean.getImage());
                answerDialog.setBlankComplete(true);
            }
        } else {
            // Not the last page, or the only page: a blank sentence gives a plain line, and
            // otherwise the next page's sentence becomes the prompt.
            String result = sentence.getResult();
            if (hasBlank(sentence)) {
                answerDialog =
                        new DialogBean("me", endTime, endTime, sentenceStr, dialogBean.getImage());
            } else if (pageIndex + 1 < storyPages.size()) {
                // 没有空的 只显示提示
                Sentence sentence2 = storyPages.get(pageIndex + 1).getSentence();
                // %s becomes five underscores so the prompt shows a gap, e.g. "My name is %s"
                // becomes "My name is _____".
                result = sentence2.getResult().replaceAll("%s", "_____");
                answerDialog =
                        new DialogBean("me", endTime, endTime, result, sentence2.getImage())
                                .setPauseRequired(true)
                                .setFormatContent(result)
                                .setNextInstruction(true);
                answerDialog.setHasTip(true).setTip(sentence.getSentence()).setTipTranslation(sentence.getTranslationSentence());
            } else {
                boolean b = hasBlank(sentence);
                if (!b) {
                    answerDialog =
                            new DialogBean("me", endTime, endTime, sentenceStr, dialogBean.getImage());
                }
            }
        }
        return answerDialog;
    }

    /**
     * Counts steps as the sum of each page type's pageSteps, walking groups, then lines, then
     * pages.
     */
    private int countDialogSteps(List<ArrayList<DialogBean>> dialogs) {
        int steps = 0;
        for (ArrayList<DialogBean> dialog : dialogs) {
            steps += countBeanSteps(dialog);
        }
        return steps;
    }

    private int countBeanSteps(List<DialogBean> dialog) {
        int steps = 0;
        for (DialogBean dialogBean : dialog) {
            steps += countPageSteps(dialogBean.getPages());
        }
        return steps;
    }

    private int countPageSteps(List<StoryPage> pages) {
        int steps = 0;
        for (StoryPage page : pages) {
            steps += page.getTypeNum().pageSteps();
        }
        return steps;
    }

    @Override
    public int getTemplateSteps() {
        return ((AudioGuideTemplate) template).getTemplateSteps();
    }

    public int getStepProgress(int groupIndex, int pageIndex) {
        final int lastLessonSteps;
        List<DialogTemplate> dialogs = ((AudioGuideTemplate) template).getDialogTemplates();
        int previousProgress = 0;
        // Here the parameter groupIndex picks the dialog template and hides the field; the current
        // group and line come from getPlaybackDirection and getPageIndex. subList throws when an
        // index exceeds its list's size.
        List<DialogTemplate> previousTemplates = dialogs.subList(0, groupIndex);
        for (DialogTemplate lessonTemplate : previousTemplates) {
            previousProgress += countDialogSteps(lessonTemplate.getDialogs());
        }

        int groupProgress = 0;
        int currentDirection = getPlaybackDirection();
        List<ArrayList<DialogBean>> lessonDialogBean = dialogs.get(groupIndex).getDialogs();
        groupProgress += countDialogSteps(lessonDialogBean.subList(0, currentDirection));

        int pageProgress = 0;
        int currentPageIndex = getPageIndex();
        List<DialogBean> beansPages = lessonDialogBean.get(currentDirection);
        pageProgress += countBeanSteps(beansPages.subList(0, currentPageIndex));

        List<StoryPage> storyPages = beansPages.get(currentPageIndex).getPages().subList(0, pageIndex);
        lastLessonSteps = countPageSteps(storyPages);

        return previousProgress + groupProgress + pageProgress + lastLessonSteps;
    }

    @Override
    public DialogTemplate getDialogTemplate() {
        return dialogTemplate;
    }

    /**
     * Locale.ENGLISH keeps the number in ASCII digits, so index 0 gives the translated tip
     * followed by " 1".
     */
    private String getIntroName() {
        Context context = this.context.getApplicationContext();
        String tip = LocaleManager.getInstance().translate(context, "activity_guide_tip");
        return String.format(Locale.ENGLISH, tip + " %d", templateIndex + 1);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disarms the trigger so a later seekTo cannot call showFilledSentence after teardown.
        clearTriggerTime();
        template = null;
    }

    @Override
    public List<Double> getGroupStartTimes() {
        return super.getGroupStartTimes();
    }

    @Override
    public List<UserBean> getUsers2() {
        return super.getUsers2();
    }

    @Override
    public List<DialogBean> getAllDialogs() {
        return super.getAllDialogs();
    }

    @Override
    public void seekTo(float time) {
        super.seekTo(time);
        // Fires only when a trigger above 0 is armed and playback has reached it. For example,
        // trigger 12.5 and playback 12.6 show the filled sentence and disarm, so it shows once for
        // each arming.
        if (Float.compare(this.triggerTime, 0) > 0 && Float.compare(playbackTime, this.triggerTime) >= 0) {
            showFilledSentence();
            clearTriggerTime();
        }
    }

    private void clearTriggerTime() {
        Timber.d(">>> TriggerTime cleared", new Object[0]);
        this.triggerTime = -1f;
    }

    /**
     * Arms the time that seekTo compares against; a value at or below 0 never fires.
     */
    public void findGroupIndex(float time) {
        Timber.d(">>> TriggerTime : %.2f setup to load the next phrase item", time);
        this.triggerTime = time;
    }

    /**
     * Returns the selected dialog template rather than the whole guide; getTemplateSteps is
     * overridden to keep counting the whole guide.
     */
    @Override
    public BaseTemplate getTemplateAs() {
        return getDialogTemplate();
    }
}
