/*
 * Runs a spoken multiple-choice page: up to three answer items, each able to play its sentence
 * audio, plus matching of recognized speech against the candidate sentences. populate inflates and
 * binds the layout, fills the players for MULTIPLE_SENTENCE_ASR pages, hands a playback callback
 * to AudioPlayerManager and registers on the event bus. A click on an answer plays that sentence's
 * cached audio file from the manager set by setListener2; if the file is absent, the item shows
 * loading and waits for a StatusEvent whose detail equals currentSource. matchRecognizedText picks
 * the best-scoring candidate, highlights it when the score passes the configured threshold, and
 * reports through OnAnswerCheckedListener. reset unregisters from the bus that populate registered
 * on.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.template.PageType;
import com.ef.newlead.data.model.template.Sentence;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.sentencebuilder.SentenceBuilderManager;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.view.ImageUriView;
import com.ef.newlead.ui.widget.ButtonRecorder;
import com.ef.newlead.ui.widget.MicrophoneVolumeView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.Logger;
import unnamed.SpeechMatcher;
import unnamed.StatusEvent;

public class AsrMultipleChoiceContainer extends BaseInteractionView<StoryPage> {
    @BindView
    ImageView skip;
    @BindView
    MicrophoneVolumeView microphoneVolume;
    @BindView
    ViewGroup answerParent;
    @BindView
    ButtonRecorder recorderButton;
    @BindView
    AudioSrcPlayer answerItemA;
    @BindView
    AudioSrcPlayer answerItemB;
    @BindView
    AudioSrcPlayer answerItemC;
    @BindView
    ImageView audioPlayerImg;

    /**
     * The answer item clicked last; onPlayPhraseAudio updates it, and stopPlaying and the playback
     * callback clear its indicators.
     */
    AudioSrcPlayer currentPlayer;

    private List<String> sentenceTexts;
    /**
     * Flipped after each playAudioFile call, so successive handleFile calls receive alternating
     * values starting with false.
     */
    private boolean filePlaying;

    /**
     * Highlight backgrounds chosen by position: index 0 is for the first item, 2 for the last, and
     * 1 for any middle item.
     */
    private final int[] backgroundResIds = new int[]{
            R.drawable.bg_rounded_corners_gray_custom_top_filled,
            R.drawable.bg_rect_stroke_green_filled,
            R.drawable.bg_rounded_corners_gray_custom_bottom_filled};

    /**
     * Filled in A, B, C order and only up to the number of candidates, so index i here is the
     * player for candidateTexts index i.
     */
    private List<AudioSrcPlayer> answerPlayers = new LinkedList<>();
    private ArrayList<String> candidateTexts;

    private ImageUriView recognitionView;

    private OnViewReadyListener viewListener;

    private SentenceBuilderManager audioCache;

    private View rootView;
    private String currentSource;

    /**
     * Keeps the best index from the previous match; a call in which no candidate scores at least
     * Float.MIN_VALUE leaves it unchanged.
     */
    private int matchedIndex;

    public AsrMultipleChoiceContainer(Context context, StoryPage viewModel, EventBus bus) {
        super(context);
        setViewModel(viewModel);
    }

    public AsrMultipleChoiceContainer setViewListener(OnViewReadyListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    public AsrMultipleChoiceContainer setListener2(SentenceBuilderManager listener) {
        this.audioCache = listener;
        return this;
    }

    /**
     * Scores the recognized text against each candidate, keeps the best one, and tests that score
     * against the application's passing score. Empty or null input reports false with a score of 0
     * and clears every highlight.
     */
    public void matchRecognizedText(String recognized, OnAnswerCheckedListener listener) {
        if (TextUtils.isEmpty(recognized)) {
            listener.onResult(false, 0);
            resetBackgrounds(-1);
            return;
        }

        // check the best match option
        int count = candidateTexts.size();
        // Float.MIN_VALUE is the smallest positive float, so a candidate scoring 0 never becomes
        // the best match.
        float bestScore = Float.MIN_VALUE;

        for (int i = 0; i < count; i = i + 1) {
            String text = candidateTexts.get(i);
            Pair<?, Float> res = SpeechMatcher.scoreRecognition(text, recognized);

            // Using >= means ties go to the later candidate: scores 0.8, 0.8 and 0.5 select index
            // 1.
            if (Float.compare(res.second, bestScore) >= 0) {
                bestScore = res.second;
                matchedIndex = i;
            }
        }

        // check whether the best score passes the threshold
        boolean isBestMatched = NewLeadApplication.getInstance().getConfig().isPassingScore(bestScore);

        if (isBestMatched) {
            Logger.debug(">>> matched item : %s", candidateTexts.get(matchedIndex));
        }

        // use different background color for different index
        final int focusedResId;
        // With three players, index 0 gets the top background, 2 the bottom one and 1 the middle
        // green one; with two players, index 1 is last and gets the bottom background.
        if (matchedIndex == 0) {
            focusedResId = backgroundResIds[0];
        } else if (matchedIndex == answerPlayers.size() - 1) {
            focusedResId = backgroundResIds[2];
        } else {
            focusedResId = backgroundResIds[1];
        }

        if (isBestMatched) {
            // Every other item gets its default background back; the matched item is skipped so it
            // can take the focused background and be raised.
            resetBackgrounds(matchedIndex);

            AudioSrcPlayer playerView;

            playerView = answerPlayers.get(matchedIndex);
            // use the background color which indicates it matches
            playerView.setPlayerComponentBkg(focusedResId);
            playerView.setElevation(4f);
        } else {
            // -1 equals no index, so every item is restored.
            resetBackgrounds(-1);
        }

        listener.onResult(isBestMatched, bestScore);
    }

    @Override
    public void populate(LinearLayout contentParent) {
        // Inflating with attachToRoot set to true adds the layout to contentParent; the binding
        // must follow so the fields below are set before they are used.
        rootView = inflater.inflate(R.layout.view_asr_multiple_choice, contentParent, true);
        ButterKnife.bind(this, rootView);

        StoryPage viewModel = getViewModel();

        candidateTexts = new ArrayList<>();

        // Only this page type fills candidates and players; for any other type both lists stay
        // empty.
        if (viewModel.getTypeNum().equals(PageType.MULTIPLE_SENTENCE_ASR)) {
            List<Sentence> sentences = viewModel.getSentences();

            for (Sentence sentence : sentences) {
                candidateTexts.add(sentence.getSentence());
            }

            sentenceTexts = candidateTexts;

            AudioSrcPlayer[] list = {answerItemA, answerItemB, answerItemC};

            // Caps the count at the three item views, so a page with more than three sentences
            // leaves the extra ones without a player.
            int count = Math.min(list.length, candidateTexts.size());

            for (int i = 0; i < count; i = i + 1) {
                list[i].setPlayText(candidateTexts.get(i));
                answerPlayers.add(list[i]);
            }
        }

        resetBackgrounds(-1);

        // Passed to AudioPlayerManager by registerListener; when it is invoked, the current item's
        // playing animation is turned off.
        recognitionView = uri -> {
            if (currentPlayer != null) {
                currentPlayer.setAnimating(false);
            }
        };

        registerListener();

        // Needed for onPlayPhraseAudio to receive StatusEvents; reset undoes it.
        bus.register(this);

        // The listener must be set before populate runs, or onReady is never delivered.
        if (viewListener != null) {
            viewListener.onReady(rootView);
        }
    }

    public void registerListener() {
        AudioPlayerManager.getInstance().setPlaybackView(this.recognitionView);
    }

    /**
     * Gives each item except the one at selected its default shape for its position and zero
     * elevation. With three items and selected 1, item 0 gets the top shape and item 2 the bottom
     * one.
     */
    private void resetBackgrounds(int selected) {
        int count = answerPlayers.size();

        for (int i = 0; i < count; i = i + 1) {
            if (i == selected) continue;

            AudioSrcPlayer playerView = answerPlayers.get(i);
            int pgRes;

            // The first-item test comes before the last-item test, so a lone item gets the top
            // shape.
            if (i == 0) {
                pgRes = R.drawable.bg_rounded_corners_gray_custom_top;
            } else if (i == count - 1) {
                pgRes = R.drawable.bg_rounded_corners_gray_custom_bottom;
            } else {
                pgRes = R.drawable.bg_rect_stroke_gray;
            }

            playerView.setPlayerComponentBkg(pgRes);
            playerView.setElevation(0f);
        }
    }

    @Override
    public void reset() {
        super.reset();
        bus.unregister(this);
    }

    /**
     * Maps each answer item to sentence index 0, 1 or 2, clears the previous item's indicators,
     * then plays the clicked sentence's source.
     */
    @OnClick
    public void onViewClicked(View view) {
        StoryPage viewModel = getViewModel();
        List<Sentence> sentences = viewModel.getSentences();

        switch (view.getId()) {
            case R.id.answer_item_A:
                stopPlaying();
                currentPlayer = answerItemA;
                currentSource = sentences.get(0).getSource();
                playPhrase(currentSource, currentPlayer);
                break;
            case R.id.answer_item_B:
                stopPlaying();
                currentPlayer = answerItemB;
                currentSource = sentences.get(1).getSource();
                playPhrase(currentSource, currentPlayer);
                break;
            case R.id.answer_item_C:
                stopPlaying();
                currentSource = sentences.get(2).getSource();
                currentPlayer = answerItemC;
                playPhrase(currentSource, currentPlayer);
                break;
        }
    }

    public void stopPlaying() {
        if (currentPlayer != null) {
            currentPlayer.setAnimating(false);
            currentPlayer.setLoading(false);
        }
    }

    /**
     * If the manager already has the audio file, playback starts right away. Otherwise the item
     * shows loading, the manager is asked again, and playback waits for a matching StatusEvent.
     */
    private void playPhrase(String source, AudioSrcPlayer player) {
        File file = audioCache.getAudioFile(source);

        if (file.exists()) {
            player.setLoading(false);
            player.setAnimating(true);
            playAudioFile(file);
        } else {
            player.setLoading(true);
            player.setAnimating(false);
            if (audioCache != null) {
                audioCache.getAudioFile(source);
            }
        }
    }

    /**
     * Only a BaseActivity context can play the file; the flag flips after each call, so the next
     * call passes the opposite value.
     */
    private void playAudioFile(File file) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).handleFile(file, filePlaying);
            filePlaying = !filePlaying;
        }
    }

    /**
     * Delivered on the main thread. Events for any source other than the last clicked one are
     * ignored, so a late result for an earlier item cannot start it. On success the cached file is
     * found from the event's message and detail; on failure a localized toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayPhraseAudio(StatusEvent event) {
        if (event.getDetail().equals(currentSource)) {
            currentPlayer.setLoading(false);
            if (event.isSuccess()) {
                currentPlayer.setAnimating(true);
                playAudioFile(AppFileUtils.getCachedFile(context, event.getMessage(), event.getDetail()));
            } else {
                BaseActivity activity = (BaseActivity) context;
                activity.showToast(activity.getLocalizedString("notice_phrases-source_error"));
            }
        }
    }

    public interface OnViewReadyListener {
        public void onReady(View view);
    }

    /**
     * Receives whether the best candidate passed the threshold and that candidate's score.
     */
    public interface OnAnswerCheckedListener {
        public void onResult(boolean matched, float rate);
    }
}
