/*
 * Runs an audio-only guided dialogue screen on top of DialogueActivity. A GuideDialogPresenter,
 * built for the tip named by the "index_tip" extra, serves as both presenter and dialogue source.
 * Playback starts two seconds late, and each shown dialogue line is marked selected. Lines that
 * need input pause the player, and startSentenceActivity opens SentenceDynamicRolePlayActivity for
 * a result with request code 238. A successful result appends the user's phrase as a new item and
 * advances the toolbar progress bar. After a tip's last dialogue the screen relaunches itself on
 * the next tip, and after the final tip it defers to the parent's next-template logic with a score
 * bundle.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databundle.AudioScoreBundle;
import com.ef.newlead.data.model.template.AudioGuideTemplate;
import com.ef.newlead.data.model.template.DialogBean;
import com.ef.newlead.data.model.template.DialogTemplate;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.dialog.AudioAdapter;
import com.ef.newlead.ui.widget.ActivityProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.AvatarPicker;
import unnamed.BaseViewPresenter;
import unnamed.DialogItem;
import unnamed.DialoguePresenter;
import unnamed.GuideDialogPresenter;
import unnamed.LessonManager;
import unnamed.Logger;
import unnamed.UiUtils;

public class AudioGuideActivity extends DialogueActivity {
    /**
     * Input step within the current dialogue group. It starts at -1, so the increment in
     * startSentenceActivity makes the first step 0, and showPlayback resets it to -1 whenever the
     * group changes.
     */
    private int stepIndex = -1;
    /**
     * Tip shown by this screen, read in createTemplate. goToNextTemplate advances it up to
     * dialogCount - 1.
     */
    private int tipIndex;
    /**
     * True while the current item waits for user input with the player paused; set in showLesson.
     */
    private boolean audioFinished;
    /**
     * Last group index reported to showPlayback, starting at 0; any change resets stepIndex.
     */
    private int groupIndex = 0;
    private ActivityProgressBar progressBar;
    /**
     * Created lazily by getThumbLoader and released in onDestroy. It stays null until a thumbnail
     * is first picked, and onActivityResult skips it while null.
     */
    private AvatarPicker thumbLoader;
    /**
     * Kept as a field so onDestroy can detach it from the picker. It forwards the picked bitmap to
     * onThumbLoaded.
     */
    private AvatarPicker.AvatarCallback thumbCallback = new AvatarPicker.AvatarCallback() {
        @Override
        public void onAvatarReady(Bitmap avatar) {
            AudioGuideActivity.this.onThumbLoaded(avatar);
        }
    };
    /**
     * Number of dialogue templates, meaning tips, in this guide. It is read after super.onCreated
     * has given the template to the presenter.
     */
    private int dialogCount;

    @Override
    protected DialoguePresenter createDialoguePresenter() {
        return createTemplate();
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return createTemplate();
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected String getThumbPath() {
        // Takes the thumbnail name from the presenter's dialogue template and resolves it to the
        // cached file under this lesson's id.
        DialogTemplate template = getAudioTemplate().getDialogTemplate();

        File cachedFile = AppFileUtils.getCachedFile(this, lesson.getId(), template.getMedia().getThumb());
        return cachedFile.getAbsolutePath();
    }

    protected GuideDialogPresenter createTemplate() {
        // Defaults to tip 0 when the extra is absent.
        tipIndex = getIntent().getIntExtra("index_tip", 0);
        Logger.debug(">>> Tip index : %d", tipIndex);
        return new GuideDialogPresenter(this, this, tipIndex);
    }

    @Override
    public void onCreated() {
        // Set before super.onCreated so that the lesson load in BaseLessonActivity.onCreated reads
        // from disk cache only.
        cacheStrategy = LessonManager.CacheMode.DISK_CACHE_ONLY;
        autoHideToolbar = false;
        super.onCreated();
        // Get dialog template count
        dialogCount = ((AudioGuideTemplate) ((DialoguePresenter) presenter).getTemplate()).getDialogTemplates().size();
    }

    @Override
    protected void readAudioFlag() {
        // This screen is always audio-only; nothing is read from the intent.
        audioOnly = true;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // The bar must exist before updateProgress writes to it. With stepIndex still -1, the
        // first call shows the progress for step 0 of this tip.
        setupProgressBar();
        updateProgress();
        getPlayer().setNavigationRemoved(false);
        bottomBar.setVisibility(View.GONE);
        skipLayout.setVisibility(View.GONE);

        getAudioTemplate().getDialogGroups();
    }

    private void setupProgressBar() {
        // The cast below assumes the container's layout params are FrameLayout.LayoutParams; the
        // container then gets a 56dp top margin.
        progressBar = new ActivityProgressBar(getApplicationContext());
        toolbar.addView(progressBar);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activityContainer.getLayoutParams();
        params.setMargins(0, UiUtils.dpToPixels(getApplicationContext(), 56), 0, 0);
        activityContainer.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on toolbar having been set by super.onCreate.
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
    }

    @Override
    protected void createAdapter() {
        super.createAdapter();
        // Set after the parent builds adapter, because the listeners are attached to that
        // instance.
        adapter.setNextClickListener(AudioGuideClickListener.create(this));
        adapter.setAvatarClickListener(AudioGuideDoneListener.create(this));
    }

    // entry point for the listener classes of this package
    static void pickThumb(AudioGuideActivity activity) {
        // Creates the picker on first use and opens its chooser. The picked image returns through
        // onActivityResult and then thumbCallback.
        activity.getThumbLoader().showChooser();
    }

    final AvatarPicker getThumbLoader() {
        // Built once and reused, with thumbCallback attached at creation.
        if (thumbLoader == null) {
            thumbLoader = AvatarPicker.ofActivity(this).setCallback(thumbCallback);
        }
        return thumbLoader;
    }

    private void updateProgress() {
        // Passing stepIndex + 1 maps -1 (no input yet) to 0 and a finished step 0 to 1. The bar
        // shows that value over the lesson's total step count.
        int progress = getAudioTemplate().getStepProgress(tipIndex, stepIndex + 1);
        int total = getAudioTemplate().getTemplateSteps();
        progressBar.setProgress(progress, total);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // entry point for the delayed task
    static void beginPlaybackDeferred(AudioGuideActivity activity) {
        // Reaches the parent's playback start, bypassing this class's delayed override.
        activity.superBeginPlayback();
    }

    /**
     * Posting on the list view runs the task on the main thread after the delay.
     */
    @Override
    protected void beginPlayback() {
        // defer the parent implementation by two seconds
        list.postDelayed(AudioGuideTask.create(this), 2000);
    }

    /**
     * Increments stepIndex before launching, so the extras describe the step being entered. The
     * activity's own intent object is reused, so lesson extras carry over and the added extras
     * stay on it. onActivityResult matches request code 238.
     */
    final void startSentenceActivity() {
        stepIndex++;
        Intent intent = getIntent();
        intent.setClass(this, SentenceDynamicRolePlayActivity.class);
        intent.putExtra("mode_query", true);
        intent.putExtra("index_tip", tipIndex);
        intent.putExtra("start_step_index", getAudioTemplate().getStepProgress(tipIndex, stepIndex));
        intent.putExtra("lesson_template_steps", getAudioTemplate().getTemplateSteps());
        intent.putExtra("page_index", stepIndex);
        intent.putExtra("dialog_grp_index", getAudioTemplate().getPlaybackDirection());  // group index
        intent.putExtra("dialog_index", getAudioTemplate().getPageIndex());  // pos in group
        startActivityForResult(intent, 238);
        overridePendingTransition(0, 0); // zero anim
    }

    @Override
    public void showLesson(DialogItem item) {
        // Marks the item selected before the parent shows it, then redraws the whole list so the
        // selection appears.
        item.setSelected(true);
        super.showLesson(item);

        adapter.notifyDataSetChanged();

        // The cast assumes getPlayer returns an AudioAdapter here.
        AudioAdapter ad = (AudioAdapter) getPlayer();

        // Input items hide the play button, lock the controls and pause. Other items show the
        // controls and resume through start2.
        if (item.isPauseRequired()) {
            // waiting for user input
            audioFinished = true;
            ad.setPlayButtonVisible(false).setControlsEnabled(false).pause();
        } else {
            audioFinished = false;
            ad.setPlayButtonVisible(true).setControlsEnabled(true).start2();
        }
    }

    private void resetStep() {
        stepIndex = -1;
    }

    @Override
    public void showPlayback(DialogItem item, int direIndex, int posInGrp, float start) {
        Logger.trace(">>> New item added in group : %d, index : %d", direIndex, posInGrp);

        // A new group restarts step counting. For example, moving from group 0 to 1 sets stepIndex
        // back to -1, so the next input step is 0 again.
        if (groupIndex != direIndex) {
            resetStep();
            groupIndex = direIndex;
        }

        getAudioTemplate().findGroupIndex(start);
    }

    private GuideDialogPresenter getAudioTemplate() {
        // The cast holds because createPresenter returns a GuideDialogPresenter.
        return (GuideDialogPresenter) presenter;
    }

    @Override
    public void setSpeed(float start) {
        super.setSpeed(start);
    }

    /**
     * Restarts this same activity on tip i at page 0, dialogue 0, without animation, and finishes
     * the current instance. Other extras on the reused intent carry over.
     */
    private void openTip(int i) {
        Intent intent = getIntent();
        intent.setClass(this, AudioGuideActivity.class);
        Logger.debug(">>> tip index : %d", i);
        intent.putExtra("index_tip", i);
        intent.putExtra("page_index", 0);
        intent.putExtra("dialog_index", 0);
        this.startActivity(intent);
        overridePendingTransition(0, 0); // zero anim
        finish();
    }

    @Override
    public boolean goToNextTemplate() {
        // Returns false while tips remain, because the screen restarts on the next one. With
        // dialogCount 3, tips 0 and 1 reopen on tips 1 and 2. Tip 2 disables the dialogue list and
        // returns the parent's result instead.
        boolean finished = true;
        // increase tip index and goto page 0 dialog playing page
        if (tipIndex < dialogCount - 1) {
            tipIndex++;
            openTip(tipIndex);
            finished = false;
        } else {
            setDialogueListEnabled(false);
            finished = super.goToNextTemplate();
        }
        return finished;
    }

    @Override
    protected Serializable createLessonBundle() {
        String lessonId = lesson.getId();
        ArrayList<String> audioPaths = new ArrayList<String>();
        List<String> imgPaths = new ArrayList<String>();
        // The cast assumes the lesson's activity at templateIndex is an AudioGuideTemplate.
        AudioGuideTemplate template = (AudioGuideTemplate) lesson.getActivities().get(templateIndex);

        // fill thumb
        try {
            List<DialogTemplate> templateList = template.getDialogTemplates();
            if (templateList != null && templateList.size() > 0) {
                DialogTemplate groupTemplate = templateList.get(0);
                DialogBean bean = groupTemplate.getDialogs().get(0).get(0);
                String thumb = groupTemplate.getMedia().getThumb();
                File file = AppFileUtils.getCachedFile(this, lesson.getId(), thumb);
                imgPaths.add(file.getAbsolutePath());
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            throw new IllegalArgumentException(String.format("AudioGuideTemplate %s structure is not well defined", lessonId));
        }

        int totalCount = template.getTemplateSteps();
        int userId = NewLeadApplication.getInstance().getEventBusRegistry().getScoredSteps();

        return new AudioScoreBundle(templateIndex, lessonId, userId, totalCount, audioPaths)
                .setImageRelativePaths(imgPaths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Receive thumb
        if (thumbLoader != null) {
            // The avatar dimension serves as both width and height, giving a square target.
            int size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
            thumbLoader.onActivityResult(requestCode, resultCode, data, size, size);
        }

        // Runs only when the sentence screen completes; a cancelled step is opened again next time.
        if (requestCode == 238 && resultCode == RESULT_OK) {
            // update input in group contents
            DialogBean groupBean = getAudioTemplate().createPhraseBean(tipIndex, stepIndex);

            // last item pos
            int last = adapter.getItemCount() - 1;
            // Redraws the row that was last before the new item is added; with 5 rows, that is row
            // 4.
            adapter.notifyItemChanged(last);
            DialogItem newItem = new DialogItem(groupBean, false, Color.BLACK);
            // Goes through showLesson so the new item is selected and the pause-or-play rule
            // applies to it.
            showLesson(newItem);

            // progress {stepProgress}/{stepCount}, {currentStepProgress}/{totalStepCount}
            updateProgress();
        } else if (requestCode == 238) {
            stepIndex--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear thumb callback
        if (thumbLoader != null) {
            // Detaching the callback stops a late picker result from calling into this destroyed
            // activity.
            thumbLoader.setCallback(null);
        }
    }

    private void onThumbLoaded(Bitmap photo) {
        // Redraws every row, then starts the data manager's avatar upload.
        adapter.notifyDataSetChanged();
        getDataManager().uploadAvatar(null);
    }

    /**
     * Lets the static beginPlaybackDeferred reach the parent implementation, since a static method
     * cannot call super.
     */
    private void superBeginPlayback() {
        super.beginPlayback();
    }

}
