// App class absent from the first commit: the story-telling recording screen, where the user reads one page's sentence aloud.
package com.ef.newlead.ui.activity.lesson;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.StoryTellingTemplate;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;

import java.io.File;
import java.io.IOException;

import unnamed.AsrRecognizer;
import unnamed.AudioStore;
import unnamed.FragmentCallbacks;
import unnamed.LessonManager;
import unnamed.Logger;
import unnamed.PrefsStore;
import unnamed.RecognitionListener;
import unnamed.SpeechMatcher;

/**
 * Started by BaseStoryFragment.startRecordActivity with the page's extras: "colorfulString" (the
 * sentence shown), "imageName" (full path of the page picture), "startHint" / "endHint" (shown
 * when a reading starts and once one exists), and
 * "recordPath" / "recordIndex" (lesson id and sentence id, which name the recording in AudioStore),
 * "templateIndex" / "page_index" (the story and its page, under which the take's score is kept).
 * The take is scored against the sentence shown. The record button takes one reading (at most
 * MAX_RECORD_MS), the play button plays it back and the done button closes the screen; the file
 * stays for the story player, and the words heard with it, so that a take kept from an earlier
 * play is scored against the sentence shown then.
 */
public class UserRecordActivity extends BaseActivity {

    private static final long MAX_RECORD_MS = 30000;

    TextView sentenceView;
    TextView hintView;
    ImageView pageImage;
    ButtonRecorder recordButton;
    MicrophoneVolumeView volumeView;
    ImageView playButton;
    Button doneButton;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable stopTask;
    private AsrRecognizer recorder;
    private boolean recording;
    private MediaPlayer player;
    private File recordFile;
    private String startHint;
    private String endHint;
    private String pageSentence;
    private String templateId;
    private String wordsKey;

    /**
     * Reports the take's level while it runs; its end resets the screen. Calls come from the
     * recognizer's worker thread.
     */
    private final RecognitionListener takeListener = new RecognitionListener() {
        @Override
        public void onResult(String text, int score) {
            // The take's words are kept with it and scored against the sentence shown.
            PrefsStore.putString(wordsKey, text);
            recordScore(scoreTake(text));
            handler.post(UserRecordResetTask.create(UserRecordActivity.this));
        }

        @Override
        public void onRecognitionFailed() {
            // No words heard: the take is kept and matches none.
            onResult("", 0);
        }

        @Override
        public void onVolumeChanged(short volume) {
            handler.post(UserRecordShortTask.create(UserRecordActivity.this, volume));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_record;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        sentenceView = (TextView) findViewById(R.id.record_sentence);
        hintView = (TextView) findViewById(R.id.record_hint);
        pageImage = (ImageView) findViewById(R.id.record_image);
        recordButton = (ButtonRecorder) findViewById(R.id.recorder_button);
        volumeView = (MicrophoneVolumeView) findViewById(R.id.microphone_volume);
        playButton = (ImageView) findViewById(R.id.audio_player_img);
        doneButton = (Button) findViewById(R.id.record_done);

        String sentence = getIntent().getStringExtra("colorfulString");
        if (TextUtils.isEmpty(sentence)) {
            sentence = getIntent().getStringExtra("fullString");
        }
        sentenceView.setText(sentence);
        pageSentence = sentence;
        startHint = getIntent().getStringExtra("startHint");
        endHint = getIntent().getStringExtra("endHint");

        String imageName = getIntent().getStringExtra("imageName");
        if (!TextUtils.isEmpty(imageName)) {
            Glide.with(this).load(new File(imageName)).centerCrop().dontAnimate().into(pageImage);
        }

        String lessonId = getIntent().getStringExtra("recordPath");
        String recordIndex = getIntent().getStringExtra("recordIndex");
        StoryTellingTemplate story = (StoryTellingTemplate) LessonManager.getInstance().getLesson2(lessonId)
                .getActivities().get(getIntent().getIntExtra("templateIndex", 0));
        templateId = story.getId();
        recordFile = AudioStore.getInstance(this).getFile(lessonId, recordIndex, AudioStore.AudioType.ASR);
        // A take kept from an earlier play (the lesson tried again) counts as its words match the
        // sentence shown now.
        wordsKey = "story_take_words_" + lessonId + "_" + recordIndex;
        String keptWords = PrefsStore.getString(wordsKey, null);
        if (recordFile.exists() && recordFile.length() > 0 && keptWords != null) {
            recordScore(scoreTake(keptWords));
        }
        // The lesson's language model, as its speech screens use it; the take is kept whatever is heard.
        File asr = new File(LessonManager.getInstance().getLessonFile(this, lessonId, "asr"), lessonId);
        recorder = new AsrRecognizer(new File(asr, lessonId + ".dict"), new File(asr, lessonId + ".lm"));
        recorder.setListener(takeListener);
        recorder.setOutputFile(recordFile);
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close);
        }
        doneButton.setText(getLocalizedString("action_continue"));
        doneButton.setOnClickListener(view -> finish());
        recordButton.setRecordActionListener(new ButtonRecorder.RecordActionListener() {
            @Override
            public boolean canRecord() {
                return checkRecordPermission();
            }

            @Override
            public void onRecordStart() {
                startRecording();
            }

            @Override
            public void onRecordStop() {
                onRecordStopped();
            }
        });
        showHint(getLocalizedString("activity_asr_hint_record"));
        resetRecordState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playButton.setOnClickListener(UserRecordClickListener.create(this));
        stopTask = UserRecordStopTask.create(this);
    }

    @Override
    protected void onPause() {
        // A reading in progress is kept as far as it got; playback just stops.
        if (recording) {
            recordButton.cancelRecord();
            onRecordStopped();
        }
        stopPlayback();
        super.onPause();
    }

    /**
     * Without the permission the button stays idle and the permission is asked for; the next tap
     * records once it is granted.
     */
    private boolean checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissionsWithCallback(new FragmentCallbacks() {
            @Override
            public void onGranted() {
                recordButton.setActive(true);
            }

            @Override
            public void onDenied() {
                showToast(getLocalizedString("error_microphone_message"));
            }
        }, Manifest.permission.RECORD_AUDIO);
        return false;
    }

    /**
     * A 16 kHz mono WAV, the form AudioStore gives ASR takes, which the lesson end joins into the
     * learner's voice. The take ends with a second tap or MAX_RECORD_MS.
     */
    private void startRecording() {
        stopPlayback();
        recording = true;
        handler.post(UserRecordStringTask.create(this, startHint));
        recorder.start();
        playButton.setVisibility(View.INVISIBLE);
        doneButton.setEnabled(false);
        volumeView.startAnimation();
        handler.postDelayed(stopTask, MAX_RECORD_MS);
    }

    /**
     * Ends the reading when MAX_RECORD_MS is reached without a second tap.
     */
    void stopRecording() {
        if (recording) {
            recordButton.cancelRecord();
            onRecordStopped();
        }
    }

    /**
     * The screen resets once the take is written (the listener).
     */
    private void onRecordStopped() {
        handler.removeCallbacks(stopTask);
        recording = false;
        recorder.stop();
    }

    /**
     * The play and done buttons show once a reading exists.
     */
    void resetRecordState() {
        volumeView.stopAnimation();
        recordButton.reset();
        boolean recorded = recordFile.exists() && recordFile.length() > 0;
        playButton.setVisibility(recorded ? View.VISIBLE : View.INVISIBLE);
        doneButton.setEnabled(recorded);
        if (recorded) {
            showHint(endHint);
        }
    }

    /**
     * The speech screens' score of the words against the sentence shown, as a percentage: the
     * story's score is the mean of its takes, each a step of its own in the lesson's score table.
     */
    private int scoreTake(String words) {
        // No words heard match no word of it, a one-letter name too.
        if (words.trim().isEmpty()) {
            return 0;
        }
        Pair matched = SpeechMatcher.scoreRecognition(pageSentence, words);
        return (int) ((Float) matched.second * 100);
    }

    private void recordScore(int score) {
        NewLeadApplication.getInstance().getEventBusRegistry().recordProgress(score,
                getIntent().getIntExtra("page_index", 0), 1, templateId, -1);
    }

    void showVolume(short volume) {
        volumeView.updateSampleLevel(volume / (float) Short.MAX_VALUE);
    }

    void showHint(String message) {
        hintView.setText(message);
    }

    /**
     * A tap plays the reading, a second tap stops it.
     */
    void onPlayClick(View view) {
        if (player != null) {
            stopPlayback();
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(recordFile.getAbsolutePath());
            player.setOnCompletionListener(UserRecordCompletionListener.create(this));
            player.prepare();
            player.start();
            view.setSelected(true);
        } catch (IOException | RuntimeException e) {
            Logger.warn(">>> playback failed: %s", e.getMessage());
            stopPlayback();
        }
    }

    void onPlaybackComplete(MediaPlayer mp) {
        stopPlayback();
    }

    private void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setSelected(false);
    }

    @Override
    protected void onDestroy() {
        recorder.setListener(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
