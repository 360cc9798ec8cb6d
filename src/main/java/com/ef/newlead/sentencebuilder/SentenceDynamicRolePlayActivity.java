/*
 * Drives sentence-builder lesson pages: for each step it looks up the page, shows a matching
 * interaction (word, letter or list gap-fill, sentence recording, or spoken multiple choice) in
 * the ASR wrapper, and updates the progress bar. Plain gap-fills and multiple choice report back
 * through interactionListener and move on. Their ASR variants first switch the same page to a
 * SENTENCE_ASR recording view. For image templates stepIndex grows by one per shown interaction
 * and is wound back before that switch, so a gap-fill and its recording share one step. Launch
 * extras set the starting progress, and a non-negative page_index makes advanceEvent finish the
 * activity with RESULT_OK. Score events are re-posted as StyleEvents and mark the step passed or
 * failed.
 */
package com.ef.newlead.sentencebuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;
import com.ef.newlead.sentencebuilder.interaction.BaseInteractionView;
import com.ef.newlead.sentencebuilder.interaction.GapListSelectionContainer;
import com.ef.newlead.sentencebuilder.interaction.GapTextFillContainer;
import com.ef.newlead.sentencebuilder.interaction.GapWordSpellingContainer;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;
import com.ef.newlead.ui.activity.lesson.TaskBuilderIntroActivity;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayAudio;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.LessonIntents;
import unnamed.Logger;
import unnamed.RolePlayPresenter;
import unnamed.ScoreEvent;
import unnamed.StyleEvent;

public class SentenceDynamicRolePlayActivity extends RolePlayActivity
        implements GapListSelectionContainer.GapListSelectionListener, BaseInteractionView.Listener {

    /**
     * A checked answer shows its result and score, as a said sentence does; next then moves on.
     */
    final AsrMultipleChoiceContainer.OnAnswerCheckedListener multipleChoiceListener = this::showAsrResult;
    /**
     * Step the progress bar counts up to; onStepReplayed and updateActivityProgress clamp it to
     * zero or above.
     */
    int pageStepIndex;
    /**
     * stepIndex saved when an ASR gap-fill is answered; a two-step SENTENCE_ASR view shows the
     * image of step pendingStepIndex - 1, floored at 0, so the initial -1 gives step 0.
     */
    int pendingStepIndex = -1;
    /**
     * Sentence ids chosen on multiple-sentence pages, in order and sent in the lesson bundle; an
     * id equal to the last one stored is not added again, so A, A, B gives [A, B] but A, B, A
     * stays [A, B, A].
     */
    List<String> asrSentenceIds = new LinkedList<>();
    /**
     * True after a skip or a plain advance, false after an ASR gap-fill answer or a replay;
     * getStepsUpTo and the two-step progress check read it.
     */
    boolean skipped;
    boolean multipleChoiceTipsShown;
    /**
     * Counts advanceEvent calls; AudioGuide progress adds it to startStepIndex, and a forced
     * advance finishes only once it reaches 2.
     */
    private int eventCount = 0;
    /**
     * Cleared by onAnswerFinished and set again by onProgressDone; resetCountryLock returns it.
     */
    private boolean inputEnabled = true;
    /**
     * From the page_index extra, -1 when absent; advanceEvent finishes the activity only when it
     * is zero or more.
     */
    private int pageIndex;
    private int startStepIndex;
    private int templateStepCount;
    /**
     * Container now on screen, or null for a recording view or an unhandled type; onResume and
     * onPause act on it only when it is a multiple-choice container.
     */
    private BaseInteractionView currentInteraction;

    /**
     * Set by onStepReplayed and cleared by the next two-step progress update, which then counts
     * from stepIndex and subtracts one.
     */
    private boolean replay;
    private boolean spellingHintShown;
    private StoryPage currentPage;
    // moves on to the next step, or finishes once every step has been shown
    BaseInteractionView.Listener interactionListener = position -> {
        skipped = true;
        // A non-forced advance finishes right away when page_index was given; only otherwise does
        // the step move on.
        if (!advanceEvent(false)) {
            // goToNextTemplate runs only once stepIndex has reached the step count. Before that, the
            // current step is shown.
            if (stepIndex >= ((RolePlayPresenter) this.presenter).getElementCount()) {
                goToNextTemplate();
            } else {
                goToStep();
            }
        }
    };

    @Override
    protected RolePlayPresenter createRolePlayPresenter() {
        // Both factories build a new manager on each call; getSentenceBuilderManager casts
        // presenter back to that type.
        return createSentenceBuilderManager();
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return createSentenceBuilderManager();
    }

    public boolean resetCountryLock() {
        return inputEnabled;
    }


    /**
     * Shows the interaction for the current stepIndex by running onStepCompleted on it.
     */
    final void goToStep() {
        onStepCompleted(stepIndex);
    }


    @Override
    protected void applyTransitions() {
        // A launch with mode_query set opens without the inherited transition.
        if (!getIntent().getBooleanExtra("mode_query", false)) {
            super.applyTransitions();
        }
    }

    @Override
    protected boolean createStatusBarSpacer() {
        return getSentenceBuilderManager().isAsrRequired();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Read once here; the multiple-choice case sets it, and the preference, when the tips are
        // dismissed, so the tips appear only until the first dismissal.
        multipleChoiceTipsShown = getPreferences().getBoolean("ASR_MULTIPLE_CHOICE_TIPS_SHOWN");
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            // Extras are read before super.setupToolbar; each becomes -1 when its extra is
            // missing, and a null intent leaves all three at 0.
            pageIndex = intent.getIntExtra("page_index", -1);
            startStepIndex = intent.getIntExtra("start_step_index", -1);
            templateStepCount = intent.getIntExtra("lesson_template_steps", -1);
        }

        // currentPage is set here so it is non-null for updateActivityProgress's two-step branch,
        // which dereferences it.
        currentPage = getSentenceBuilderManager().getPage(0);
        super.setupToolbar(savedInstanceState);
        spellingHintShown = getPreferences().getBoolean("SPELLING_HINT_SHOWN");

        // Image templates show their first step straight away; others send every interaction
        // result to onItemSelected, which resets the step.
        if (hasSentenceBuilderImage()) {
            goToStep();
        } else {
            interactionListener = this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a multiple-choice container is registered again on resume; other interactions need
        // nothing here.
        if (currentInteraction instanceof AsrMultipleChoiceContainer) {
            ((AsrMultipleChoiceContainer) currentInteraction).registerListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops multiple-choice playback when the screen is left; getConfig below does the same.
        stopInteractionPlayback();
    }

    private void stopInteractionPlayback() {
        if (currentInteraction instanceof AsrMultipleChoiceContainer) {
            ((AsrMultipleChoiceContainer) currentInteraction).stopPlaying();
        }
    }

    @Override
    protected void getConfig() {
        super.getConfig();
        stopInteractionPlayback();
    }

    @Override
    protected void onStepReplayed() {
        // A replay counts from the current stepIndex, floored at 0, clears skipped, and sets
        // replay so the next progress update subtracts one.
        pageStepIndex = stepIndex;
        pageStepIndex = Math.max(0, pageStepIndex);
        currentPage = getSentenceBuilderManager().getPage(pageStepIndex);
        skipped = false;
        replay = true;
    }

    @Override
    protected void updateActivityProgress() {
        final TemplateType type = ((RolePlayPresenter) this.presenter).getTemplateType();

        // AudioGuide shows start step plus events so far: with startStepIndex 4 and eventCount 2
        // the bar reads 6 of templateStepCount.
        if (type.equals(TemplateType.AudioGuide)) {
            final int progress = startStepIndex + eventCount;
            activityProgressBar.setProgress(progress, templateStepCount);
        } else if (type.equals(TemplateType.AudioDualRolePlay)) {
            final SentenceBuilderManager manager = getSentenceBuilderManager();
            final int totalSteps = manager.getTotalSteps();
            final int size = manager.getPages2().size();
            // stepIndex is capped at the last page, so with 5 pages and stepIndex 7 the bar reads
            // startStepIndex + 4.
            final int progress = startStepIndex + Math.min(size - 1, stepIndex);
            activityProgressBar.setProgress(progress, totalSteps);
        } else {
            final SentenceBuilderManager manager = getSentenceBuilderManager();
            if (manager.hasTwoStepAsr()) {
                // Outside a replay the step before stepIndex is counted: stepIndex 3 counts up to
                // 2, and stepIndex 0 gives -1, which the clamp turns into 0.
                if (replay)
                    pageStepIndex = stepIndex;
                else
                    pageStepIndex = stepIndex - 1;
                pageStepIndex = Math.max(0, pageStepIndex);
                int progress = manager.getStepsUpTo(pageStepIndex, skipped);
                final int total = manager.getTotalSteps();
                Logger.info(">>> progress %d/%d", progress, total);
                if (currentPage.hasTwoStepAsr() &&
                        stepIndex == 0 && !skipped) {
                    // true if two step asr, page has just loaded, never skipped
                    progress -= 1;
                    activityProgressBar.setProgress(progress, total);
                } else {
                    // A replay counts one step less, so getStepsUpTo 5 shows as 4 of total.
                    if (replay) {
                        progress -= 1;
                        Logger.info(">>> progress %d/%d -> due to replay", progress, total);
                    }
                    activityProgressBar.setProgress(progress, total);
                }
                // replay holds for one progress update only.
                if (replay) {
                    replay = false;
                }
            } else {
                super.updateActivityProgress();
            }
        }
    }

    /**
     * Counts the event and refreshes progress, then finishes with RESULT_OK and returns true when
     * page_index was given. A plain call finishes at once; a forced call waits for the second
     * event: with pageIndex 2 the first forced call (eventCount 1) returns false and the next
     * (eventCount 2) finishes. Callers move on themselves only on false.
     */
    boolean advanceEvent(final boolean force) {
        boolean ended = false;
        eventCount++;
        updateActivityProgress();

        if ((!force || eventCount >= 2) && pageIndex >= 0) {
            Logger.debug(">>><<< Next Event captured by the Main Activity");
            setResult(Activity.RESULT_OK);
            finish();

            ended = true;
        }

        return ended;
    }


    /**
     * True when the current template's type carries a sentence-builder image.
     */
    final boolean hasSentenceBuilderImage() {
        return getSentenceBuilderManager().getTemplate().getType().hasSentenceBuilderImage();
    }

    @Override
    protected void onStepCompleted(final int index) {
        // Read again on each step, since the spelling container's completion listener may have
        // stored it since the last read.
        spellingHintShown = getPreferences().getBoolean("SPELLING_HINT_SHOWN");
        final StoryPage page = getStoryPage(index);
        final PageType type = page.getTypeNum();
        currentPage = page;
        pageStepIndex = stepIndex;

        // Pages with no known type are passed over: an image template leaves for the next
        // template, and any other template resets the step.
        if (type == null) {
            Logger.warn(">>> Unknown page type detected, skipped for now. Template index : %d", templateIndex);
            if (template.getType().equals(TemplateType.SentenceBuilderImage)){
                goToNextTemplate();
            }else{
                resetStep(true);
            }
        } else {
            final TemplateType templateType = ((RolePlayPresenter) this.presenter).getTemplate().getType();
            // Image templates show the page's image before its interaction.
            if (hasSentenceBuilderImage()) {
                showStepImage(index);
            }

            showInteraction(page, type, templateType);
        }
    }

    void showInteraction(StoryPage page, PageType type, TemplateType templateType) {
        // Removes the previous interaction's views before the new ones are added.
        getAsrWrapper().removeAllViews();

        Logger.verbose(">>><<< current stepIndex : %d when doing %s", stepIndex, type);

        // For ASR gap-fills: once answered, the same page switches to a SENTENCE_ASR recording
        // view instead of moving on, unless advanceEvent has finished the activity.
        final BaseInteractionView.Listener typeListener = position -> {
            Logger.info(">>> Item selected pos: %d", position);
            skipped = false;
            if (!advanceEvent(true)) {
                if (hasSentenceBuilderImage()) {
                    // Undoes this call's own stepIndex++ so the nested showInteraction below,
                    // which adds one again, keeps the gap-fill and its recording on one step:
                    // shown at step 2, stepIndex is 3, drops to 2 here and returns to 3.
                    stepIndex--;
                }
                pendingStepIndex = stepIndex;
                if (page.isMultipleSentenceAsr()) {
                    Logger.verbose(">>> MultipleSentenceAsr current step index: %d", stepIndex);
                    page.setSelectedSentencePosition(position);
                    final String sentenceId = page.getSentenceId();
                    getSentenceBuilderManager().setElementId(stepIndex - 1, sentenceId);
                    // Only an id differing from the last stored one is appended, so answering with
                    // the same sentence twice in a row is recorded once.
                    final int size = asrSentenceIds.size();
                    if (size > 0) {
                        if (!asrSentenceIds.get(size - 1).equals(sentenceId)) {
                            asrSentenceIds.add(sentenceId);
                        }
                    } else {
                        asrSentenceIds.add(sentenceId);
                    }
                    pageStepIndex--;
                    pageStepIndex = Math.max(0, pageStepIndex);
                }
                showInteraction(page, PageType.SENTENCE_ASR, templateType);
            }
        };
        // Snapshot of interactionListener at this call; containers built now keep it even if the
        // field is reassigned later.
        final BaseInteractionView.Listener tmpListener = interactionListener;

        switch (type) {
            case WORDS_FILL_ASR:
            case WORDS_FILL: {
                // Only the ASR variant goes on to a recording view; the plain one moves on through
                // tmpListener.
                final BaseInteractionView.Listener listener = type.equals(PageType.WORDS_FILL_ASR) ? typeListener : tmpListener;
                String instruction = getLocalizedString("activity_sentence_builder_fill_words_instruction");
                // Audio templates get the listen form of the instruction.
                if (templateType.equals(TemplateType.SentenceBuilderAudio)) {
                    instruction = getLocalizedString("activity_sentence_builder_fill_words_listen_instruction");
                }

                final GapTextFillContainer container = new GapTextFillContainer(this, page);
                container.setProgressView(this.asrProgress)
                        .setCaption(getLocalizedString("activity_common_correct"))
                        .setSubtitle(getLocalizedString("activity_common_wrong"))
                        .setTitle(instruction)
                        .setListener(listener)
                        .populate(getAsrWrapper());

                this.asrProgress.setVisibility(View.VISIBLE);
                // The progress view is pointed at the container's recognition view and started;
                // this is the only case here that calls start().
                this.asrProgress.setTarget(container.getRecognitionView());
                this.asrProgress.setResultVisibleNow(true);
                this.asrProgress.start();

                currentInteraction = container;
                break;
            }
            case SENTENCE_ASR: {
                final LinearLayout parent = getAsrWrapper();
                final LayoutInflater inflater = LayoutInflater.from(this);
                // With attachToRoot true, inflate returns the wrapper itself, so bindAsrViews
                // searches the whole wrapper for the recorder views.
                final View content = inflater.inflate(R.layout.view_audio_recognition, parent, true);
                bindAsrViews(content);

                this.asrProgress.setListener(getAsrListener());
                this.asrProgress.setInstruction(getLocalizedString("activity_sentence_builder_record_instruction"));
                this.asrProgress.setVisibility(View.VISIBLE);
                this.asrProgress.setResultVisibleNow(true);

                this.recordSentence.setText(page.getSentenceText());

                if (currentPage.hasTwoStepAsr()) {
                    // With pendingStepIndex 2 the image of step 1 is used; the initial -1 gives
                    // step 0.
                    int index = Math.max(0, pendingStepIndex - 1);
                    // set image following audio sentence
                    // since it has pre-stepped the page, this will set the image
                    // of the pre-stepped page
                    getSentenceBuilderManager().setStepOutput(index);
                    showStepImage(index);
                }

                // A recording view has no container, so onResume and onPause leave it alone.
                currentInteraction = null;

                break;
            }
            case MULTIPLE_SENTENCE_ASR: {
                // Recognition is wired only when the container hands over its view: the shared
                // recorder views are bound, results go to an AsrChoiceRecognitionListener for this
                // container, and the sentence content is hidden while the record button shows.
                final AsrMultipleChoiceContainer container = new AsrMultipleChoiceContainer(this, page, getEventBus())
                        .setListener2(getSentenceBuilderManager());
                container.setViewListener(view -> {
                    bindAsrViews(view);
                    ((RolePlayPresenter) this.presenter).setRecognitionListener(
                            new AsrChoiceRecognitionListener(this, container));
                    asrContentLayout.setVisibility(View.GONE);
                    recordSentence.setVisibility(View.GONE);
                    recordBtn.setActive(true);
                    recordBtn.setVisibility(View.VISIBLE);
                    showRecordHint();
                    asrProgress.setListener(getAsrListener());
                    asrProgress.setVisibility(View.VISIBLE);
                    asrProgress.setResultVisibleNow(true);
                    asrProgress.setInstruction(getLocalizedString("activity_sentence_builder_select_answer_instruction"));
                });
                // Completion uses tmpListener, not typeListener, so a checked answer moves on
                // without a separate recording view.
                container.setListener(tmpListener).setProgressView(asrProgress);
                container.populate(getAsrWrapper());

                // The tips overlay shows on each such page until it is dismissed once; the
                // dismissal is stored in preferences.
                if (!multipleChoiceTipsShown) {
                    showTipsFragment();
                    tipsFragment.setListener(() -> {
                        hideTipsFragment();
                        multipleChoiceTipsShown = true;
                        getPreferences().putBoolean("ASR_MULTIPLE_CHOICE_TIPS_SHOWN", true);
                    });
                }
                currentInteraction = container;
                break;
            }
            case SELECT_FILL_ASR:
            case SELECT_FILL: {
                // Only the ASR variant goes on to a recording view.
                final BaseInteractionView.Listener listener = type.equals(PageType.SELECT_FILL_ASR) ||
                        type.equals(PageType.MULTIPLE_SENTENCE_ASR) ? typeListener : tmpListener;

                final GapListSelectionContainer container = new GapListSelectionContainer(this, page);
                final boolean single = container.hasSingleBlank2();
                // setListener2(this) registers this activity as the container's selection
                // listener.
                container.setListener2(this).setListener(listener).setProgressView(this.asrProgress)
                        .setCaption(getLocalizedString("activity_common_correct"))
                        .setSubtitle(getLocalizedString("activity_common_wrong"));

                // The instruction depends on whether the container has a single blank.
                setSelectInstruction(templateType, single, container);

                container.populate(getAsrWrapper());
                currentInteraction = container;
                this.asrProgress.setVisibility(View.VISIBLE);
                this.asrProgress.setResultVisibleNow(true);
                this.asrProgress.setTarget(container.getRecognitionView());
                break;
            }
            case LETTERS_FILL_ASR:
            case LETTERS_FILL: {
                final BaseInteractionView.Listener listener = type.equals(PageType.LETTERS_FILL_ASR) ? typeListener : tmpListener;
                final GapWordSpellingContainer container = new GapWordSpellingContainer(this, page);
                String instruction = getLocalizedString("activity_sentence_builder_fill_letters_instruction");
                if (templateType.equals(TemplateType.SentenceBuilderAudio)) {
                    instruction = getLocalizedString("activity_sentence_builder_fill_letters_listen_instruction");
                }

                // The spelling hint is enabled only once SPELLING_HINT_SHOWN has been stored,
                // which the completion listener does on completion.
                container.setHintText(getLocalizedString("activity_sentence_builder_hint_spell"))
                        .setHintEnabled(spellingHintShown)
                        .setCompletionListener(() -> getPreferences().putBoolean("SPELLING_HINT_SHOWN", true))
                        .setProgressView(this.asrProgress)
                        .setCaption(getLocalizedString("activity_common_correct"))
                        .setSubtitle(getLocalizedString("activity_common_wrong"))
                        .setTitle(instruction)
                        .setListener(listener)
                        .populate(getAsrWrapper());

                this.asrProgress.setVisibility(View.VISIBLE);
                this.asrProgress.setResultVisibleNow(true);
                this.asrProgress.setTarget(container.getRecognitionView());

                currentInteraction = container;
                break;
            }
            default:
                currentInteraction = null;
                break;
        }

        // Image templates count one step per shown interaction; typeListener winds this back
        // before chaining to the recording view.
        if (hasSentenceBuilderImage()) {
            stepIndex++;
        }
    }

    /**
     * Points the inherited ASR fields at views inside the given view before setHints and
     * initRecorderListeners run; the two hint bubbles are looked up across the whole activity
     * instead.
     */
    void bindAsrViews(View view) {
        asrContentLayout = (FrameLayout) view.findViewById(R.id.asr_content_layout_parent);
        recordBtn = (ButtonRecorder) view.findViewById(R.id.recorder_button);
        microphoneView = (MicrophoneVolumeView) view.findViewById(R.id.microphone_volume);
        audioImage = (ImageView) view.findViewById(R.id.audio_player_img);
        skip = (ImageView) view.findViewById(R.id.skip);

        bubbleReplay = (BubbleTextView) findViewById(R.id.hint_replay);
        bubbleRecord = (BubbleTextView) findViewById(R.id.hint_record);

        setHints();
        initRecorderListeners();

        setAsrWrapperVisible(true);
        asrContentLayout.setVisibility(View.VISIBLE);
        audioImage.setOnClickListener(v -> onPlayMyRecord());
        // skipped is set before onSkip so the progress update it leads to treats the page as
        // skipped.
        skip.setOnClickListener(v -> {
            skipped = true;
            onSkip();
        });

        if (!asrHidden)
            setAsrWrapperVisible(true);

        setControlsVisible(false);
    }

    /**
     * Picks the instruction key from template type and blank count, e.g. SentenceBuilderAudio with
     * one blank gives the select listen instruction; any other template type leaves the key null
     * and the title unchanged.
     */
    private void setSelectInstruction(TemplateType templateType, boolean hasSingleBlank, BaseInteractionView container) {
        String instructionKey = null;
        switch (templateType) {
            case SentenceBuilderImage:
            case ImageTaskBuilder:
                if (hasSingleBlank)
                    instructionKey = "activity_sentence_builder_select_instruction";
                else
                    instructionKey = "activity_sentence_builder_select_words_instruction";
                break;
            case SentenceBuilder:
                if (hasSingleBlank)
                    instructionKey = "activity_sentence_builder_select_answer_instruction";
                else
                    instructionKey = "activity_sentence_builder_select_words_watch_instruction";
                break;
            case SentenceBuilderAudio:
                if (hasSingleBlank)
                    instructionKey = "activity_sentence_builder_select_listen_instruction";
                else
                    instructionKey = "activity_sentence_builder_select_words_listen_instruction";
                break;
        }

        if (!TextUtils.isEmpty(instructionKey))
            setInstruction(container, instructionKey);
    }

    private void setInstruction(BaseInteractionView interactionView, final String localizedstringKey) {
        interactionView.setTitle(getLocalizedString(localizedstringKey));
    }

    @Override
    public void onItemSelected(int position) {
        // Serves as the interaction listener for templates without an image: each completed
        // interaction resets the step, whatever the position.
        resetStep(true);
    }


    @Override
    protected void updateSentenceText() {
        // Known page types draw their own text in showInteraction, so nothing happens for them;
        // unhandled or missing types reset the step.
        final PageType type = getPageType(stepIndex);
        if (type != null) {
            switch (type) {
                case WORDS_FILL:
                case WORDS_FILL_ASR:
                case SENTENCE_ASR:
                case MULTIPLE_SENTENCE_ASR:
                case SELECT_FILL:
                case SELECT_FILL_ASR:
                case LETTERS_FILL:
                case LETTERS_FILL_ASR:
                    break;
                default:
                    resetStep(true);
                    Logger.info(">>> Unhandled page type : %s", type);
            }
        } else {
            resetStep(true);
        }
    }

    @Override
    protected void skipActivity() {
        // Skipping the activity leaves for the next template directly.
        goToNextTemplate();
    }

    @Override
    public void onSkip() {
        // Without an image the step just resets; with one, the skip goes through
        // interactionListener with position -1, as a completed plain interaction would.
        if (!hasSentenceBuilderImage()) {
            resetStep(true);
        } else {
            interactionListener.onItemSelected(-1);
        }
    }

    /**
     * The presenter is taken to be a SentenceBuilderManager, which both factory methods create.
     */
    private StoryPage getStoryPage(final int index) {
        final SentenceBuilderManager sbm = (SentenceBuilderManager) this.presenter;
        return sbm.getPage(index);
    }

    private PageType getPageType(final int index) {
        return getStoryPage(index).getTypeNum();
    }

    @Override
    protected Serializable createLessonBundle() {

        // The bundle carries the total score with the page-step total, the image paths and the
        // chosen ASR sentence ids.
        final String templateId = ((RolePlayPresenter) this.presenter).getTemplateId();
        int totalSteps = getTotalPageSteps();
        return new VideoScoreBundle(this.templateIndex, templateId, this.getTotalScore(), totalSteps)
                .setImageRelativePaths(((RolePlayPresenter) this.presenter).getImagePaths())
                .setAsrItemIds(asrSentenceIds);
    }

    /**
     * Sums each element's page steps by its type: elements worth 1, 2 and 1 steps give 4.
     */
    private int getTotalPageSteps() {
        int totalSteps = 0;
        for (RolePlayElement element : getSentenceBuilderManager().getRolePlayTemplate().getRolePlayElements()) {
            totalSteps += element.getCompatibleType().pageSteps();
        }
        return totalSteps;
    }

    @Override
    protected void reportScore(final int score) {
        final int totalSteps;
        final int roleIndex;
        // Dual role-play reports against the manager's step count and the current role; other
        // templates use the page-step sum and role -1.
        if (((RolePlayPresenter) this.presenter).getTemplateType().equals(TemplateType.AudioDualRolePlay)) {
            totalSteps = getSentenceBuilderManager().getTotalSteps();
            roleIndex = getSentenceBuilderManager().getRoleIndex();
        } else {
            roleIndex = -1;
            totalSteps = getTotalPageSteps();
        }

        // The step recorded is stepIndex at the time of the call.
        NewLeadApplication.getInstance().getEventBusRegistry()
                .recordProgress(score, stepIndex, totalSteps, template.getId(), roleIndex);
    }

    private int getRoleIndexOrNone() {
        return ((RolePlayPresenter) this.presenter).getTemplateType().equals(TemplateType.AudioDualRolePlay) ?
                getSentenceBuilderManager().getRoleIndex() : -1;
    }

    @Override
    protected boolean goToNextTemplate() {
        final TemplateType type = ((RolePlayPresenter) this.presenter).getTemplate().getType();
        boolean result = false;
        switch (type) {

            case ImageTaskBuilder:
                // Image task builders start a new activity, finish and return false. When
                // templateIndex is the last activity the intent is retargeted to the task builder
                // intro with the score bundle: with 3 activities and templateIndex 2, 3 > 2 picks
                // the intro.
                final Intent i = LessonIntents.buildLessonIntentFor(this, lesson, templateIndex + 1);
                if (templateIndex + 1 > lesson.getActivities().size() - 1) {
                    i.setClass(this, TaskBuilderIntroActivity.class)
                            .putExtra("lesson", lesson.getId())
                            .putExtra("templateIndex", templateIndex)
                            .putExtra("lessonBundle", createLessonBundle())
                            .putExtra("scoreType", 1)
                            .putExtra("is_start", false);
                }
                startActivityWithTransition(i, false);
                finish();
                break;
            case AudioDualRolePlay:
                // A further role reopens the same template for the next role with no animation;
                // the last role falls through to the default case.
                if (getSentenceBuilderManager().hasNextRole()) {
                    final Intent intent = LessonIntents.buildRoleIntent(this, lesson, templateIndex, getSentenceBuilderManager().getRoleIndex() + 1);
                    startActivityDirect(intent);
                    overridePendingTransition(0, 0);
                    finish();

                    result = true;
                    break;
                }
                //pass through to super to execute if it's the last role
            default:
                result = super.goToNextTemplate();
                break;
        }

        return result;
    }

    @Override
    public String getImageUrl() {
        // For audio dual role-play the image is the first page image of the current role, resolved
        // to its cached file for this lesson.
        if (this.rolePlayController instanceof RolePlayAudio && getTemplate() instanceof AudioDualRolePlayTemplate) {
            final AudioDualRolePlayTemplate template = (AudioDualRolePlayTemplate) getTemplate();
            final int index = getSentenceBuilderManager().getRoleIndex();
            final String imageUrl = template.getRoles().get(index).getPages().get(0).getImage();
            return AppFileUtils.getCachedFile(this, this.lesson.getId(), imageUrl).getAbsolutePath();
        }

        return super.getImageUrl();
    }

    @Override
    public void onAnswerFinished() {
        inputEnabled = false;
    }

    @Override
    public void onProgressDone() {
        inputEnabled = true;
    }

    protected SentenceBuilderManager createSentenceBuilderManager() {
        return new SentenceBuilderManager(this);
    }

    protected SentenceBuilderManager getSentenceBuilderManager() {
        // A presenter not built by createSentenceBuilderManager makes this cast throw
        // ClassCastException.
        return((SentenceBuilderManager) presenter);
    }

    /**
     * Runs on the main thread. The StyleEvent is published before the step result is recorded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProcessScore(ScoreEvent scoreEvent) {
        Logger.info("Scored on page : %s", scoreEvent.getPageName());
        final int score = scoreEvent.getScore();
        // The style event carries the score with the current step, the page-step total and the
        // role index, -1 outside dual role-play.
        final StyleEvent event = new StyleEvent(template.getId(), score, stepIndex, getTotalPageSteps(), getRoleIndexOrNone());
        getEventBus().post(event);

        // Only a score of exactly 100 passes the step; 99 marks it failed.
        if (score == 100) markStepPassed(stepIndex); else markStepFailed(stepIndex);
    }
}
