/*
 * Runs a lesson as a series of steps. A media controller (image, video or audio, picked from the
 * presenter's template type) plays until it passes the next step start time. It then pauses and
 * shows a speech-recognition panel, where the learner listens to a sample, records the line and
 * gets a score. onCreated loads the elements and step times and builds the controller, which
 * setupToolbar, onStart and onResume then use, so onCreated must run first. onProgressUpdate moves
 * stepIndex past each boundary, showAsrResult stores a pass or fail per step, and their sum
 * becomes the lesson score. A guide value kept in preferences under ASR_GUIDE_SET decides which
 * listen, record and check hints still show.
 */
package com.ef.newlead.ui.activity.lesson;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.ext.AudioAction;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayAudio;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayHost;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayImage;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayMedia;
import com.ef.newlead.ui.activity.lesson.roleplay.RolePlayVideo;
import com.ef.newlead.ui.fragment.MultipleSelectionAsrTipsFragment;
import com.ef.newlead.ui.view.ImageUriView;
import com.ef.newlead.ui.view.RecordPermissionDeniedView;
import com.ef.newlead.ui.view.ToggleStateListener;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.ActivityProgressBar;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.AudioStore;
import unnamed.BaseViewPresenter;
import unnamed.PreferenceStore;
import unnamed.CompletionListener;
import unnamed.FragmentCallbacks;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ReadyListener;
import unnamed.RecognitionListener;
import unnamed.RolePlayPresenter;
import unnamed.SessionStep;
import unnamed.SpeechMatcher;
import unnamed.StatusEvent;
import unnamed.ToastUtils;
import unnamed.ViewExtensionsKt;

public class RolePlayActivity extends BaseLessonActivity implements RolePlayHost, RecordPermissionDeniedView.RetryListener, ToggleStateListener {

    @BindView(R.id.video_role_asr_progress) public ASRProgressView asrProgress;
    @BindView(R.id.activity_progress_bar) protected ActivityProgressBar activityProgressBar;
    @BindView(R.id.video_role_progressbar) ColorfulProgressBar videoProgress;

    @BindView(R.id.video_role_replay) ImageView replay;
    @BindView(R.id.video_role_play_pause) ImageView playPause;
    @BindView(R.id.video_role_cover) View cover;
    @BindView(R.id.video_role_asr_wrapper) LinearLayout asrWrapper;
    @BindView(R.id.video_role_deny_wrapper) RecordPermissionDeniedView denyWrapper;
    @BindView(R.id.recorder_button) public ButtonRecorder recordBtn;
    @BindView(R.id.microphone_volume) protected MicrophoneVolumeView microphoneView;
    @BindView(R.id.audio_player_img) protected ImageView audioImage;
    @BindView(R.id.skip) protected ImageView skip;
    @BindView(R.id.top_container) public ViewGroup topContainer;

    @BindView(R.id.parentPanel) protected FrameLayout mediaParentLayout; // parent layout for video or audio img
    @BindView(R.id.asr_content_layout_parent) public FrameLayout asrContentLayout; // asr content
    @BindView(R.id.hint_replay) protected BubbleTextView bubbleReplay;
    @BindView(R.id.hint_record) protected BubbleTextView bubbleRecord;

    /**
     * Plays the learner's own recording. It is created on the first onPlayMyRecord, reset between
     * plays and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    public TextView recordSentence;
    private AudioSrcPlayer audioPlayer;
    private BubbleTextView popupBubble;
    /**
     * Counts the step boundaries already passed. Once the boundary of step 2 is handled it becomes
     * 3, which is why most code uses stepIndex - 1 for the line just shown.
     */
    public int stepIndex = 0;
    /**
     * Set in onCreated from the template type. Any template type not listed there leaves it null.
     */
    protected RolePlayMedia rolePlayController;


    /**
     * Set while record permission is denied, so onProgressUpdate does not show the recognition
     * panel again over the denial view.
     */
    protected boolean asrHidden = false;
    private Uri audioUri;
    /**
     * Gates the download and completion events: until playSampleAudio has run once, both are
     * logged and ignored.
     */
    boolean sampleAudioStarted;
    boolean scoring = false;
    /**
     * True between getConfig and stopRecording, so onPause can cancel a recording in progress and
     * onReplayClick can refuse to rewind during one.
     */
    private boolean recordingActive = false;
    /**
     * Maps a step index to 1 for pass or 0 for fail. A later attempt overwrites an earlier one, so
     * a step that fails and then passes counts 1.
     */
    private ArrayMap<Integer, Integer> stepResults = new ArrayMap<>();
    int retryCount = 0;

    ////////Video////////
    private float videoDuration;
    /**
     * Start time of each step in seconds. They are compared with videoDuration * progress and
     * multiplied by 1000 for seeking.
     */
    private List<Double> stepTimes;

    ///////////Bundle/////////
    private int contentType = 0;

    /////////others/////////
    private Drawable audioBackground;
    /**
     * Lets onResume start playback on the first resume only. Later resumes are handled by
     * resumeMedia and the play button.
     */
    private boolean resumedOnce = false;


    /**
     * Set by a passing result and read when the result display ends, to choose between moving on
     * and letting the learner try again.
     */
    boolean answerCorrect = false;

    /**
     * Runs when the progress view has finished showing a result. idx is the step just played,
     * clamped to 0. A pass selects that step and re-enables recording. A fail deselects it and
     * shows the panel and controls again. While the check guide is pending, the replay bubble
     * points at the own-recording button and skip stays disabled until completeCheckGuide runs.
     */
    private class AsrProgressListener implements ASRProgressView.ProgressListener {
        @Override
        public void onFinished() {
            if (!isFinishing() && recordBtn != null) {
                int idx = stepIndex - 1;
                if (idx < 0) {
                    idx = 0;
                }
                if (answerCorrect) {
                    prepareNextAttempt(idx);
                } else {
                    ((RolePlayPresenter) presenter).deselectStep(idx);
                    setAsrWrapperVisible(true);
                    setControlsVisible(true);
                }
                asrProgress.setInstruction(getAsrInstruction()).reset();
                recordBtn.setEnabled(true);

                if (SessionStep.isCheckPending(guideState)) {
                    bubbleReplay.setVisibility(View.VISIBLE);
                    bubbleReplay.setArrowDirection(BubbleStyle.ArrowDirection.Down);
                    bubbleReplay.setArrowTo(audioImage);
                    bubbleReplay.setGravity(Gravity.CENTER_HORIZONTAL);
                    skip.setEnabled(false);
                    skip.setImageResource(R.drawable.ic_circle_next_disabled);
                }
            }
        }
    }

    /////////////////Asr//////////////////
    private AsrProgressListener asrListener;


    /**
     * Returns this so the call can be chained.
     */
    public RolePlayActivity setRecordMode(AudioAction recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    /**
     * The last audio action. onAudioDownloadEvent starts a finished download only while this is
     * still PlaySampleAudio.
     */
    private AudioAction recordMode = AudioAction.None;
    /**
     * Read from preferences in onCreated. SessionStep.withFlag adds a stage as each guide stage is
     * done, and setGuideState saves the new value, so each hint shows until its stage is passed.
     */
    private int guideState;

    public AsrProgressListener getAsrListener() {
        return asrListener;
    }

    public LinearLayout getAsrWrapper() {
        return asrWrapper;
    }

    protected void markStepPassed(int idx) {
        stepResults.put(idx, 1);
    }

    protected void markStepFailed(int idx) {
        stepResults.put(idx, 0);
    }

    /**
     * Sums the stored results, so it returns 0 before any step is scored. With results {0:1, 1:0,
     * 2:1} it returns 2.
     */
    public int getTotalScore() {
        int total = 0;
        for (Integer score : stepResults.values()) {
            total += score;
        }
        return total;
    }

    public void bindPresenterView() {
        ((RolePlayPresenter) presenter).attachView(this);
    }

    /**
     * Besides its own use, onStart shows the permission-denied view only when this returns true.
     */
    protected boolean createStatusBarSpacer() {
        return true;
    }


    /**
     * onReplayClick rewinds only while this returns true.
     */
    protected boolean isAsr() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullscreen = true;
        // Back shows the quit sheet, whose hiding resumes the role play (resumeMedia).
        finished = true;
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window and its views exist for the transitions.
        applyTransitions();
    }

    // Hook for subclasses
    protected void applyTransitions() {
    }

    // Hook for subclasses, called at the end of setupToolbar
    protected void afterSetup() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_roleplay;
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return createRolePlayPresenter();
    }

    protected RolePlayPresenter createRolePlayPresenter() {
        return new RolePlayPresenter(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        ((RolePlayPresenter) presenter).setLessonId(lesson.getHash());
        ((RolePlayPresenter) presenter).loadElements();
        // Step times are read right after loadElements, because the later code depends on them for
        // bounds and seeking.
        stepTimes = ((RolePlayPresenter) presenter).getStartTimes();
        asrProgress.setInstruction(getAsrInstruction());
        denyWrapper.setRetryListener(this);

        // use media player and image or audio media
        switch (((RolePlayPresenter) presenter).getTemplateType()) {
            case ImageTaskBuilder:
            case SentenceBuilderImage:
            case AudioGuide:
                rolePlayController = new RolePlayImage(this);
                break;
            case SentenceBuilder:
            case RolePlay:
                // Video templates get a URI from installEmptyProxy, which is passed to the
                // controller. Image templates get none.
                audioUri = ((RolePlayPresenter) presenter).installEmptyProxy();
                rolePlayController = new RolePlayVideo(this, audioUri,
                        this);
                break;
            case SentenceBuilderAudio:
            case RolePlayAudio:
            case AudioDualRolePlay:
                audioUri = ((RolePlayPresenter) presenter).installEmptyProxy();
                rolePlayController = new com.ef.newlead.ui.activity.lesson.roleplay.RolePlayAudio(this, audioUri, this);
                break;
            default:
                break;
        }

        // Guide progress survives restarts because it is kept in preferences.
        guideState = getPreferences().getInt("ASR_GUIDE_SET");
    }

    protected String getAsrInstruction() {
        return getLocalizedString("activity_asr_instruction");
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // The ASR content is inflated in initRecorderListeners, which reads guideState. That value
        // was loaded in onCreated, which therefore must run first.
        inflateMedia();
        initRecordUi();
        initRecorderListeners();
        updateActivityProgress();
        asrListener = new AsrProgressListener();
        asrProgress.setListener(asrListener);
        // Only a static controller shows the recognition panel at once. Playing media keeps it
        // hidden until the first step boundary.
        setAsrWrapperVisible(rolePlayController.isStatic());
        // Image templates have no playback to set the step output, so it is set here for step 0.
        if (rolePlayController instanceof RolePlayImage) {
            ((RolePlayPresenter) presenter).setStepOutput(stepIndex);
        }
        setHints();
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
        addDebugButtons();
        afterSetup();
    }

    protected void setHints() {
        bubbleRecord.setText(getLocalizedString("activity_asr_hint_record"));
        bubbleReplay.setText(getLocalizedString("activity_asr_hint_replay_self"));
    }

    private String getListenHint(){
        return getLocalizedString("activity_asr_hint_listen");
    }


    @OnClick(R.id.skip)
    public void onSkip() {
        // Skipping resumes playback toward the next boundary, or uploads the takes when the last
        // step is done.
        resetStep(true);
    }

    /**
     * GONE removes the views from the layout rather than only hiding them.
     */
    protected void setControlsVisible(boolean visible) {
        int idx = View.VISIBLE;
        if (visible == false) {
            idx = View.GONE;
        }
        skip.setVisibility(idx);
        audioImage.setVisibility(idx);
        if (SessionStep.isCheckPending(guideState)) {
            bubbleReplay.setVisibility(idx);
        }
    }

    @OnClick(R.id.audio_player_img)
    public void onPlayMyRecord() {
        // Plays the take for the step just finished, or for step 0 before any boundary. If no file
        // exists, nothing happens.
        int audioStep = stepIndex > 0 ? stepIndex - 1 : 0;
        String stepId = ((RolePlayPresenter) presenter).getElement(audioStep).getId();
        File f = AudioStore.getInstance(this)
                .getFile(lesson.getId(), stepId,
                        AudioStore.AudioType.ASR);
        if (f.exists()) {
            setRecordMode(AudioAction.PlayMyVoice);
            // The sample player is stopped first, so the two never play at once.
            stopAudioSources();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // On completion the check guide is marked done and the replay icon comes back.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        completeCheckGuide();
                        setPlayingAnimation(false);
                    }
                });
            }
            try {
                // reset returns a previously used player to its idle state, where setDataSource is
                // allowed. prepare is synchronous. On IOException the trace is printed, a notice is
                // shown, the check guide is cleared and the playing animation is not started.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this, Uri.fromFile(f));
                mediaPlayer.prepare();
                mediaPlayer.start();
                setPlayingAnimation(true);
            } catch (IOException e) {
                e.printStackTrace();
                showToast(getLocalizedString("notice_phrases-source_error"));
                completeCheckGuide();
            }
        }
    }

    /**
     * Runs only while the check guide is pending. It re-enables skip, hides the bubble and saves
     * the CHECK stage, so this guide shows once.
     */
    void completeCheckGuide() {
        if (SessionStep.isCheckPending(guideState)) {
            skip.setEnabled(true);
            skip.setImageResource(R.drawable.ic_circle_next);
            bubbleReplay.setVisibility(View.GONE);
            guideState = SessionStep.withFlag(SessionStep.CHECK, guideState);
            setGuideState(guideState);
        }
    }

    private int replayIconRes = R.drawable.ic_replay_record;

    /**
     * The frame animation lives in the background, so the foreground image is cleared to show it.
     * Stopping clears the background and puts the replay icon back.
     */
    void setPlayingAnimation(boolean play) {
        ImageView audioImage = this.audioImage;
        if (play) {
            audioImage.setBackgroundResource(R.drawable.anim_frame_playing_audio);
            AnimationDrawable anim = (AnimationDrawable) audioImage.getBackground();
            anim.setOneShot(false);
            anim.start();
            audioImage.setImageDrawable(null);
        } else {
            Drawable drawable = audioImage.getBackground();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
                audioImage.setBackground(null);
            }
            audioImage.setImageResource(replayIconRes);
        }
    }

    private void inflateMedia() {
        rolePlayController.inflate(mediaParentLayout);
    }

    protected void initRecordUi() {
        this.rolePlayController.prepare();
    }

    public void initRecorderListeners() {
        // The content type comes from the launching intent and defaults to 0.
        contentType = getIntent().getIntExtra("Type_Role_Play_Content", 0);
        recordBtn.setRecordActionListener(new ButtonRecorder.RecordActionListener() {
            @Override
            public boolean canRecord() {
                return true;
            }

            @Override
            public void onRecordStart() {
                getConfig();
            }

            @Override
            public void onRecordStop() {
                stopRecording();
            }
        });
        recordBtn.setRecordable(true);
        ((RolePlayPresenter) presenter).setStepOutput(stepIndex);
        ((RolePlayPresenter) presenter).setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResult(final String rawResult, final int which) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(">>> Asr onScore");
                        // Scores against the line of the step just finished. A curly apostrophe is
                        // replaced with a straight one, so the two texts match.
                        String targetText = ((RolePlayPresenter) presenter).getSentence2(stepIndex > 0 ? stepIndex - 1 : stepIndex).replace("’", "'");
                        // The pair holds the text to display and a Float score. The data manager
                        // decides whether that score passes.
                        final Pair result = SpeechMatcher.scoreRecognition(targetText, rawResult);
                        if (!isFinishing() && recordSentence != null) {
                            recordSentence.setText((CharSequence) result.first);
                        }
                        if (getDataManager().isPassingScore((Float) result.second)) {
                            showAsrResult(true, (Float) result.second);
                        } else {
                            showAsrResult(false, (Float) result.second);
                        }
                    }
                });
            }

            @Override
            public void onRecognitionFailed() {
                Logger.info(">>> Asr onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int idx = Math.max(0, stepIndex - 1);
                        if (recordSentence != null && recordSentence.getVisibility() == View.VISIBLE) {
                            // On failure the expected sentence is shown, but only if the sentence
                            // view is visible.
                            recordSentence.setText(((RolePlayPresenter) presenter).getSentence2(idx));
                        }
                        showAsrResult(false, 0);
                    }
                });
            }

            @Override
            public void onVolumeChanged(short volume) {
                RolePlayActivity.this.updateVolume(volume);
            }
        });

        audioImage.setImageResource(replayIconRes);
        setControlsVisible(false);
        // Saved before any playing animation replaces the background.
        audioBackground = audioImage.getBackground();

        Logger.debug(">>> inflating asr content layout in %s", getClass().getSimpleName());

        // Runs last, after the recorder listeners are set, because it changes recordBtn's
        // visibility based on the guide state.
        this.inflateAsrContent(asrContentLayout);
    }


    public void updateVolume(final short volume) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                microphoneView.updateSampleLevel(volume);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permission is checked on every start, so granting it in settings hides the denial view
        // when the screen returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            denyWrapper.setVisibility(View.GONE);
            rolePlayController.prepare();
        } else if (createStatusBarSpacer()) {
            showPermissionDenied();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume because onPause releases the player manager. volumeListener is
        // assigned in inflateAsrContent.
        AudioPlayerManager.getInstance().setPlaybackView(volumeListener);

        if (!resumedOnce) {
            resumedOnce = true;
            // Playback starts on its own only if the screen is not paused at a step, where replay
            // is shown.
            if (replay.getVisibility() != View.VISIBLE) {
                rolePlayController.play();
            }
        }
    }

    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        resetPlayPauseUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetPlayPauseUi();
        AudioPlayerManager.getInstance().release();
        // Any recording in progress is cancelled, so recognition does not outlive the pause.
        onProgressDone();
    }

    private void onProgressDone() {
        if (recordingActive) {
            // The button is cancelled before stopRecording, so its state resets too.
            recordBtn.cancelRecord();
            stopRecording();
        }
    }

    private void resetPlayPauseUi() {
        rolePlayController.pause();
        // The play button is offered only mid-step. At a boundary the replay button and recording
        // panel remain instead.
        if (replay.getVisibility() != View.VISIBLE) {
            replay.setVisibility(View.GONE);
            playPause.setVisibility(View.VISIBLE);
            playPause.setImageResource(R.drawable.exomedia_ic_play_arrow_white);
            playPause.bringToFront();
            playPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePlayController.prepare();
                    rolePlayController.play();
                    playPause.setImageResource(R.drawable.exomedia_ic_pause_white);
                    playPause.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both the controller and the own-recording player are released here.
        this.rolePlayController.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Results are keyed by the current stepIndex, which is one past the step just played. A pass
     * leaves the recorder disabled with the correct icon until the progress listener finishes. The
     * score is reported as a percentage and truncated, so 0.856 is sent as 85.
     */
    public void showAsrResult(final boolean correct, final float score) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ViewExtensionsKt.resetVoiceInput(recordBtn, microphoneView);
                if (correct) {
                    answerCorrect = true;
                    asrProgress.setResultVisibleNow(true);
                    asrProgress.setResult(true, getAsrCorrectMessage(score));
                    recordBtn.setBackground(getResources().getDrawable(R.drawable.ic_mic_correct));
                    recordBtn.setEnabled(false);
                    retryCount = 0;
                    markStepPassed(stepIndex);
                    onAsrCorrect();
                } else {
                    asrProgress.setResultVisibleNow(true);
                    asrProgress.setResult(false, getAsrErrorMessage(score));
                    recordBtn.setEnabled(false);
                    markStepFailed(stepIndex);
                }
                scoring = false;
                reportScore((int) (score * 100));
            }
        });
    }

    protected void reportScore(int score) {
        NewLeadApplication.getInstance().getEventBusRegistry().recordProgress(
                score, stepIndex, template.getTemplateSteps(), template.getId(), -1);
    }

    /**
     * The recorder stays disabled until the result display ends and the progress listener enables
     * it again.
     */
    protected void stopRecording() {
        microphoneView.stopAnimation();
        ((RolePlayPresenter) presenter).stopRecognizing();
        recordingActive = false;
        recordBtn.setEnabled(false);
    }

    /**
     * Starts a take. It stops and releases other audio, starts the microphone animation and
     * recognition, hides the controls, and on the first take hides the record hint and saves the
     * RECORD stage.
     */
    protected void getConfig() {
        setRecordMode(AudioAction.Record);
        resetAllAudio();
        microphoneView.startAnimation();
        ((RolePlayPresenter) presenter).startRecognizing();
        recordingActive = true;
        setControlsVisible(false);
        if (SessionStep.isRecordCleared(guideState)) {
            bubbleRecord.setVisibility(View.GONE);
            guideState = SessionStep.withFlag(SessionStep.RECORD, guideState);
            setGuideState(guideState);
        }
    }

    //release & stop players: including audioPlayer and media Player
    private void resetAllAudio() {
        stopAudioSources();
        releaseAudioSources();
    }

    private void stopAudioSources() {
        // Also resets the sentence color and the sample player's animation, so it needs
        // inflateAsrContent to have run.
        AudioPlayerManager.getInstance().stopPlayback();
        resetSentenceColor();
    }

    private void releaseAudioSources() {
        // Only a playing own-recording player is stopped. reset then returns it to idle for the
        // next setDataSource.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            setPlayingAnimation(false);
        }
    }


    protected void setAsrWrapperVisible(boolean showWindow) {
        // INVISIBLE keeps the panel's space in the layout, whereas showPermissionDenied uses GONE.
        asrWrapper.setVisibility(showWindow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Moves back one step and returns the seek position in ms. With stepTimes [2.0, 5.5, 9.0] and
     * stepIndex 2, it returns 2000 and sets stepIndex to 1, so the 2.0 to 5.5 segment replays and
     * the 5.5 boundary fires again. With stepIndex 1 it returns 0.
     */
    private int rewindStep() {
        int startPos = 0;
        if (stepIndex - 2 >= 0) {
            double time = stepTimes.get(stepIndex - 2);
            startPos = (int) (time * 1000);
        }
        stepIndex--;
        return startPos;
    }

    private void hideDenyAndResume() {
        denyWrapper.setVisibility(View.GONE);
        rolePlayController.play();
    }

    @Override
    public void onBackPressed() {
        // The controller is paused before the base class shows its quit sheet.
        rolePlayController.pause();
        super.onBackPressed();
    }

    @Override
    protected void resumeMedia() {
        // Resumes only mid-step, where replay is hidden. At a boundary it stays paused for the
        // recording.
        if (rolePlayController != null && replay.getVisibility() != View.VISIBLE) {
            rolePlayController.prepare();
            rolePlayController.play();
        }
    }

    @OnClick(R.id.video_role_replay)
    public void onReplayClick(View replay) {
        // Ignored while recording, so a take is not cut by playback.
        if (!recordingActive && isAsr() && stepIndex >= 0) {
            int startPos = rewindStep();
            rolePlayController.seekTo(startPos);
            // stepIndex was just rewound, so the image shown belongs to the step being replayed.
            showStepImage(stepIndex);
            onStepReplayed();
            updateActivityProgress();

            videoProgress.setVisibility(View.VISIBLE);
            this.cover.setVisibility(View.INVISIBLE);
            this.replay.setVisibility(View.INVISIBLE);
            playPause.setVisibility(View.GONE);

            setAsrWrapperVisible(false);
            asrProgress.hide();
            rolePlayController.play();
        } else Logger.info(">>> Replay event dumped");
    }

    // Hook for subclasses, called when a step is replayed
    protected void onStepReplayed() {
    }

    @Override
    public void onRetry2() {
        requestAudioPermissions();
    }

    private void requestAudioPermissions() {
        // Record permission is requested together with storage. Granting it restores a panel
        // hidden by the denial view and resumes playback.
        requestPermissionsWithCallback(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                if (asrHidden) {
                    asrHidden = false;
                    asrWrapper.setVisibility(View.VISIBLE);
                }
                hideDenyAndResume();
            }

            @Override
            public void onDenied() {
                showPermissionDenied();
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void showPermissionDenied() {
        // asrHidden stops onProgressUpdate from showing the panel over the denial view.
        asrHidden = true;
        asrWrapper.setVisibility(View.GONE);
        denyWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    protected Serializable createLessonBundle() {
        // The total is the number of step start times, so a lesson with 4 steps and 3 passes gives
        // a score of 3 out of 4.
        int total = ((RolePlayPresenter) presenter).getStartTimes().size();
        String title = ((RolePlayPresenter) presenter).getLocaleTitle();
        return new VideoScoreBundle(templateIndex, title, getTotalScore(), total)
                .setImageRelativePaths(((RolePlayPresenter) presenter).getImagePaths());
    }

    protected MultipleSelectionAsrTipsFragment tipsFragment;

    protected void showTipsFragment() {
        // The fragment is added over the whole content area. Its listener removes it again.
        tipsFragment = new MultipleSelectionAsrTipsFragment();
        tipsFragment.setListener(() -> hideTipsFragment());
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.pop_show_center, R.anim.pop_hide_center)
                .add(android.R.id.content, tipsFragment).commit();
    }

    public void hideTipsFragment() {
        if (tipsFragment != null) {
            // The field keeps the removed fragment, so a later call commits another removal of it.
            getSupportFragmentManager().beginTransaction().remove(tipsFragment).commit();
        }
    }

    private void addDebugButtons() {
        // The buttons exist only in debug builds.
        if (NewLeadApplication.isDebugBuild()) {
            //Add Skip Button
            addDebugButton("SKIP", Gravity.END | Gravity.TOP, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipActivity();
                }
            });

            addDebugButton("Reset Guide", Gravity.CENTER_HORIZONTAL | Gravity.TOP, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore preferences = getPreferences();
                    // Resets the saved guide value and the hint flags. The in-memory guideState
                    // keeps its value until the next onCreated reads it.
                    preferences.putInt("ASR_GUIDE_SET", 0);
                    preferences.putBoolean("SPELLING_HINT_SHOWN", false);
                    preferences.putBoolean("VOCABULARY_FLIP_HINT_SHOWN", false);
                    preferences.putBoolean("ASR_MULTIPLE_CHOICE_TIPS_SHOWN", false);
                    preferences.putBoolean("show_unit_intro", false);
                    preferences.putBoolean("lesson_end_scrolled_to_bottom", false);

                    ToastUtils.show("Guide Step reset!");
                }
            });

            addDebugButton("Tips", Gravity.START | Gravity.BOTTOM, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsFragment();
                }
            });
        }
    }

    private void addDebugButton(String text, int gravity, View.OnClickListener clickListener) {
        FrameLayout contentView = (FrameLayout) this.findViewById(android.R.id.content);
        TextView button = new TextView(this);
        // The button is added before its layout params are read, because only a view with a parent
        // has FrameLayout params to change.
        contentView.addView(button);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
        lp.gravity = gravity;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        button.setOnClickListener(clickListener);
    }


    // Hook for subclasses, triggered by the debug SKIP button
    protected void skipActivity() {

    }

    /**
     * progress is a fraction of the duration. With a 20 s video and stepTimes[1] = 5.5, a progress
     * of 0.28 gives 5.6 s, which is past 5.5, so step 1 ends: playback pauses, replay shows, the
     * panel opens and stepIndex becomes 2. Updates are ignored while seeking and after the last
     * step time.
     */
    final void onProgressUpdate(float progress) {
        videoProgress.setProgress(progress);
        if (!rolePlayController.isSeeking() && stepIndex < stepTimes.size()
                && Double.compare((videoDuration * progress), stepTimes.get(stepIndex)) > 0) {
            Logger.debug(">>> progress %.4f stepIndex : %d", progress, stepIndex);
            onStepCompleted(stepIndex);

            rolePlayController.pause();
            videoProgress.setVisibility(View.INVISIBLE);
            this.cover.setVisibility(View.VISIBLE);
            playPause.setVisibility(View.GONE);
            replay.setVisibility(View.VISIBLE);
            replay.bringToFront();
            asrProgress.reset();
            if (asrHidden == false) {
                setAsrWrapperVisible(true);
                setControlsVisible(false);
            }
            ((RolePlayPresenter) presenter).setStepOutput(stepIndex);
            updateSentenceText();
            stepIndex++;
            recordBtn.setEnabled(true);
            recordBtn.setRecordable(true);
        }
    }

    // Hook for subclasses, called when playback reaches the end of a step
    protected void onStepCompleted(int step) {
    }

    protected void inflateAsrContent(FrameLayout parent) {
        // Old content is cleared, so inflating again does not stack a second copy.
        parent.removeAllViews();
        View asrContent = LayoutInflater.from(this).inflate(R.layout.view_layout_asr_content_sentencebuiler, parent, true);
        audioPlayer = (AudioSrcPlayer) asrContent.findViewById(R.id.audio_player);
        audioPlayer.setPlayText(getLocalizedString("activity_asr_action_listen"));

        recordSentence = (TextView) asrContent.findViewById(R.id.record_sentence);
        popupBubble = (BubbleTextView) asrContent.findViewById(R.id.popup_bubble);
        popupBubble.setText(getListenHint());
        audioPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSampleAudio();
            }

        });
        // Called when sample playback ends. Unless playSampleAudio has run, the event is ignored.
        // Otherwise recording becomes available and the record hint may show.
        volumeListener = uri -> {
            if (!sampleAudioStarted) {
                Logger.info("Unknown completion event received, dumped now");
            } else {
                resetSentenceColor();
                recordBtn.setVisibility(View.VISIBLE);
                showRecordHint();
            }
        };

        // While this holds, recording is hidden and the bubble points at the sample player until
        // playSampleAudio saves the LISTEN stage.
        if (SessionStep.isListenCleared(guideState)) {
            recordBtn.setVisibility(View.GONE);
            popupBubble.setVisibility(View.VISIBLE);
            popupBubble.setArrowTo(audioPlayer);
            popupBubble.setGravity(Gravity.CENTER_HORIZONTAL);
            popupBubble.setArrowDirection(BubbleStyle.ArrowDirection.Up);
        } else {
            showRecordHint();
        }
    }

    //used to indicate state of playing sample file
    private boolean sampleToggle = false;


    //Action 1: Click Play Sample Audio
    final void playSampleAudio() {
        setRecordMode(AudioAction.PlaySampleAudio);
        if (SessionStep.isListenCleared(guideState)) {
            popupBubble.setVisibility(View.GONE);
            guideState = SessionStep.withFlag(SessionStep.LISTEN, guideState);
            setGuideState(guideState);
        }

        sampleAudioStarted = true;
        playSampleFile();
    }

    private ImageUriView volumeListener;

    @Override
    public void setLoading(boolean correct) {
        // Only a false value opens the error dialog. A true value does nothing.
        if (!correct) {
            showLoadError();
        }
    }

    protected void showLoadError() {
        // Retry sends the takes again through uploadRecords.
        showActionDialog(
                getLocalizedString("alert_lesson_complete_error_message"),
                "",
                getLocalizedString("action_retry"),
                getLocalizedString("action_cancel"),
                false,
                new Runnable() {
                    @Override
                    public void run() {
                        ((RolePlayPresenter) presenter).uploadRecords(RolePlayActivity.this);
                    }
                },
                null);
    }

    @Override
    public void setEnabled(boolean correct) {
        // A successful upload moves to the next template. A failure offers a retry.
        if (correct) {
            goToNextTemplate();
        } else {
            showLoadError();
        }
    }

    final void resetSentenceColor() {
        recordSentence.setTextColor(Color.BLACK);
        audioPlayer.setLoading(false);
        audioPlayer.setAnimating(false);
    }

    protected void resetStep(boolean showWindow) {
        // Past the last line the role play is over: its takes go up, and the result opens the next template.
        if (stepIndex >= ((RolePlayPresenter) presenter).getElementCount()) {
            ((RolePlayPresenter) presenter).uploadRecords(this);
            return;
        }
        // Takes stop before playback resumes, and recording stays off until the next boundary
        // enables it.
        setRecordMode(AudioAction.None);
        resetAllAudio();
        recordBtn.setEnabled(false);

        videoProgress.setVisibility(View.VISIBLE);
        this.cover.setVisibility(View.INVISIBLE);
        this.replay.setVisibility(View.INVISIBLE);
        playPause.setVisibility(View.GONE);
        // Only when showWindow is set are the panel and progress hidden. Otherwise they stay on
        // screen while media plays.
        if (showWindow) {
            asrWrapper.setVisibility(View.INVISIBLE);
            asrProgress.hide();
        }
        rolePlayController.play();
        retryCount = 0;
        showStepImage(stepIndex);
        updateActivityProgress();
    }

    public void showRecordHint() {
        // The hint shows only until the first take saves the RECORD stage.
        if (SessionStep.isRecordCleared(guideState)) {
            bubbleRecord.setVisibility(View.VISIBLE);
            bubbleRecord.setArrowTo(recordBtn);
            bubbleRecord.setArrowDirection(BubbleStyle.ArrowDirection.Down);
            recordBtn.setVisibility(View.VISIBLE);
            recordBtn.setRecordable(true); //enable
        }
    }

    private void setGuideState(int order) {
        Logger.debug(">>> AsrGuideViewStep stats changed : %s", order);
        getPreferences().putInt("ASR_GUIDE_SET", order);
    }

    private void playSampleFile() {
        onProgressDone();
        releaseAudioSources();
        // Uses the sample of the step just played. When it is not downloaded yet, a loading state
        // shows and onAudioDownloadEvent plays it later.
        int step = stepIndex - 1;
        File f = ((RolePlayPresenter) presenter).getAudioFile(lesson.getId(), step);
        if (((RolePlayPresenter) presenter).isAudioFound()) {
            startSamplePlayback(f);
        } else {
            showSampleLoading();
        }
    }

    /**
     * Delivered on the main thread. If the learner started a take meanwhile, recordMode is no
     * longer PlaySampleAudio and the download is not played.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioDownloadEvent(StatusEvent event) {
        if (!sampleAudioStarted) {
            Logger.info("Unknown audio download event received, dumped now");
        } else {
            if (recordMode.equals(AudioAction.PlaySampleAudio)) {
                onProgressDone();
                releaseAudioSources();
                audioPlayer.setLoading(false);
                if (event.isSuccess()) {
                    // The event detail is the name of the cached file.
                    File file = AppFileUtils.getCachedFile(this, lesson.getId(), event.getDetail());
                    startSamplePlayback(file);
                } else {
                    showToast(getLocalizedString("notice_phrases-source_error"));
                    showRecordHint();
                }
            }
        }
    }

    @Override
    protected String getTrackingTag() {
        return "ASR";
    }

    /**
     * The toggle flips on every call and is passed to handleFile.
     */
    private void startSamplePlayback(File file) {
        super.handleFile(file, sampleToggle);
        sampleToggle = !sampleToggle;
        // Starts the animation that resetSentenceColor stops.
        audioPlayer.setAnimating(true);
    }

    private void showSampleLoading() {
        audioPlayer.setLoading(true);
    }

    protected void updateSentenceText() {
        // Uses stepIndex as is, so onProgressUpdate calls it before incrementing.
        recordSentence.setText(((RolePlayPresenter) presenter).getSentence2(stepIndex));
    }

    protected void updateActivityProgress() {
        int pages = ((RolePlayPresenter) presenter).getElementCount();
        // The bar shows stepIndex out of the element count. It is updated after a skip or replay
        // changes stepIndex.
        activityProgressBar.setProgress(stepIndex, pages);
    }

    protected void showStepImage(int currentStep) {
        // Steps past the last start time and empty image names load nothing.
        if (currentStep < stepTimes.size()) {
            String imageFileName = ((RolePlayPresenter) presenter).getElement(currentStep).getImage();
            if (!TextUtils.isEmpty(imageFileName)) {
                File imageFile = AppFileUtils.getCachedFile(this, lesson.getId(), imageFileName);
                String url = imageFile.getAbsolutePath();
                rolePlayController.loadImage(url);
            }
        }
    }

    final void updateVideoDots() {
        // Runs when the controller is ready. The duration is converted from ms to seconds to match
        // stepTimes, then the dots are placed, playback starts and the first step's image shows.
        videoDuration = rolePlayController.getDuration() / 1000f;
        videoProgress.setDotsPosition(videoDuration, stepTimes);
        rolePlayController.play();

        showStepImage(0);
    }

    /**
     * Selects the given step, puts back the plain microphone icon and clears answerCorrect so the
     * next result is judged fresh.
     */
    protected void prepareNextAttempt(int resultIndex) {
        recordBtn.setBackground(getResources().getDrawable(R.drawable.ic_mic_stroke));
        recordBtn.setEnabled(true);
        ((RolePlayPresenter) presenter).selectStep(resultIndex);
        answerCorrect = false;
        setAsrWrapperVisible(true);
        setControlsVisible(true);
    }


    @Override
    public VideoControlLayout.ProgressListener getControlListener() {
        // Each progress tick goes through the step-boundary check in onProgressUpdate.
        return progress -> onProgressUpdate(progress);
    }

    @Override
    public ReadyListener getPreparedListener() {
        return () -> updateVideoDots();
    }

    @Override
    public CompletionListener getCompletionListener() {
        return () -> playSampleAudio();
    }

    @Override
    public boolean isExternallyPaused() {
        // The controller counts as paused whenever the recognition panel is visible.
        return (asrWrapper.getVisibility() == View.VISIBLE);
    }

    @Override
    public String getImageUrl() {
        // Only an audio controller gets a thumbnail path. Every other controller gets an empty
        // string.
        if (rolePlayController instanceof RolePlayAudio) {
            String thumb = getTemplate().getMedia().getThumb();
            File imageFile = AppFileUtils.getCachedFile(this, lesson.getId(), thumb);
            return imageFile.getAbsolutePath();
        } else return "";
    }
}
