/*
 * Shows one vocabulary item as a two-sided flip card, each side with its own audio player. The
 * front holds the word, phonetic mark, translation and image; the back holds an example sentence
 * and its translation. populateContent binds the texts and wires the players and card clicks. It
 * then either plays the front audio at once or, on first use, runs a two-flip hint animation
 * before playing it. Every flip goes through flipCard, which toggles frontSide; when the animation
 * ends, loadAudio fetches that side's audio through LessonManager and hands it to the hosting
 * BaseActivity. A tap on the root layout reports dismissal to the listener.
 */
package com.ef.newlead.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.widget.FontTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Locale;

import rx.Subscription;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.DismissListener;
import unnamed.AppUtils;
import unnamed.LessonManager;
import unnamed.LocaleManager;
import unnamed.SentenceBase;

public class SingleVocabularyFragment extends BaseFragment {
    /**
     * Each of these flips on every successful play of its side's audio; see loadAudio.
     */
    boolean frontPlayed;
    boolean backPlayed;

    @BindView
    TextView sample;
    @BindView
    FontTextView sentence;
    @BindView
    TextView sentenceTranslation;
    @BindView
    AudioSrcPlayer backPlayer;
    @BindView
    ImageView imageBackFlip;
    @BindView
    RelativeLayout backLayout;
    @BindView
    RoundedImageView imageView;
    @BindView
    FontTextView word;
    @BindView
    TextView soundMark;
    @BindView
    TextView translation;
    @BindView
    AudioSrcPlayer frontPlayer;
    @BindView
    ImageView imageFrontFlip;
    @BindView
    RelativeLayout frontContentParent;
    @BindView
    LinearLayout frontLayout;
    @BindView
    CardView vocabularyLayout;
    @BindView
    ConstraintLayout vocabularyParent;
    @BindView
    RelativeLayout rootLayout;

    DismissListener listener;
    /**
     * True while the front face is showing. flipCard toggles it as soon as an animation starts,
     * not when the animation ends.
     */
    boolean frontSide = true;
    SentenceBase vocabulary;
    private LessonManager audioCache;
    /**
     * Latest pending audio load; it is replaced on each new load and disposed in onDestroy.
     */
    private Subscription audioRequest;
    private String language;
    /**
     * Runs the delayed hint flips; its queue is cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Both values must be set before populateContent. vocabulary feeds every text and audio
     * lookup, and language selects the audio and image files.
     */
    public SingleVocabularyFragment setVocabulary(SentenceBase vocabulary, String language) {
        this.vocabulary = vocabulary;
        this.language = language;
        return this;
    }

    public SingleVocabularyFragment setListener(DismissListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_vocabulary;
    }

    @Override
    public void populateContent() {
        // Only the front face shows at start; flipCard makes the back visible before its first
        // rotation.
        backLayout.setVisibility(View.INVISIBLE);
        vocabularyLayout.setElevation(0);
        vocabularyLayout.setTranslationZ(0);
        audioCache = LessonManager.getInstance();
        // Each player gets a click listener that replays its own side's audio.
        setupPlayer(vocabularyLayout, vocabulary, R.id.back_player, false);
        setupPlayer(vocabularyLayout, vocabulary, R.id.front_player, true);
        // The stored flag records that the flip hint has run once, so later openings skip straight
        // to the front audio.
        boolean alreadyShowed = getLocalStore().getBoolean("VOCABULARY_FLIP_HINT_SHOWN");
        if (alreadyShowed) {
            // play audio directly
            loadAudio(vocabulary, true, frontPlayer);
        } else {
            // show flip hint
            showFlipHint();
        }
        // Turning off clipping lets the faces draw outside the card's bounds while they rotate in
        // 3D.
        vocabularyLayout.setClipChildren(false);
        vocabularyLayout.setClipToOutline(false);
        // Example: with frontSide true, a tap makes frontPlayer unclickable and backPlayer
        // clickable, marks the vocabulary as flipped, and flipCard sets frontSide to false. At the
        // animation's end, loadAudio then plays the sentence audio on backPlayer. The next tap
        // reverses all of this.
        vocabularyLayout.setOnClickListener(v -> {
            // A manual flip also counts as having seen the hint, so the hint animation will not
            // run on later openings.
            if (!alreadyShowed) {
                getLocalStore().putBoolean("VOCABULARY_FLIP_HINT_SHOWN", true);
            }
            resetPlayer(frontSide ? backPlayer : frontPlayer);
            frontPlayer.setClickable(!frontSide);
            backPlayer.setClickable(frontSide);
            vocabulary.setFlipped(frontSide);
            flipCard(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    loadAudio(vocabulary, frontSide, frontSide ? frontPlayer : backPlayer);
                }
            });
        });
        rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        if (vocabulary != null) {
            bindVocabulary(vocabulary);
        }
        trackKeyword(language, vocabulary.getWord());
    }

    @Override
    public void onPause() {
        // Releases the shared audio player whenever the fragment leaves the foreground.
        AudioPlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending audio load so its callback cannot touch views or the activity after
        // destruction.
        if (audioRequest != null) {
            audioRequest.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener = null;
        }
        super.onDestroy();
    }

    private void applyCameraDistance(ViewGroup front, ViewGroup back){
        // Camera distance is scaled by screen density; at density 2.0 the value is 32000. A large
        // distance keeps the rotating face from being stretched toward the viewer during the 3D
        // turn.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        front.setCameraDistance(scale);
        back.setCameraDistance(scale);
    }

    /**
     * Clears the player's loading and animation indicators and stops whatever the shared manager
     * is playing.
     */
    void resetPlayer(AudioSrcPlayer player) {
        player.setAnimating(false);
        player.setLoading(false);
        AudioPlayerManager.getInstance().stopPlayback();
    }

    final void loadAudio(SentenceBase vocabulary, boolean front, AudioSrcPlayer player) {
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
        // The front side plays the word audio and is tracked as FlipcardVocab; the back side plays
        // the example sentence audio as FlipcardExample.
        String word = front ? vocabulary.getWordAudio() : vocabulary.getSentenceAudio();
        String category = front ? "FlipcardVocab" : "FlipcardExample";
        player.setLoading(true);
        // audioRequest holds only the latest load; an earlier pending load is disposed when a new
        // one starts, and onDestroy disposes the latest.
        if (audioRequest != null) {
            audioRequest.unsubscribe();
        }
        audioRequest = audioCache.loadPhraseFile(language, word)
                .subscribe(file -> {
                            player.setLoading(false);
                            player.setAnimating(true);
                            // The callback passed to the manager clears this player's indicators
                            // when the manager invokes it.
                            playerManager.setPlaybackView(uri -> {
                                player.setLoading(false);
                                player.setAnimating(false);
                            });
                            // the flag handed to the activity flips on every play of the same side
                            boolean played;
                            // Example: the first front play passes false and sets frontPlayed to
                            // true, the second passes true, and the third passes false again.
                            // Front and back keep separate flags.
                            if (front) {
                                played = frontPlayed;
                                frontPlayed = !frontPlayed;
                            } else {
                                played = backPlayed;
                                backPlayed = !backPlayed;
                            }
                            ((BaseActivity) getActivity()).playAudio(file, category, played);
                        },
                        throwable -> {
                            // On failure the indicators are cleared and a localized error toast is
                            // shown.
                            throwable.printStackTrace();
                            player.setLoading(false);
                            player.setAnimating(false);
                            showToast(getLocalizedString("notice_phrases-source_error"));
                        });
    }

    private void setupPlayer(View vocabularyLayout, SentenceBase vocabulary, int id, boolean front) {
        // The player is found inside the card rather than through the bound fields, but it is the
        // same view bound as frontPlayer or backPlayer.
        AudioSrcPlayer player = (AudioSrcPlayer) vocabularyLayout.findViewById(id);
        player.setOnClickListener(v -> loadAudio(vocabulary, front, player));
    }

    /**
     * Flips to the back and then returns to the front. Each flip starts 300 ms after it is
     * requested: the first after the hint begins, the second after the first flip ends. It then
     * stores the hint flag and plays the front audio; frontSide has toggled twice, so it is true
     * again.
     */
    private void showFlipHint() {
        postFlip(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postFlip(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        getLocalStore().putBoolean("VOCABULARY_FLIP_HINT_SHOWN", true);
                        loadAudio(vocabulary, true, frontPlayer);
                    }
                });
            }
        });
    }

    private void postFlip(AnimatorListenerAdapter onEnd) {
        // The flip runs on the main thread after a 300 ms delay; onDestroy removes it if it is
        // still pending.
        handler.postDelayed(() -> flipCard(onEnd), 300);
    }

    void flipCard(AnimatorListenerAdapter onEnd) {
        if (backLayout.getVisibility() != View.VISIBLE) {
            backLayout.setVisibility(View.VISIBLE);
        }
        applyCameraDistance(frontLayout, backLayout);
        FragmentActivity activity = getActivity();
        // The out animation rotates away the face now showing and the in animation rotates in the
        // hidden one; which face gets which depends on frontSide at the time of the call.
        AnimatorSet backAnim = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.rotate_3d_out_anim);
        AnimatorSet frontAnim = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.rotate_3d_in_anim);
        backAnim.addListener(onEnd);
        backAnim.setTarget(frontSide ? frontLayout : backLayout);
        frontAnim.setTarget(frontSide ? backLayout : frontLayout);
        // frontAnim is added to backAnim, so one start runs both, and onEnd fires only after the
        // combined set finishes.
        backAnim.playSequentially(frontAnim);
        backAnim.start();
        // Toggled right after start, so listeners running at the animation's end already see the
        // new side.
        frontSide = !frontSide;
    }

    private void bindVocabulary(SentenceBase vocabulary) {
        sample.setText(getLocalizedString("card_example"));

        String vSoundMark = vocabulary.getSoundMark();
        // An empty or null phonetic mark hides its view rather than leaving a blank line.
        if (!TextUtils.isEmpty(vSoundMark)) {
            soundMark.setText(vSoundMark);
        } else {
            soundMark.setVisibility(View.GONE);
        }
        boolean isEn = LocaleManager.getInstance().isEnglish(getContext());
        word.setText(vocabulary.getWord());
        // Both translations are hidden when LocaleManager reports an English locale and shown
        // otherwise.
        translation.setVisibility(isEn ? View.GONE : View.VISIBLE);
        translation.setText(vocabulary.getTranslation());
        sentence.setText(vocabulary.getSentence());
        sentenceTranslation.setVisibility(isEn ? View.GONE : View.VISIBLE);
        sentenceTranslation.setText(vocabulary.getSentenceTranslation());

        String playText = getLocalizedString("activity_asr_action_listen");
        frontPlayer.setPlayText(playText);
        backPlayer.setPlayText(playText);
        // Only the back player gets the white outline, tint and animation background.
        backPlayer.setPlayerComponentBkg(R.drawable.bg_rounded_corners_stroke_alpha_white);
        backPlayer.setTintColor(Color.WHITE);
        backPlayer.setAnimationBackgroundColor(R.drawable.bg_rounded_corners_solid_alpha_white);

        // The image is loaded from a file path built from the language and the vocabulary's image
        // name.
        AppUtils.load(getContext(), imageView, AppFileUtils.getNewleadFilePath(language, vocabulary.getImage()));
    }

    public void trackKeyword(String language, String keyword) {
        // keyword event
        HashMap<String, Object> map = new HashMap<>();
        // Example: language "en" and keyword "apple" give "en.apple". Locale.ENGLISH keeps the
        // formatting independent of the device locale.
        map.put("action.keyword", String.format(Locale.ENGLISH, "%s.%s", language, keyword));
        map.put("action.keywordclick", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }
}
