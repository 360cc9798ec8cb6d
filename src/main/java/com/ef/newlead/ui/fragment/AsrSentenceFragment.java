/*
 * Shows one sentence card with its image and example audio, lets the user record themselves
 * reading it, scores the recognised speech against the sentence and walks them through a first-use
 * guide. After setSentence, BaseFragment calls initViews, which resolves the recording file and
 * reads the guide step. It then calls populateContent, which fills the views, builds the example
 * player and the recogniser, and hooks up the record button. Recording start and stop drive the
 * recogniser, whose callbacks arrive through RecognitionListener and are moved onto the UI thread
 * to show the result. The guide step is an int of SessionStep flags shared by these paths and
 * saved under ASR_GUIDE_SET after changes.
 */
package com.ef.newlead.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.ExampleVoicePlayView;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppFileUtils;
import unnamed.AsrRecognizer;
import unnamed.AudioStore;
import unnamed.DismissListener;
import unnamed.FragmentCallbacks;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.RecognitionListener;
import unnamed.RolePlayPresenter;
import unnamed.SentenceCard;
import unnamed.SessionStep;
import unnamed.SpeechMatcher;
import unnamed.UserSessionManager;
import unnamed.ViewExtensionsKt;

public class AsrSentenceFragment extends BaseFragment implements RecognitionListener {
    @BindView(R.id.unit_page_parent)
    ViewGroup unitParent;
    @BindView(R.id.imageView)
    RoundedImageView imageView;
    @BindView(R.id.example_voice_layout)
    LinearLayout exampleVoiceLayout;
    @BindView(R.id.asr_sentence)
    FontTextView asrSentence;
    @BindView(R.id.video_role_asr_progress)
    ASRProgressView indicator;
    @BindView(R.id.interaction_layout)
    FrameLayout interActionLayout;
    @BindView(R.id.audio_player_img)
    ImageView replay;
    @BindView(R.id.skip)
    ImageView next;
    @BindView(R.id.recorder_button)
    ButtonRecorder recorderButton;
    @BindView(R.id.microphone_volume)
    MicrophoneVolumeView microphoneView;
    @BindView(R.id.hint_replay)
    BubbleTextView bubbleReplay;
    @BindView(R.id.hint_record)
    BubbleTextView bubbleRecord;
    @BindView(R.id.asr_panel_layout)
    RelativeLayout asrPanelLayout;

    /**
     * Created only when the sentence has example audio; otherwise it stays null.
     */
    ExampleVoicePlayView exampleVoicePlayer;

    /**
     * SessionStep flag set for the guide, loaded in initViews and written back to the local store
     * when a flag is added.
     */
    protected int asrGuideStep;
    String sentenceKey;
    SentenceCard sentence;

    /**
     * answerCorrect is set by a passing result and cleared by the progress view's onFinished,
     * which then restores the normal mic background. hasResult is false on the failure path, where
     * showIncorrectResult resets the sentence text.
     */
    boolean answerCorrect;
    boolean hasResult;
    /**
     * True between onRecordStart and onRecordStop; onPause uses it to cancel an open recording.
     */
    private boolean recording;
    private File audioFile;
    private MediaPlayer mediaPlayer;

    /**
     * The replay button's normal background, saved so stopReplayAnimation can put it back after
     * the playback animation.
     */
    private Drawable replayBackground;
    protected DismissListener nextListener;
    private int replayIcon;

    public AsrSentenceFragment setNextListener(DismissListener listener) {
        nextListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sentence_asr;
    }

    @Override
    public void initViews() {
        super.initViews();
        // getAudioFile reads sentence.getId(), so setSentence must have been called before the
        // views are initialised.
        audioFile = getAudioFile(getContext(), sentenceKey);
        asrGuideStep = getLocalStore().getInt("ASR_GUIDE_SET");

        // Consume clicks on the panel so they do not reach the views below it.
        asrPanelLayout.setOnClickListener(view -> {
        });

        // When the progress view reports it has finished, recording is re-enabled and replay and
        // skip come back. While SessionStep.isCheckPending holds, the replay hint points at the
        // replay button and skip stays disabled until advanceAfterPlayback enables it.
        indicator.setListener(new ASRProgressView.ProgressListener() {
            @Override
            public void onFinished() {
                if (answerCorrect) {
                    // set to initial state
                    answerCorrect = false;
                    recorderButton.setBackground(getResources().getDrawable(R.drawable.ic_mic_stroke));
                }
                recorderButton.setEnabled(true);
                setControlsVisible(true);
                if (SessionStep.isCheckPending(asrGuideStep)) {
                    bubbleReplay.setVisibility(View.VISIBLE);
                    bubbleReplay.setArrowDirection(BubbleStyle.ArrowDirection.Down);
                    bubbleReplay.setArrowTo(replay);
                    bubbleReplay.setGravity(Gravity.CENTER_HORIZONTAL);
                    next.setEnabled(false);
                    next.setImageResource(R.drawable.ic_circle_close);
                }
            }
        });
        // When SessionStep.isListenCleared holds for the loaded step, the recording controls start
        // hidden; the example player's onFinish shows them again.
        if (SessionStep.isListenCleared(asrGuideStep)) {
            interActionLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true shows the controls, false removes them from layout with GONE; the replay hint follows
     * only while a check is pending.
     */
    private void setControlsVisible(boolean bool) {
        int visibility = bool ? View.VISIBLE : View.GONE;
        next.setVisibility(visibility);
        replay.setVisibility(visibility);
        if (SessionStep.isCheckPending(asrGuideStep)) {
            bubbleReplay.setVisibility(visibility);
        }
    }

    @Override
    public void populateContent() {
        // Tapping the page background dismisses the card just as the skip button does.
        unitParent.setOnClickListener(view -> {
            if (nextListener != null) {
                nextListener.onDismiss();
            }
        });

        if (sentence != null) {
            setSentenceText(sentence.getSentence());
            AppUtils.load(getContext(), imageView, AppFileUtils.getNewleadFilePath(sentenceKey, sentence.getImage()));
            String url = sentence.getSentenceAudio();
            if (!TextUtils.isEmpty(url)) {
                exampleVoicePlayer = new ExampleVoicePlayView(getContext());
                exampleVoicePlayer.setSentence(sentenceKey, url)
                        .setPlaybackCallback(new ExampleVoicePlayView.PlaybackCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                                //显示跟读,提示跟读
                                interActionLayout.setVisibility(View.VISIBLE);
                                // Adding the LISTEN flag and saving it marks that the example was
                                // heard; the record hint and the permission request follow only
                                // after playback ends.
                                asrGuideStep = SessionStep.withFlag(SessionStep.LISTEN, asrGuideStep);
                                getLocalStore().putInt("ASR_GUIDE_SET", asrGuideStep);

                                updateRecordHint();
                                requestRecordPermission();
                            }

                            @Override
                            public boolean isCancelled() {
                                return false;
                            }

                            @Override
                            public void onError() {
                                showToast(getLocalizedString("notice_phrases-source_error"));
                            }
                        });
                exampleVoiceLayout.addView(exampleVoicePlayer);
            }

            // Tracking fires once per populateContent call and only when a sentence is set.
            trackClickEvent(sentenceKey, sentence.getId());
        }

        indicator.setVisibility(View.VISIBLE);

        indicator.setInstruction(getLocalizedString("activity_asr_instruction"));
        indicator.setResultVisibleNow(true);
        indicator.refresh();

        // Read before any replay animation replaces the background; once set it is kept, so later
        // calls cannot overwrite it.
        if (replayBackground == null) {
            replayBackground = replay.getBackground();
        }

        updateHints();

        // The recogniser must exist before onResume calls setAsrListener; onActivityCreated, which
        // runs this, precedes onResume in the fragment lifecycle.
        initAsrEngine();
        bindRecorder();

        replayIcon = R.drawable.ic_replay_record;
        replay.setImageResource(replayIcon);
        next.setImageResource(R.drawable.ic_circle_close);
        if (recorderButton != null) {
            recorderButton.setActive(true);
        }
    }

    private void setSentenceText(CharSequence text) {
        CharSequence display = text;
        if (text instanceof String) {
            display = TextUtils.isEmpty(text) ? "" : ((String) text).replace("*", "");
        }
        asrSentence.setText(display);
    }

    private void updateHints() {
        bubbleRecord.setText(getLocalizedString("activity_asr_hint_record"));
        bubbleReplay.setText(getLocalizedString("activity_asr_hint_replay_self"));
    }

    private void updateRecordHint() {
        // Shown only while SessionStep.isRecordCleared holds; onRecordStart hides it and adds the
        // RECORD flag.
        if (SessionStep.isRecordCleared(asrGuideStep)) {
            //底部的哪个录音按钮提示
            bubbleRecord.setVisibility(View.VISIBLE);
            bubbleRecord.setArrowTo(recorderButton);
            bubbleRecord.setGravity(Gravity.CENTER_HORIZONTAL);
            bubbleRecord.setArrowDirection(BubbleStyle.ArrowDirection.Down);

            recorderButton.setActive(true);
        }
    }

    public void bindRecorder() {
        // canRecord is checked before each recording. When the permission is missing it opens the
        // settings dialog and returns false, so no recording starts.
        recorderButton.setRecordActionListener(new ButtonRecorder.RecordActionListener() {
            @Override
            public boolean canRecord() {
                boolean hasPermission = hasRecordPermission();
                if (!hasPermission) {
                    showPermissionDialog();
                }
                return hasPermission;
            }

            @Override
            public void onRecordStart() {
                AsrSentenceFragment.this.onRecordStart();
            }

            @Override
            public void onRecordStop() {
                AsrSentenceFragment.this.onRecordStop();
            }
        });
    }

    private boolean hasRecordPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void showPermissionDialog() {
        ((BaseActivity) getActivity())
                .showActionDialog(getString(R.string.permission_record_tips),
                        "",
                        getLocalizedString("action_ok"),
                        getQuitText(),
                        true, (dialog, which) -> {
                            // Open the app's system settings so the permission can be granted there.
                            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                            // The package: URI opens this app's detail settings page; NEW_TASK
                            // lets the settings screen start in its own task.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        },
                        null);
    }

    private void requestRecordPermission() {
        // Asks the system for the permission and forwards the answer to the two hooks below, which
        // do nothing in this class.
        requestPermissions(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                onRecordPermissionGranted();
            }

            @Override
            public void onDenied() {
                onRecordPermissionDenied();
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    public void onRecordPermissionDenied() {
    }

    public void onRecordPermissionGranted() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached on resume and removed on pause, so recogniser callbacks reach
        // the fragment only while it is resumed.
        setAsrListener(this);
        updateRecordHint();

        // Reports the current permission state to the hooks on every resume, which also covers a
        // grant made in system settings.
        if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            onRecordPermissionGranted();
        } else {
            onRecordPermissionDenied();
        }
    }

    private void onRecordStart() {
        recording = true;

        microphoneView.startAnimation();
        setControlsVisible(false);
        startRecognition();

        // A playing replay is reset so it does not overlap the new recording, and the replay
        // button returns to its icon.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
            stopReplayAnimation();
        }

        if (SessionStep.isRecordCleared(asrGuideStep)) {
            bubbleRecord.setVisibility(View.GONE);
            asrGuideStep = SessionStep.withFlag(SessionStep.RECORD, asrGuideStep);
            saveGuideStep(asrGuideStep);
        }
    }

    private void saveGuideStep(int asrGuideStep) {
        Logger.debug(">>> AsrGuideViewStep stats changed : %s", asrGuideStep);
        getLocalStore().putInt("ASR_GUIDE_SET", asrGuideStep);
    }

    private void onRecordStop() {
        recording = false;
        microphoneView.stopAnimation();

        stopRecognition();
    }

    @OnClick(R.id.skip)
    public void onNextClick() {
        if (nextListener != null) {
            nextListener.onDismiss();
        }
    }

    @OnClick(R.id.audio_player_img)
    void onPlay() {
        // Nothing plays until a recording exists; the recogniser writes to the same file, so this
        // replays the user's last attempt.
        if (audioFile == null || !audioFile.exists()) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            // reset returns the reused player to its idle state, the only state in which
            // setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getActivity(), Uri.fromFile(audioFile));
            mediaPlayer.setOnCompletionListener(player -> {
                advanceAfterPlayback();
                stopReplayAnimation();
            });
            // prepare is synchronous, so start follows at once and the animation begins only after
            // playback has started.
            mediaPlayer.prepare();
            mediaPlayer.start();
            startReplayAnimation();
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getLocalizedString("notice_phrases-source_error"));
            // The guide still advances when the file cannot be played, so a bad recording does not
            // leave skip disabled.
            advanceAfterPlayback();
        }
    }

    /**
     * Clears the pending check after the user has listened to their own recording: skip is
     * re-enabled, the replay hint is hidden and the CHECK flag is saved. It does nothing once the
     * check is no longer pending.
     */
    final void advanceAfterPlayback() {
        if (SessionStep.isCheckPending(asrGuideStep)) {
            next.setEnabled(true);
            next.setImageResource(R.drawable.ic_circle_close);
            bubbleReplay.setVisibility(View.GONE);
            asrGuideStep = SessionStep.withFlag(SessionStep.CHECK, asrGuideStep);
            saveGuideStep(asrGuideStep);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        setAsrListener(null);
        // An open recording is cancelled on the button and stopped in the recogniser, so it does
        // not continue while the fragment is paused.
        if (recording) {
            recorderButton.cancelRecord();
            onRecordStop();
        }
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's native resources.
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        if (nextListener != null) {
            nextListener = null;
        }
        if (exampleVoicePlayer != null) {
            exampleVoicePlayer.cancel();
        }
        super.onDestroy();
    }

    private void startReplayAnimation() {
        ImageView imageView = replay;
        // The frame animation replaces the background and the icon is cleared so only the
        // animation shows; setOneShot(false) keeps it looping until stopReplayAnimation.
        imageView.setBackgroundResource(R.drawable.anim_frame_playing_audio);

        AnimationDrawable frameAnim = (AnimationDrawable) imageView.getBackground();
        frameAnim.setOneShot(false);
        frameAnim.start();
        imageView.setImageDrawable(null);
    }

    final void stopReplayAnimation() {
        ImageView imageView = replay;
        Drawable animDrawable = imageView.getBackground();
        // Only an AnimationDrawable background is stopped and replaced by the saved background. The
        // replay icon is restored in either case.
        if (animDrawable != null && animDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) animDrawable).stop();
            imageView.setBackground(replayBackground);
        }

        imageView.setImageResource(replayIcon);
    }

    private void showCorrectResult(float asrRate) {
        if (getActivity() != null) {
            // onResult already calls this on the UI thread, where runOnUiThread runs the block at
            // once; the getActivity check skips it when the fragment is detached.
            getActivity().runOnUiThread(() -> {
                ViewExtensionsKt.resetVoiceInput(recorderButton, microphoneView);
                answerCorrect = true;

                indicator.setResultVisibleNow(true);
                // The correct state disables the recorder until the progress view's onFinished
                // re-enables it and restores the normal mic background.
                indicator.setResult(true, ((BaseActivity) getActivity()).getAsrCorrectMessage(asrRate));
                recorderButton.setBackground(getResources().getDrawable(R.drawable.ic_mic_correct));
                recorderButton.setEnabled(false);
                ((BaseActivity) getActivity()).onAsrCorrect();
            });
        }
    }

    private void showIncorrectResult(float asrRate) {
        // On the failure path, text highlighted by an earlier result is replaced with the plain
        // sentence.
        if (!hasResult) {
            showCorrectResultPlaceholderLogic();
        }
        ViewExtensionsKt.resetVoiceInput(recorderButton, microphoneView);
        answerCorrect = false;

        indicator.setResultVisibleNow(true);
        indicator.setResult(false, ((BaseActivity) getActivity()).getAsrErrorMessage(asrRate));
        recorderButton.setEnabled(false);
    }

    private void showCorrectResultPlaceholderLogic() {
        if (sentence != null) {
            setSentenceText(sentence.getSentence());
        }
    }

    @Override
    public void onRecognitionFailed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Clearing hasResult before showIncorrectResult makes it reset the sentence text;
                // a failure is always shown with a score of 0.
                hasResult = false;
                showIncorrectResult(0.0F);
            });
        }
    }

    public AsrSentenceFragment setSentence(SentenceCard sentence, String sentenceKey) {
        this.sentence = sentence;
        this.sentenceKey = sentenceKey;
        return this;
    }

    @Override
    public void onVolumeChanged(short voice) {
        getActivity().runOnUiThread(() -> microphoneView.updateSampleLevel(voice));
    }


    @Override
    public void onResult(String recognizedText, int asrRate) {
        getActivity().runOnUiThread(() -> {
            hasResult = true;
            // first: sentence text with the matched words marked, second: match score
            Pair pair = SpeechMatcher.scoreRecognition(sentence.getSentence().replaceAll("\\*", ""), recognizedText);
            BaseActivity activity = (BaseActivity) getActivity();
            UserSessionManager asrConfig = NewLeadApplication.getInstance().getConfig();
            if (activity.isSentenceHighlightEnabled()) {
                setSentenceText((CharSequence) pair.first);
            }
            // The float score from the matcher picks the branch through the configured pass
            // threshold, and the same score builds the result message.
            if (asrConfig.isPassingScore(((Float) pair.second).floatValue())) {
                showCorrectResult(((Float) pair.second).floatValue());
            } else {
                showIncorrectResult(((Float) pair.second).floatValue());
            }
        });
    }

    AsrRecognizer asrEngine;

    public void initAsrEngine() {
        // When the model cannot be loaded, asrEngine stays null, and setAsrListener,
        // startRecognition and stopRecognition all do nothing.
        if (RolePlayPresenter.loadAsrModel(getContext(), sentenceKey)) {
            File modelDir = getContext().getFilesDir();
            asrEngine = new AsrRecognizer(new File(modelDir, "tmp.dict"), new File(modelDir, "tmp.lm"));

            // The recogniser writes its audio to the same file that initViews stored in audioFile,
            // which onPlay replays.
            asrEngine.setOutputFile(getAudioFile(getContext(), sentenceKey));
        }
    }

    public File getAudioFile(Context context, String sentenceKey) {
        return AudioStore.getInstance(context)
                .getFile(sentenceKey, sentence.getId(), AudioStore.AudioType.ASR);
    }

    public void setAsrListener(RecognitionListener asrListener) {
        if (asrEngine != null) {
            asrEngine.setListener(asrListener);
        }
    }

    public void stopRecognition() {
        if (asrEngine != null) {
            asrEngine.stop();
        }
    }

    public void startRecognition() {
        if (asrEngine != null) {
            asrEngine.start();
        }
    }

    public void trackClickEvent(String keyExpression, String signatureId) {
        HashMap<String, Object> context = new HashMap<>();
        // For key "k" and id "7" the tracked value is "k.7"; Locale.ENGLISH keeps the formatting
        // independent of the device locale.
        context.put("action.keyexpression", String.format(Locale.ENGLISH, "%s.%s", keyExpression, signatureId));
        context.put("action.keyexpressionclick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", context);
    }
}
