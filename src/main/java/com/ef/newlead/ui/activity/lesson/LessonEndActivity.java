/*
 * Shows the end-of-lesson screen: a score header, a review block that may replay the learner's
 * recorded sentences over the lesson media, and continue and try-again buttons that lead to the
 * next lesson, the unit overview, tips or home. onCreated loads the lesson and its last template,
 * setupToolbar styles the buttons and builds the review block, and trackTemplateStart computes the
 * score and asks the presenter to complete the unit. The result comes back through showLessonEnd,
 * which records endType and nextLessonId, picks the button texts and starts the header animation;
 * showDone instead offers to retry completeUnit. When the animation ends, scheduleScrollHints
 * either re-enables the buttons or shows LessonEndOdbFragment if loadBookInfo reports no booking.
 * Sentence-builder reviews share state among the integration callback, SeekProgressListener and
 * the AudioPlayer: dotPositions, currentAudioIndex, needsReload, userVoiceOn and asrStarted.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonEndBean;
import com.ef.newlead.data.model.databean.LessonEndLearned;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonReviewBlock;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.data.model.template.AudioDualRolePlayTemplate;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.ext.LessonEndScoreHeader;
import com.ef.newlead.sentencebuilder.SentenceBuilderManager;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.HomeActivityV2;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.lesson.dialog.AudioAdapter;
import com.ef.newlead.ui.activity.lesson.dialog.MediaAdapter;
import com.ef.newlead.ui.activity.lesson.integration.AudioIntegration;
import com.ef.newlead.ui.activity.lesson.integration.ImageIntegration;
import com.ef.newlead.ui.activity.lesson.integration.IntegrationBase;
import com.ef.newlead.ui.activity.lesson.integration.IntegrationCallback;
import com.ef.newlead.ui.activity.lesson.integration.VideoIntegration;
import com.ef.newlead.ui.fragment.LessonEndOdbFragment;
import com.ef.newlead.ui.view.LessonEndView;
import com.ef.newlead.ui.widget.AudioControlLayout;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.VideoControlLayout;
import com.ef.newlead.ui.widget.VocColumnLayout;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioPlayer;
import unnamed.AudioStore;
import unnamed.BaseViewPresenter;
import unnamed.PreferenceStore;
import unnamed.CompletionListener;
import unnamed.DrawablePosition;
import unnamed.LessonAnimation;
import unnamed.LessonItem;
import unnamed.LessonManager;
import unnamed.LessonPresenter;
import unnamed.LessonStatistics;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PlaybackOptions;
import unnamed.PlaybackOptionsFactory;
import unnamed.ReadyListener;
import unnamed.UiUtils;
import unnamed.ViewExtensionsKt;
import unnamed.CenterBookingHelper;
import unnamed.LocaleManager;

public class LessonEndActivity extends BaseLessonActivity implements LessonEndView, VideoControlLayout.PlaybackStateListener, CompletionListener, ReadyListener {
    /**
     * Fraction of playback, from 0 to 1, above which SeekProgressListener restarts a
     * SentenceBuilder video. The compare is strictly greater, so 0.996 restarts and 0.995 does
     * not. The field is public, static and mutable, so a change applies to every instance.
     */
    public static float restartThreshold = 0.995F;

    private String lessonId;

    /**
     * Set only by showLessonEnd from the response. The values handled are "first", "unit_done",
     * "redo" and "all_done"; while it is empty, continueClick does nothing.
     */
    private String endType;
    private String unitId;
    /**
     * Null or empty means there is no next lesson: resetContinueButton then labels the button home
     * or tips, and continueClick goes to goToUnitOverview. onBackPressed overwrites it with
     * lessonId when redoFlag is set.
     */
    private String nextLessonId;

    /**
     * Package-visible because LessonEndDownloadCallback stores it as the unit id preference once
     * the next lesson has downloaded.
     */
    String nextUnitId;
    private int totalPoints;
    private List<String> imageRelativePaths;

    /**
     * Set in the "redo" case when no next lesson exists; onBackPressed then saves the current
     * lesson as the one to reopen.
     */
    private boolean redoFlag = false;
    /**
     * Set for "unit_done"; onBackPressed then removes this unit's entry from the
     * unit_map_target_lesson map.
     */
    private boolean unitDone = false;

    /**
     * A new instance is created each time showOdbFragment(true) runs, and its finish callback
     * removes that same instance.
     */
    LessonEndOdbFragment odbFragment;

    /**
     * Last activity of the lesson, set in onCreated. Its type decides which review is built:
     * sentence builder, merged audio, or none.
     */
    private BaseTemplate lastTemplate;

    private boolean scrolledToBottom = false;
    /**
     * True while the learner's own recorded voice should play instead of the media.
     * onPlayingChanged sets it to the inverse of media playback; pauseMedia and the audio reset
     * set it back to true. onCompletion hides and restarts the integration when it is false.
     */
    private boolean userVoiceOn = true;

    // 本次媒体 混音 是否已开始 asr
    private boolean asrStarted = false;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * 当前音频回顾中显示的图片
     */
    String displayedTime = "";

    @BindView(R.id.review_layout)
    ConstraintLayout reviewLayout;
    private LinearLayout audioLayoutParent;
    MediaAdapter audioDialog;
    /**
     * Length of the current media in seconds, either reported by the integration or the audio
     * adapter's duration divided by 1000. Progress fractions are multiplied by it to get a time;
     * for example, 0.25 of 12 s is 3 s.
     */
    float mediaDuration;

    private SentenceBuilderManager sentenceBuilder;
    //score
    private VideoScoreBundle scoreBundle;
    private boolean initialized;
    /**
     * Start time of each recorded sentence, taken from the sentence builder, in the same unit as
     * progress * mediaDuration. findSegmentIndex's backward search relies on these values being in
     * ascending order.
     */
    private List<Double> dotPositions;
    /**
     * Mirrors the integration's playing flag through setPlaying and is read back only through
     * isPlaying.
     */
    private boolean mediaPlaying = false;
    //end score

    private AudioPlayer audioPlayer;

    // 记录一下当前已播放的Index
    private int currentAudioIndex = -1;

    @BindView(R.id.lesson_type_info_parent)
    ViewGroup typeInfoParent;

    TextView centerPicText;
    ImageView centerPicImage;

    @BindView(R.id.lesson_end_next_icon)
    ImageView lessonEndNextIcon;
    @BindView(R.id.lesson_end_next_tv)
    TextView lessonEndNextTv;
    /**
     * Full lesson model, loaded by id in onCreated; the activities, review block and images used
     * for setup all come from it.
     */
    Lesson lesson2;
    private LessonManager lessonManager;
    private LessonItem lessonType;
    private LessonStatistics lessonScoreCalculator;

    @BindView(R.id.lessonScoreHeader)
    LessonEndScoreHeader scoreHeader;
    @BindView(R.id.lesson_end_type_layout)
    LinearLayout vocabularyParentLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.continue_action)
    TextView continueAction;
    @BindView(R.id.try_again_action)
    TextView tryAgainAction;

    private LessonAnimation endState;
    /**
     * Score shown in the header, set once in trackTemplateStart and clamped to 1..99. It is
     * separate from the local percentage in onCreated that decides perfectScore.
     */
    private int scorePercent;
    /**
     * Per-template scores passed to completeUnit; kept so that showDone's retry resends the same
     * map.
     */
    Map<String, Integer> activityScores;


    /**
     * Bound to the main looper so the two delayed tasks below run on the UI thread;
     * removePendingCallbacks clears both before navigating away and in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2 s after the header animation for eligible end types. It checks isFinishing and the
     * bound view because it can fire while the activity is already closing.
     */
    private Runnable hasScrolledToBottomTask = () -> {
        if (!isFinishing() && scoreHeader != null) {
            showScoreHeaderAnimation();
        }
    };
    /**
     * Posted 2 s after the header animation only while the preference is unset. Setting the
     * preference here means later lesson ends skip this auto-scroll to the bottom.
     */
    private Runnable startUnlockedHomeTask = () -> {
        if (!isFinishing() && scrollView != null) {
            getPreferences().putBoolean("lesson_end_scrolled_to_bottom", true);
            scrollView.setSmoothScrollingEnabled(true);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    };

    LessonItemInfo nextLessonInfo = null;

    @BindView(R.id.progress_view)
    CheckProgressView progressView;

    private View imageMask;
    /**
     * Set by the callback's setActive and isPlaying and by resetToLastClip. onCompletion calls
     * onTitleLoaded only while it is set, then clears it.
     */
    boolean needsReload;
    ColorfulProgressBar mediaProgressBar;
    FragmentManager fragmentManager;

    /**
     * Connects the media integration to this activity's playback state. setActive and isPlaying
     * both set needsReload, so the next onCompletion calls onTitleLoaded.
     */
    IntegrationCallback integrationCallback = new IntegrationCallback() {
        @Override
        public boolean isActive() {
            return userVoiceOn;
        }

        @Override
        public void setActive(boolean active) {
            userVoiceOn = active;
            needsReload = true;
        }

        @Override
        public boolean isPlaying() {
            needsReload = true;
            return mediaPlaying;
        }

        @Override
        public void setPlaying(boolean playing) {
            mediaPlaying = playing;
        }

        @Override
        public void setDuration(float duration) {
            mediaDuration = duration;
            // For audio, a newly known duration also shows the last clip's image and marks a
            // reload.
            if (mediaIntegration instanceof AudioIntegration) {
                resetToLastClip();
            }
        }

        @Override
        public void reset() {
            // Only audio integrations are rewound to the last image and have their ASR and voice
            // flags reset; other types keep their current state.
            if (mediaIntegration instanceof AudioIntegration) {
                resetToLastClip();
                asrStarted = false;
                userVoiceOn = true;
            }
        }
    };
    /**
     * Created by createIntegration only for the three sentence builder types. It stays null for
     * vocabulary and merged-audio reviews, which is why onStart, pauseMedia and onDestroy check it
     * first.
     */
    IntegrationBase mediaIntegration;

    /**
     * Decided in onCreated from the rounded percent. It hides try again and switches button
     * colors, backgrounds and wording throughout.
     */
    private boolean perfectScore = false;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createLessonPresenter();
    }

    /**
     * Protected and overridable; createPresenter delegates here.
     */
    protected LessonPresenter createLessonPresenter() {
        return new LessonPresenter(this, this);
    }

    /**
     * Sends a completion analytics event; the points value is sent under the action.time key.
     */
    private void trackLessonComplete(int score, int points) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.lessonid", lessonId);
        map.put("action.complete", 1);
        map.put("action.score", score);
        map.put("action.time", points);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_end_v2;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        lessonManager = LessonManager.getInstance();

        final Intent intent = getIntent();
        // The lesson id from the intent feeds getLesson2 and every tracking event, so it must be
        // present.
        lessonId = intent.getStringExtra("lesson");
        // correct unit id when into lesson end directly through LessonOntActivity
        unitId = getPreferences().getString("unit_id");
        // Falls back to the manager's current unit when the stored unit id is missing or empty.
        if (TextUtils.isEmpty(unitId)) {
            unitId = LessonManager.getInstance().getCurrentUnitId();
        }

        // May be null. Later reads of image paths and ASR item ids each check for that.
        scoreBundle = (VideoScoreBundle) intent.getSerializableExtra("lessonBundle");

        // Percent of the finished lesson, rounded: 87.6 becomes 88 and is passed as 0.88 to
        // isPerfectScore. This local variable is separate from the scorePercent field.
        int scorePercent = Math.round(NewLeadApplication.getInstance().getEventBusRegistry().getPercent());
        perfectScore = getDataManager().isPerfectScore((float) scorePercent * 1.0f / 100);

        lesson2 = lessonManager.getLesson2(lessonId);
        lessonType = LessonItem.fromType(lesson2.getLessonType());
        // Statistics built over the template tracker are read here for the tracking event, and
        // again in trackTemplateStart after the tracker is flushed.
        lessonScoreCalculator = new LessonStatistics(getTemplateTracker(), lesson2.getActivities());
        trackLessonComplete(scorePercent, lessonScoreCalculator.getTotalPoints());

        List<BaseTemplate> templates = lesson2.getActivities();
        // The activity list must be non-empty for get to succeed; only a null last element is
        // reported, with the lesson id, below.
        lastTemplate = templates.get(templates.size() - 1);

        if (lastTemplate == null) {
            throw new IllegalArgumentException("Empty template found in lesson : " + lessonId);
        }
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);

        // Clears the window background, so the layout paints the whole screen.
        getWindow().setBackgroundDrawable(null);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black);

        tryAgainAction.setText(getLocalizedString("action_try_again"));
        // A perfect score leaves only the continue button, drawn with white text.
        tryAgainAction.setVisibility(perfectScore ? View.GONE : View.VISIBLE);

        continueAction.setText(getLocalizedString("action_continue"));
        continueAction.setTextColor(perfectScore ? Color.WHITE : Color.BLACK);
        // The review UI is built here, after the bound views exist and before the presenter's
        // result arrives.
        setupReviewBlock();

        // The loading bar stays until showLessonEnd swaps it for the scroll view.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void trackTemplateStart() {
        // Guard so that the score is computed and the unit completed at most once, however many
        // times this is called.
        if (initialized) {
            return;
        }
        initialized = true;

        getTemplateTracker().flush();

        // Total points divided by 60 and clamped to 1..99. For example, 3000 points gives 50; 30
        // gives 0, raised to 1; 9000 gives 150, capped at 99.
        scorePercent = Math.min(99, Math.max(1, lessonScoreCalculator.getTotalPoints() / 60));
        activityScores = lessonScoreCalculator.getStatisticsByTemplateId();

        ((LessonPresenter) presenter).completeUnit(lesson2, activityScores);
    }

    @Override
    protected void trackTemplateStop() {
        // no-op
    }

    /**
     * The text review header is always inflated first. The branch then picks the vocabulary block,
     * the mixed user-voice audio, or the per-type UI in setupTypeUi; a missing review block goes
     * straight to setupTypeUi.
     */
    public void setupReviewBlock() {
        inflateTextReview(typeInfoParent);
        LessonReviewBlock reviewBlock = lesson2.getLessonReviewBlock();
        if (reviewBlock == null) {
            setupTypeUi();
            return;
        }

        if (reviewBlock.hasLearnedPhrases()) {
            // setup vocabulary and relative media
            setupVocabularyBlock();
        } else if (reviewBlock.isUserVoiceOnly()) {

            // 配置混音播放
            boolean prepared = prepareSentenceBuilder(lastTemplate.getType());

            // Not a sentence builder type: dual role-play and story lessons still get the
            // merged-audio review with no ASR paths, and any other type gets no media review.
            if (!prepared) {
                TemplateType type = lastTemplate.getType();
                boolean isSpecial = type.equals(TemplateType.AudioDualRolePlay) || type.equals(TemplateType.Story);
                if (isSpecial) {
                    setupAudioReview(Collections.emptyList());
                } else {
                    Logger.warn("Normal lessons with 'userVoiceOnly' out of 'DualRol | StoryTelling | SentenceBuilder' are not fully supported now ~");
                }
            } else {
                // The sentence builder's ASR recordings become the list of files to merge.
                setupAudioReview(sentenceBuilder.getAsrAudioPaths());
            }

        } else {
            setupTypeUi();
        }
    }

    /**
     * Only recolors the center text and redraws the lesson-type icon tinted black, so
     * inflateTextReview must already have set centerPicText.
     */
    public void showOdbFragment() {
        if (centerPicText != null) {
            centerPicText.setTextColor(Color.BLACK);
            int icon = lessonType.getIconRes();
            ViewExtensionsKt.setDrawableAt(centerPicText, icon, DrawablePosition.TOP, true, Color.BLACK);
        }
    }

    public void setupTypeUi() {
        showOdbFragment();
        TemplateType type = lastTemplate.getType();

        // For sentence builder types, the manager is built before the integration so that
        // dotPositions exist before any progress callback. Other types fall back to the
        // merged-audio review for dual role-play and story.
        if (type.inSentenceBuilderRange()) {
            if (prepareSentenceBuilder(type)) {
                createIntegration(type);
            }
            // Set before setupIntegration, because resetToLastClip and onCompletion read
            // these image paths.
            if (scoreBundle != null) {
                imageRelativePaths = scoreBundle.getImageRelativePaths();
            }
            setupIntegration();
        } else {
            boolean isSpecial = type.equals(TemplateType.AudioDualRolePlay) || type.equals(TemplateType.Story);
            if (isSpecial) {
                setupAudioReview(Collections.emptyList());
            } else {
                Logger.warn("Normal usage lesson end is not fully supported now ~");
            }
        }
    }

    public boolean prepareSentenceBuilder(TemplateType type) {
        boolean initSuccess;
        // Returns false only for types outside the SentenceBuilder range. Otherwise it builds a
        // new manager and refreshes dotPositions, which findSegmentIndex and onCompletion
        // read.
        if (!type.inSentenceBuilderRange()) {
            initSuccess = false;
        } else {
            sentenceBuilder = new SentenceBuilderManager(LessonEndActivity.this);
            sentenceBuilder.setup(lastTemplate, lesson2.getId(), lesson2.getHash());
            sentenceBuilder.loadElements();
            dotPositions = sentenceBuilder.getStartTimes();
            initSuccess = true;
        }

        return initSuccess;
    }

    /**
     * Builds the integration for the template type. All three share the callback, a no-op toggle
     * listener, a new SeekProgressListener and this activity. Any other type leaves
     * mediaIntegration unchanged and returns false.
     */
    private boolean createIntegration(TemplateType templateType) {
        boolean success = false;
        switch (templateType) {
            case SentenceBuilder: {
                mediaIntegration = new VideoIntegration(LessonEndActivity.this,
                        integrationCallback,
                        enabled -> {
                        },
                        new SeekProgressListener(),
                        this,
                        "");
                success = true;
                break;
            }

            case SentenceBuilderAudio: {
                mediaIntegration = new AudioIntegration(LessonEndActivity.this,
                        integrationCallback,
                        enabled -> {
                        },
                        new SeekProgressListener(),
                        this,
                        "");
                success = true;
                break;
            }

            case SentenceBuilderImage: {
                PreferenceStore preferences = NewLeadApplication.getInstance().getPreferences();
                String image = lesson2.getImageLarge();

                // Image URL is the stored base CDN URL, then the lesson id, a path separator and
                // the large image name; if no base URL is stored, the result is relative.
                image = preferences.getString("baseCDNURL", "") +
                        lesson2.getId() + File.separator + image;
                mediaIntegration = new ImageIntegration(LessonEndActivity.this,
                        integrationCallback,
                        enabled -> {
                        },
                        new SeekProgressListener(),
                        this,
                        "");
                // Only the image integration gets its real source here; the video and audio ones
                // get an empty proxy in setupIntegration.
                mediaIntegration.setSource(Uri.parse(image));
                success = true;
                break;
            }

            default:
                success = false;
                break;
        }

        return success;
    }

    private void inflateReviewLayout() {
        // Hides the text review and inflates the audio review layout into reviewLayout. Both
        // review paths need audioLayoutParent and mediaProgressBar, which are set here.
        typeInfoParent.setVisibility(View.GONE);
        View parent = LayoutInflater.from(this).inflate(R.layout.view_audio_review_layout, reviewLayout, true);
        audioLayoutParent = (LinearLayout) parent.findViewById(R.id.audio_layout_parent);
        mediaProgressBar = (ColorfulProgressBar) parent.findViewById(R.id.media_progressbar);
        TextView category = (TextView) parent.findViewById(R.id.category_name);
        setCategoryName(category);
    }

    private void setupIntegration() {
        inflateReviewLayout();

        // Order matters here. The integration inflates into audioLayoutParent, so
        // inflateReviewLayout must run first, and setup must run before the control layout is
        // read.
        mediaIntegration.inflate2(audioLayoutParent);
        mediaIntegration.setup();

        VideoControlLayout controlLayout = mediaIntegration.getControlLayout();
        if (controlLayout != null) {
            setPlayPauseIcons(controlLayout);
            // Progress is shown by mediaProgressBar instead, so the control's own bar is hidden.
            controlLayout.getProgressBar().setVisibility(View.GONE);
        }

        // A separate player for the learner's ASR clips; its ready and completion events come back
        // to onReady and onCompletion.
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setStreamType(AudioManager.STREAM_MUSIC);

        PlaybackOptions options = PlaybackOptionsFactory.createDefaultOptions();
        options.setCompletionListener((CompletionListener) this);
        options.setReadyListener((ReadyListener) this);
        audioPlayer.setOptions(options);

        if (!(mediaIntegration instanceof ImageIntegration)) {
            // Video and audio integrations get the sentence builder's empty proxy as their source,
            // so prepareSentenceBuilder must have succeeded before this runs.
            mediaIntegration.setSource(sentenceBuilder.installEmptyProxy());
        }
    }

    /**
     * Shows the last image (index 4 of five paths, for example) and marks that the title must
     * reload on the next completion.
     */
    private void resetToLastClip() {
        if (imageRelativePaths != null && imageRelativePaths.size() > 0) {
            String pic = imageRelativePaths.get(imageRelativePaths.size() - 1);
            mediaIntegration.setImage(pic);
        }

        needsReload = true;
    }

    @Override
    public void onCompletion() {
        // Advances to the image of the segment after the one just played. With currentAudioIndex 1
        // and four dot positions, image 2 is shown; at the last segment the image stays.
        // currentAudioIndex itself is left unchanged.
        int cursor = currentAudioIndex;

        if (imageRelativePaths != null && imageRelativePaths.size() > 0) {
            if (cursor < dotPositions.size() - 1) {
                String pic = imageRelativePaths.get(++cursor);
                mediaIntegration.setImage(pic);
            }
        }

        // The ASR clip is stopped every time, including when this is called directly because the
        // clip's file was missing.
        audioPlayer.stop();

        if (needsReload) {
            onTitleLoaded(lessonId);
        }

        needsReload = false;

        // While media playback has the user voice off, each finished clip hides and restarts the
        // integration.
        if (!userVoiceOn) {
            mediaIntegration.setVisible(false);
            mediaIntegration.restart();
        }
    }

    @Override
    public void onReady() {
        // on audio prepared
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            // Starts the prepared clip as soon as it is ready; the isPlaying check avoids
            // restarting a clip that is already under way.
            audioPlayer.start();
        }
    }

    private void setCategoryName(TextView categoryTitle) {
        if (lessonType != null) {
            categoryTitle.setText(lessonType.getLearnedEnding());
        }
    }

    private void setupAudioReview(List<String> types) {
        inflateReviewLayout();

        // templateIndex comes from the base class, and the template at that index decides which
        // merge runs.
        BaseTemplate template = (BaseTemplate) lesson2.getActivities().get(templateIndex);

        // Recorded image paths go to the presenter, which maps playback time to an image in the
        // click listener below.
        if (scoreBundle != null) {
            ((LessonPresenter) presenter).addImages(scoreBundle.getImageRelativePaths(), lesson2.getImage());
        }

        // Dual role-play and story merge the presenter's own inputs, while sentence builder types
        // merge the given paths. Either success sets the merged file as audioDialog's source; the
        // lambdas read audioDialog when they run, not now.
        if (template instanceof AudioDualRolePlayTemplate ||
                template.getType().equals(TemplateType.Story)) {
            ((LessonPresenter) presenter)
                    .mergeAudio(
                            () -> audioDialog.setSource(Uri.fromFile(((LessonPresenter) presenter).getOutputAudioFile())),
                            () -> Logger.warn("Merging audio files failed :( "));
        } else if (template.getType().inSentenceBuilderRange()) {
            ((LessonPresenter) presenter)
                    .mergeAudios(
                            types.toArray(new String[types.size()]),
                            ((LessonPresenter) presenter).getOutputAudioFile(),
                            () -> audioDialog.setSource(Uri.fromFile(((LessonPresenter) presenter).getOutputAudioFile())),
                            () -> Logger.warn("Merging audio files failed :( "));
        }

        // On completion the adapter seeks to position 10 and pauses, so the review is ready to
        // replay.
        audioDialog = new AudioAdapter(this)
                .setShowPlaceholder(true)
                .setCallback(new MediaAdapter.PlaybackCallback() {
                    @Override
                    public void onCompletion() {
                        ((AudioAdapter) audioDialog).getPlayer().seekTo(10L);
                        audioDialog.pause();
                    }

                    @Override
                    public void onPrepared() {
                        // Duration in ms converted to seconds, so 15300 becomes 15.3; this
                        // review's progress bar gets no dots.
                        mediaDuration = audioDialog.getDuration() / 1000.0f;
                        Logger.info(">>> media retrieved duration : %.2f", mediaDuration);

                        mediaProgressBar.setDotsPosition(mediaDuration, Collections.emptyList());

                        // start2 followed by pause leaves the player prepared and paused at the
                        // start, with the first image loaded.
                        audioDialog.start2();
                        audioDialog.pause();
                        displayedTime = ((LessonPresenter) presenter).getFirstImage();
                        audioDialog.loadImage(displayedTime);
                    }
                });
        audioDialog.inflateLayout(audioLayoutParent);

        // keep the progress bar and the displayed image in sync with playback
        audioDialog.setClickListener(progress -> {
            mediaProgressBar.setProgress(progress);
            // The image changes only when the presenter returns a path different from the one
            // shown; despite its name, displayedTime holds that path.
            String image = ((LessonPresenter) presenter).getImageAtTime(progress, mediaDuration);
            if (!image.equals(displayedTime)) {
                displayedTime = image;
                audioDialog.loadImage(image);
            }
        });

        // With a lesson image, the controls are shown and navigation is kept.
        if (lesson2.getImage() != null) {
            String image = ((LessonPresenter) presenter).getLocalPath(lesson2.getImage());
            audioDialog.setMediaPath(image);
            audioDialog.setShowControls(true).setNavigationRemoved(false);
        }

        AudioControlLayout audioControl = ((AudioAdapter) audioDialog).getAudioControl();
        // The review is one merged file, so previous and next are disabled.
        audioControl.setPreviousButtonEnabled(false);
        audioControl.setNextButtonEnabled(false);
        setPlayPauseIcons(audioControl);
    }

    private void setPlayPauseIcons(VideoControlLayout controlLayout) {
        Drawable playDrawable = getDrawable(R.drawable.ic_end_play);
        Drawable pauseDrawable = getDrawable(R.drawable.ic_end_pause);
        controlLayout.setCustomIcons(true).setPlayPauseDrawables(
                playDrawable,
                pauseDrawable);
    }

    /**
     * True for first, unit_done and all_done. Only these end types schedule the Odb check after
     * the header animation.
     */
    private boolean isOdbEligible() {
        return endType != null && (endType.equals("first") || endType.equals("unit_done") || endType.equals("all_done"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Makes the integration visible again each time the activity returns to the foreground.
        if (mediaIntegration != null) {
            mediaIntegration.setVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores the button text and clickability, so a download's loading state does not remain
        // when the user comes back.
        resetContinueButton();

        if (audioDialog != null) {
            Logger.debug(">>> %s onStopped.", getClass().getSimpleName());
            audioDialog.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (audioDialog != null) {
            // Re-shows the dialog and reattaches its controls after the activity returns from
            // stopped.
            audioDialog.show();
            audioDialog.attachControls();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the last shown image on each resume, once an image has been set.
        if (audioDialog != null && !TextUtils.isEmpty(displayedTime)) {
            audioDialog.loadImage(displayedTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseMedia();
    }

    protected void pauseMedia() {
        if (audioDialog != null) {
            audioDialog.pauseIfPlaying();
        }

        if (mediaIntegration != null) {
            // Pausing switches back to user-voice mode and unhides the integration, matching the
            // state after an audio reset.
            userVoiceOn = true;
            mediaIntegration.setHidden(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared before release so that no playback event reaches this activity
        // during teardown.
        if (audioDialog != null) {
            audioDialog.setCallback((MediaAdapter.PlaybackCallback) null);
            audioDialog.release();
        }

        if (mediaIntegration != null) {
            mediaIntegration.release();
            // The ASR player exists only alongside an integration, so it is released only in that
            // branch.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
        }

        // Pending tasks are removed before the base destroy, so none runs against a destroyed
        // activity.
        removePendingCallbacks();
        super.onDestroy();
    }

    final void removePendingCallbacks() {
        handler.removeCallbacks(hasScrolledToBottomTask);
        handler.removeCallbacks(startUnlockedHomeTask);
    }

    @Override
    protected void onQuitConfirmed() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.lessonid", lessonId);
        map.put("action.endquit", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    @Override
    public void onBackPressed() {
        // After the base handling, stores where the unit map should resume: the current lesson on
        // redo, otherwise the next lesson id, which may be null.
        super.onBackPressed();
        getPreferences().putString("unit_id", unitId);
        if (redoFlag) {
            nextLessonId = lessonId;
        }
        if (unitDone) {
            getPreferences().removeMapEntry("unit_map_target_lesson", unitId);
        }
        getPreferences().putString("lesson", nextLessonId);
        getPreferences().setBooleanFlag("from_lesson_end_flow", true);
    }

    private void inflateTextReview(ViewGroup layout) {
        // Clears the previous children so that repeated calls do not stack review layouts.
        layout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.view_text_review_layout, layout, true);
        centerPicImage = (ImageView) view.findViewById(R.id.lesson_end_center_pic_img);
        imageMask = view.findViewById(R.id.image_mask);
        centerPicText = (TextView) view.findViewById(R.id.lesson_end_center_pic_tv);
        // The lesson-type icon is drawn at the top of the text without tint here; showOdbFragment
        // later redraws it tinted black.
        if (lesson2 != null) {
            int icon = lessonType.getIconRes();
            ViewExtensionsKt.setDrawableAt(centerPicText, icon, DrawablePosition.TOP, false, 0);
        }
        setCategoryName(centerPicText);
    }

    //region Review block
    private void setupVocabularyBlock() {
        LessonReviewBlock reviewBlock = lesson2.getLessonReviewBlock();
        if (reviewBlock == null) {
            return;
        }
        String finalMedia = null;
        LessonReviewBlock.FinalMedia media = reviewBlock.getFinalMedia();
        if (media != null) {
            // The presenter resolves the media image to a local path; the image and its mask are
            // shown only when both the path and the view exist.
            finalMedia = ((LessonPresenter) presenter).getLocalPath(media.getImage());
        } else {
            Logger.warn(">>> lesson media image is missing");
        }

        if (finalMedia != null && centerPicImage != null) {
            AppUtils.load(this, centerPicImage, finalMedia, true);
            imageMask.setVisibility(View.VISIBLE);
        }

        List<LessonEndLearned> learned = reviewBlock.getLearned();
        String header = reviewBlock.getLearnedDisplay();

        // Learned phrases go into a vocabulary column under the given header; with no list, no
        // column is added.
        if (learned != null) {
            VocColumnLayout coll = new VocColumnLayout(this).setVocabulary(learned, header);
            vocabularyParentLayout.addView(coll);
        }
    }
    //endregion

    //region Various Methods
    @Override
    public void showNext() {
        // no-op
    }

    @Override
    public void showDone() {
        // Network error dialog whose retry calls completeUnit again with the same lesson and
        // scores.
        showActionDialog(
                getLocalizedString("error_network_title"),
                "",
                getRetryText(),
                getQuitText(),
                true,
                () -> ((LessonPresenter) presenter).completeUnit(lesson2, activityScores),
                null);
    }

    private void startUnitOverview(String lessonId, boolean retry, LessonItemInfo lessonItemInfo) {
        // CLEAR_TOP returns to an existing overview instead of stacking a new one; the retry flag
        // and the optional lesson bundle tell it what to open.
        Intent overviewIntent = new Intent(this, UnitOverviewVerticalActivity.class);
        overviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overviewIntent.putExtra("lsn_id", lessonId);
        overviewIntent.putExtra("lsn_navigation_enabled", true);
        overviewIntent.putExtra("lsn_retry", retry);

        if (lessonItemInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("lsn_item", lessonItemInfo);

            overviewIntent.putExtra("lsn_bundle", bundle);
        }

        startActivityDirect(overviewIntent);
    }

    @OnClick(R.id.try_again_action)
    public void tryAgainClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.lessonid", lessonId);
        map.put("action.endretry", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);

        // Try again reopens the same lesson through the overview, with retry set and no item info.
        startUnitOverview(lessonId, true, null);
    }

    @OnClick(R.id.continue_action)
    public void continueClick(View v) {
        // The button does nothing until showLessonEnd has set the end type.
        if (TextUtils.isEmpty(endType)) {
            return;
        }

        if (endType.equals("all_done")) {
            goHome();
        } else if (endType.equals("unit_done")) {
            goToUnitOverview();
        } else {
            // With a next lesson, its info is downloaded first, and LessonEndDownloadCallback
            // opens the overview when done. Without one, the unit overview or tips flow runs.
            if (nextLessonId != null) {
                nextLessonInfo = lessonManager.getHomeLesson(nextLessonId).getLesson();

                downloadLesson(nextLessonInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("action.lessonid", lessonId);
                map.put("action.endcontinue", 1);
                DroidTracker.getInstance().trackOmnitureEvent("", map);
            } else {
                goToUnitOverview();
            }
        }
    }

    private void goToUnitOverview() {
        // Clears this unit's target lesson entry, then goes home if tips were read or already led
        // to, and to tips otherwise.
        getPreferences().removeMapEntry("unit_map_target_lesson", unitId);
        if (hasTipRead()) {
            goHome();
        } else {
            goToTips();
        }
    }

    private void goToTips() {
        removePendingCallbacks();
        //跳转tips，lessonId需要apply lesson id
        LessonItemInfo lessonInfoBean = lessonManager.getApplyLesson(unitId);
        final Intent intent = new Intent(LessonEndActivity.this, UnitOverviewVerticalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("go_tips", true);
        // Adds the unit to lead_to_tip, so hasTipRead is true on later visits and continue then
        // goes home.
        getPreferences().putString("lesson", lessonInfoBean.getId());
        getPreferences().addToStringSet("lead_to_tip", unitId);
        startActivity(intent);
    }

    private void goHome() {
        removePendingCallbacks();
        final Intent intent = new Intent(LessonEndActivity.this, HomeActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_position", 0);
        getPreferences().putString("unit_id", unitId);
        // Stores the unit and the next lesson for the home screen; nextLessonId may be null here.
        getPreferences().putString("lesson", nextLessonId);
        getPreferences().setBooleanFlag("from_lesson_end_flow", true);
        startActivityDirect(intent);
    }

    private void downloadLesson(LessonItemInfo lessonReview) {
        // Progress and result arrive on LessonEndDownloadCallback, which holds this activity and
        // the lesson info.
        lessonManager.downloadLesson(lessonReview, new LessonEndDownloadCallback(this, lessonReview));
    }

    final void showContinueLoading() {
        // While the check progress view animates, the buttons are unclickable and the label is
        // blank; resetContinueButton undoes all three.
        setButtonsEnabled(false);
        continueAction.setText("");

        progressView.bringToFront();
        progressView.setVisibility(View.VISIBLE);
        progressView.advanceState();
    }

    private void setButtonsEnabled(boolean enabled) {
        continueAction.setClickable(enabled);
        tryAgainAction.setClickable(enabled);
    }

    final void resetContinueButton() {
        // The label follows what continueClick will do: open the next lesson, go home once tips
        // were read, or go to tips.
        if (TextUtils.isEmpty(nextLessonId)) {
            if (hasTipRead()) {
                continueAction.setText(getLocalizedString("action_go_back_home"));
            } else {
                continueAction.setText(getLocalizedString("action_go_tips"));
            }
        } else {
            continueAction.setText(getLocalizedString("action_continue"));
        }

        setButtonsEnabled(true);

        // The progress view is rewound to state 0 and hidden only if loading had shown it.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setState(0);
            progressView.setVisibility(View.GONE);
        }
    }

    //endregion

    //region Lesson End Implementations

    @Override
    public void showLessonEnd(LessonEndBean lessonEnd) {
        // A null result leaves the loading bar visible and the buttons untouched.
        if (lessonEnd != null) {
            scrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            nextLessonId = lessonEnd.getNextLesson();
            nextUnitId = lessonEnd.getNextUnit();
            endType = lessonEnd.getType();
            // Points plus bonus; for example, 120 + 30 gives 150.
            totalPoints = lessonEnd.getPoints() + lessonEnd.getBonusPoints();

            // force unlocked if the received Array is not empty
            List<String> unlockedIds = lessonEnd.getUnlockLessonsList();
            // Lessons listed in the response are unlocked locally before the buttons are set up.
            if (unlockedIds != null && unlockedIds.size() > 0) {
                lessonManager.unlockLessons(unlockedIds);
            }

            endState = LessonAnimation.Done;

            // End types not listed keep the defaults: the continue text from setupToolbar and no
            // next-lesson line.
            switch (endType) {
                case "first":
                    setupNextLessonButton();
                    endState = LessonAnimation.Unlock;
                    break;
                case "unit_done":
                    unitDone = true;
                    setupUnitButton();
                    break;
                case "redo":
                    // show next lesson
                    setupNextLessonButton();

                    // hide next lesson, setup unit map
                    if (nextLessonId == null) {
                        redoFlag = true;
                        setupUnitButton();
                    }
                    endState = LessonAnimation.Redo;
                    break;
                case "all_done":
                    if (perfectScore) {
                        continueAction.setBackgroundResource(R.drawable.bg_rounded_corners_black);
                        lessonEndNextTv.setText(getLocalizedString("lesson_end_completed_all_units"));
                    } else {
                        continueAction.setBackgroundResource(R.drawable.bkg_btn_round_corner_stroke);
                        lessonEndNextTv.setText(getLocalizedString("lesson_end_completed_all_units_or_try_again"));
                    }
                    continueAction.setText(getLocalizedString("action_go_back_home"));
                    lessonEndNextIcon.setImageResource(R.drawable.lesson_end_smile);
                    break;
                default:
                    break;
            }

            // The first element of the presenter's rounded progress pair is the header state. The
            // animation-end callback schedules the scroll hints, which may re-enable the buttons
            // disabled just below.
            int headerState = (Integer) ((LessonPresenter) presenter).getRoundedProgress().first;
            scoreHeader.setAnimationEndCallback(() -> scheduleScrollHints());
            scoreHeader.bind(scorePercent, headerState, lessonScoreCalculator, lessonEnd).startStarAnimations();

            // The buttons stay off until the header animation ends and either scheduleScrollHints
            // or the Odb path turns them back on.
            disableButtons();
        }
    }

    private void disableButtons() {
        setButtonsEnabled(false);
    }

    final void scheduleScrollHints() {
        // The animation can end after the activity has started finishing or its views have been
        // unbound.
        if (isFinishing() || continueAction == null) {
            return;
        }
        // Eligible end types wait 2 s and then check bookings, leaving the buttons disabled until
        // resetContinueButton runs; all other types enable them at once.
        if (isOdbEligible()) {
            handler.postDelayed(hasScrolledToBottomTask, 2000);
        } else {
            setButtonsEnabled(true);
        }
        // Auto-scroll to the bottom runs only until its task first sets the preference.
        if (!getPreferences().getBoolean("lesson_end_scrolled_to_bottom")) {
            handler.postDelayed(startUnlockedHomeTask, 2000);
        }
    }

    private void setupNextLessonButton() {
        if (nextLessonId != null) {
            // Looks up the next lesson's type within its unit to choose the icon and the name.
            LessonItem lessonName = getLessonItem(nextUnitId, nextLessonId);

            if (lessonName != null) {
                lessonEndNextIcon.setImageResource(lessonName.getIconRes());

                if (perfectScore) {
                    continueAction.setBackgroundResource(R.drawable.bg_rounded_corners_blue_radius_large);
                } else {
                    continueAction.setBackgroundResource(R.drawable.bkg_btn_round_corner_stroke);
                }

                String translation = perfectScore ? "lesson_end_move_on_next_lesson" : "lesson_end_move_on_next_lesson_or_try_again";

                // The lesson name is wrapped in asterisks and followed by "!" before
                // UiUtils.highlight builds the styled text.
                String text = LocaleManager.getInstance().translate(this, translation) + "*" + lessonName.getName() + "*!";
                SpannableString fromHtml = UiUtils.highlight(text);
                lessonEndNextTv.setText(fromHtml);
            }

            // Stores the next lesson as the unit map target, even when the type lookup above
            // returned null.
            getPreferences().putMapEntry("unit_map_target_lesson", nextUnitId, nextLessonId);
        }
    }

    private void setupUnitButton() {
        // Goes home if tips were read or already led to for this unit, and to tips otherwise; a
        // perfect score picks the filled background and the shorter wording.
        if (hasTipRead()) {
            lessonEndNextIcon.setImageResource(R.drawable.lesson_end_unit);
            continueAction.setText(getLocalizedString("action_go_back_home"));
            if (perfectScore) {
                continueAction.setBackgroundResource(R.drawable.bg_rounded_corners_black);
                lessonEndNextTv.setText(getLocalizedString("lesson_end_move_on_another_unit"));
            } else {
                continueAction.setBackgroundResource(R.drawable.bkg_btn_round_corner_stroke);
                lessonEndNextTv.setText(getLocalizedString("lesson_end_move_on_another_unit_or_try_again"));
            }
        } else {
            lessonEndNextIcon.setImageResource(R.drawable.icon_tips);
            continueAction.setText(getLocalizedString("action_go_tips"));
            if (perfectScore) {
                continueAction.setBackgroundResource(R.drawable.bg_rounded_corners_blue_radius_large);
                lessonEndNextTv.setText(getLocalizedString("lesson_end_move_on_tips"));
            } else {
                continueAction.setBackgroundResource(R.drawable.bkg_btn_round_corner_stroke);
                lessonEndNextTv.setText(getLocalizedString("lesson_end_move_on_tips_or_try_again"));
            }
        }
    }

    private boolean hasTipRead() {
        // True if the unit is in either the has_read_tip or the lead_to_tip string set.
        return getPreferences().isInStringSet("has_read_tip", unitId) ||
                getPreferences().isInStringSet("lead_to_tip", unitId);
    }

    private LessonItem getLessonItem(String unitId, String lessonId) {
        return LessonItem.fromType(lessonManager.getUnitLesson(unitId, lessonId).getLessonType());
    }

    // 全局播放状态变更
    @Override
    public void onPlayingChanged(boolean playing) {
        // Media playing means the user voice is off; when the media stops, the integration is
        // hidden after 1 s.
        userVoiceOn = !playing;

        if (userVoiceOn) {
            reviewLayout.postDelayed(() -> mediaIntegration.setVisible(false), 1000);
        }

        mediaIntegration.setDimmed(playing);
    }

    //endregion

    private int findSegmentIndex(float progress) {
        // Returns the last segment whose start time is at or before the given time, searching from
        // the end. With starts 0, 2.5 and 6 and a time of 3, the result is 1; a time before the
        // first start gives -1.
        int index = -1;

        for (int i = dotPositions.size() - 1; i >= 0; i--) {
            if (Float.compare(progress, dotPositions.get(i).floatValue()) >= 0) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * 音频播放进度更新，对应显示的图片更新
     */
    class SeekProgressListener implements VideoControlLayout.ProgressListener {
        @Override
        public void onProgress(float progress) {
            // progress is a fraction; multiplied by mediaDuration it becomes a time in the same
            // unit as dotPositions.
            mediaProgressBar.setProgress(progress);

            int index = findSegmentIndex(progress * mediaDuration);

            // 接收到播放第一帧时, 切换至用户配音
            if (!asrStarted && Float.compare(progress * mediaDuration, 0.1f) >= 0) {
                // The first tick at or past time 0.1 shows the first recorded image once per
                // playback; an audio reset clears asrStarted again.
                asrStarted = true;
                if (imageRelativePaths != null && imageRelativePaths.size() > 0) {
                    mediaIntegration.setImage(imageRelativePaths.get(0));
                }
            }

            // 接收到播放完成时, 切换至录音回顾
            if (Float.compare(progress, restartThreshold) > 0
                    && mediaIntegration instanceof VideoIntegration) {
                Logger.debug(">>> Current progress %f , ready to restart.", progress);

                // Only plain SentenceBuilder videos restart near the end, and the segment check is
                // skipped for that tick.
                if (lastTemplate.getType().equals(TemplateType.SentenceBuilder)) {

                    mediaIntegration.restart();
                    return;
                }
            }

            // 切换图片, 回顾语句
            if (index < 0 || index == currentAudioIndex) {
                return;
            }

            // A new segment hides the media and plays that segment's ASR clip; a missing file is
            // handled as if the clip had finished.
            Logger.debug(" >>> audio index updated to %d", index);
            currentAudioIndex = index;
            mediaIntegration.setHidden(true);

            AudioStore audioStore = AudioStore.getInstance(LessonEndActivity.this);
            // The clip is found by lesson id, this segment's ASR item id and the ASR audio type.
            File file = audioStore.getFile(lesson2.getId(), getAsrItemId(index), AudioStore.AudioType.ASR);

            if (!file.exists()) {
                Logger.info(">>> Asr output file %s not found ", file.getAbsolutePath());
                // Calling onCompletion directly advances the image and stops the player, just as a
                // finished clip would.
                onCompletion();
            } else {
                audioPlayer.setDataSource(Uri.fromFile(file));
                // Playback begins in onReady once preparation completes.
                audioPlayer.prepare();
            }
        }
    }


    public String getAsrItemId(int index) {
        // character cannot obtain the origin datum
        // use the responding template's item id instead
        List<String> ids = scoreBundle != null ? scoreBundle.getAsrItemIds() : Collections.<String>emptyList();
        // Ids from the score bundle take precedence; when there are none, the sentence builder
        // element at the index is used. An index out of range gives an empty string either way,
        // for example index 3 with two ids.
        if (ids.isEmpty()) {
            if (sentenceBuilder == null || sentenceBuilder.getElementCount() <= index) {
                return "";
            } else {
                return sentenceBuilder.getElement(index).getId();
            }
        }

        if (ids.size() > index) {
            return ids.get(index);
        }

        return "";
    }

    final void showScoreHeaderAnimation() {
        // Shows the Odb fragment only when no booking is reported; otherwise the continue button
        // is reset.
        CenterBookingHelper.loadBookInfo(getPreferences(), (hasBooking, bookInfo) -> showOdbFragment(!hasBooking));
    }

    //region Odb Hints
    final void showOdbFragment(boolean show) {
        if (show) {
            // Media is paused before the fragment covers the content view.
            pauseMedia();

            odbFragment = new LessonEndOdbFragment();

            fragmentManager = getSupportFragmentManager();
            Bundle data = new Bundle();
            data.putString("lesson", lessonId);

            odbFragment.setArguments(data);
            // Finishing the fragment restores the continue button and the buttons' clickability.
            odbFragment.setOnFinishListener(() -> resetContinueButton());

            fragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.pop_show_center,
                            R.anim.pop_hide_center)
                    .add(android.R.id.content, odbFragment)
                    .show(odbFragment)
                    .commit();
            // Showing the fragment resets the continue button, which re-enables the buttons
            // disabled since showLessonEnd; dismissing it removes it.
            odbFragment.setFinishCallback(() -> removeOdbFragment(odbFragment, fragmentManager));
        } else {
            resetContinueButton();
        }
    }

    final void removeOdbFragment(LessonEndOdbFragment fragment, FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().remove(fragment).commit();
    }
    //endregion

    static class LessonEndDownloadCallback implements LessonManager.LessonCallback {

        final LessonEndActivity activity;
        final LessonItemInfo lessonItemInfo;

        LessonEndDownloadCallback(LessonEndActivity activity, LessonItemInfo lessonItemInfo) {
            this.activity = activity;
            this.lessonItemInfo = lessonItemInfo;
        }

        @Override
        public void onStart() {
            // When the download starts, the continue button switches to the loading state.
            activity.showContinueLoading();
        }

        @Override
        public void onProgress(String url, int progress) {
            // no-op
        }

        @Override
        public void onComplete() {
            // On success, the next lesson and unit are stored, the presenter is sent the lesson id
            // and hash, and the overview opens on the downloaded lesson without retry.
            String id = lessonItemInfo.getId();
            String hash = lessonItemInfo.getLessonHash();

            activity.getPreferences().putString("lesson", id);
            activity.getPreferences().putString("unit_id", activity.nextUnitId);
            activity.getPreferences().setBooleanFlag("from_lesson_end_flow", true);

            ((LessonPresenter) activity.presenter).sendRequest(id, hash);

            activity.removePendingCallbacks();
            activity.startUnitOverview(id, false, lessonItemInfo);
        }

        @Override
        public void onDownloadFailed() {
            String retryTitle = activity.getLocalizedString("alert_lesson_download_error_message");

            // The buttons are restored before the retry dialog, whose retry starts the same
            // download again.
            activity.resetContinueButton();
            activity.showActionDialog(
                    retryTitle,
                    "",
                    activity.getRetryText(),
                    activity.getQuitText(),
                    true,
                    () -> activity.downloadLesson(lessonItemInfo),
                    null);
        }

        @Override
        public void onResourceMissing() {
            // A missing resource only restores the button; no dialog is shown.
            activity.resetContinueButton();
        }
    }
}
