/*
 * Pages through vocabulary flip cards; the front shows a word, its sound mark and an image, the
 * back shows an example sentence, and each side has its own audio player. bindItem records every
 * instantiated page in cardViews by position and tags its root with a CardState. It also wires a
 * throttled click that flips the card through animateFlip and then plays the side now shown via
 * loadAudio. loadAudio fetches the file from LessonManager and hands it to the hosting
 * BaseActivity. On the first page a two-flip hint plays unless a preference says it was already
 * shown; in that case finishUpdate plays the first card's front audio once instead.
 */
package com.ef.newlead.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.AudioSrcPlayer;
import com.ef.newlead.ui.activity.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.PreferenceStore;
import unnamed.CardState;
import unnamed.ItemPredicate;
import unnamed.AppUtils;
import unnamed.LessonManager;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.SentenceBase;

public class VocabularyAdapter extends BasePageAdapter<SentenceBase> {

    /**
     * onFlip fires on every accepted card click and at the end of the hint sequence. onError fires
     * when an audio file fails to load.
     */
    public interface Listener {
        void onFlip();
        void onError();
    }

    private final String lessonId;
    /**
     * Passed to findCardView in stopOtherCards to pick the card whose players get reset.
     */
    private final ItemPredicate<CardState> activeCardMatcher = AvailablePredicate.getInstance();
    /**
     * Passed to findCardView on a click to find another card to turn back before this one flips.
     */
    final ItemPredicate<CardState> flippedCardMatcher = CompletedPredicate.getInstance();

    /**
     * Maps each position to its page's root view, from bind until destroyItem, so only pages that
     * are currently instantiated can be flipped or played.
     */
    private SparseArray<View> cardViews = new SparseArray<>();
    /**
     * Position of the card that animateFlip last turned to its back, or -1 after a card was turned
     * to its front. A click uses it to clear that item's flipped flag.
     */
    int flippedPosition = -1;
    /**
     * Position whose audio flipCard last started. A repeat call for the same position is ignored.
     */
    private int lastPosition = -1;
    /**
     * Card that the hint animation flips and whose elevation it restores.
     */
    int focusPosition = 0;

    /**
     * Holds only the newest audio load subscription, because every loadAudio call overwrites it.
     */
    private Subscription pendingLoad;

    private final LessonManager audioRepository = LessonManager.getInstance();
    final AudioPlayerManager playerManager;

    /**
     * Per-item play toggles, sized from the list given to the constructor and indexed with
     * items.indexOf.
     */
    boolean[] frontPlayed;
    boolean[] backPlayed;

    /**
     * Set once the first card's front audio has started automatically, so it starts only once.
     */
    private boolean firstFlipDone;

    private final int cardTranslationZ;
    /**
     * Card elevation read from the first card animated. 0 means it has not been read yet.
     */
    private float cardElevation;

    /**
     * Created on the constructing thread, which must have a Looper; the delayed hint flips run on
     * that thread.
     */
    private final Handler handler;

    Listener listener;

    public VocabularyAdapter(Context context, List<SentenceBase> beans,
                             String lessonId) {
        super(context, beans);

        this.lessonId = lessonId;
        frontPlayed = new boolean[beans.size()];
        backPlayed = new boolean[beans.size()];
        playerManager = AudioPlayerManager.getInstance();

        cardTranslationZ = context.getResources().getDimensionPixelSize(
                R.dimen.card_bottom_translation_z);

        handler = new Handler();
    }

    /**
     * The hint reads the page at this position when it runs, so set this value before the first
     * page is bound.
     */
    public VocabularyAdapter setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
        return this;
    }

    public VocabularyAdapter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    private String localize(String prefix) {
        return LocaleManager.getInstance().translate(getContext(), prefix);
    }

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.view_vocabulary_image, null);
    }

    /**
     * Fills one page's text, players and image. A missing sound mark hides its view. Both
     * translation views are hidden when the locale is English. Both players get the localized
     * listen label, and the back player also gets its own background, tint and animation
     * drawables.
     */
    private void bindCard(final View rootView, SentenceBase item) {

        TextView tv1 = (TextView) rootView.findViewById(R.id.word);
        TextView tv2 = (TextView) rootView.findViewById(R.id.translation);
        TextView fMark = (TextView) rootView.findViewById(R.id.sound_mark);
        TextView fSample = (TextView) rootView.findViewById(R.id.sentence);
        TextView bSample = (TextView) rootView.findViewById(R.id.sentence_translation);
        TextView example = (TextView) rootView.findViewById(R.id.sample);

        example.setText(localize("card_example"));

        String soundMark = item.getSoundMark();

        if (!TextUtils.isEmpty(soundMark)) {
            fMark.setText(soundMark);
        } else {
            fMark.setVisibility(View.GONE);
        }

        final boolean isEnglish = LocaleManager.getInstance().isEnglish(getContext());
        tv1.setText(item.getWord());
        tv2.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
        tv2.setText(item.getTranslation());
        fSample.setText(item.getSentence());
        bSample.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
        bSample.setText(item.getSentenceTranslation());

        final String play = localize("activity_asr_action_listen");
        AudioSrcPlayer frontPlayer = (AudioSrcPlayer) rootView.findViewById(R.id.front_player);
        frontPlayer.setPlayText(play);
        AudioSrcPlayer backPlayer = (AudioSrcPlayer) rootView.findViewById(R.id.back_player);
        backPlayer.setPlayText(play);

        backPlayer.setPlayerComponentBkg(R.drawable.bg_rounded_corners_stroke_alpha_white);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        backPlayer.setTintColor(-1);
        backPlayer.setAnimationBackgroundColor(R.drawable.bg_rounded_corners_solid_alpha_white);

        ImageView image = (ImageView) rootView.findViewById(R.id.imageView);
        // The image path is built from lessonId and the item's image name.
        AppUtils.load(getContext(), image, AppFileUtils.getNewleadFilePath(lessonId, item.getImage()));
    }

    private void applyCameraDistance(ViewGroup frontLayout,
                                     ViewGroup backLayout) {
        // Camera distance scales with screen density, so a density of 2.0 gives 16000; this keeps
        // the 3D rotation's perspective alike across screens.
        float scale = getContext().getResources().getDisplayMetrics().density * 8000f;
        frontLayout.setCameraDistance(scale);
        backLayout.setCameraDistance(scale);
    }

    private void logCardViews() {
        int size = cardViews.size();
        for (int i = 0; i < size; i++) {
            int position = cardViews.keyAt(i);
            Logger.debug(">>> K:V (%d:%s)", position, cardViews.get(position));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is dropped from cardViews before the base class removes it, so later flips and
        // audio calls cannot reach a destroyed view.
        cardViews.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Scans only the parent's direct children and returns the first one whose CardState tag passes
     * matcher, or null. Children without a tag are skipped.
     */
    View findCardView(ViewGroup parent, ItemPredicate<CardState> matcher) {

        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag();
            if (tag != null && matcher.test((CardState) tag))
                return child;
        }

        return null;
    }

    /**
     * Does not animate anything. It resets both players of the previously handled card, then loads
     * the audio for whichever side the card at position currently shows. That card must be in
     * cardViews, or the getTag call throws.
     */
    public void flipCard(int position) {
        if (lastPosition == position) {
            return;
        }

        if (lastPosition >= 0) {
            View v = cardViews.get(lastPosition, null);
            if (v != null) {
                AudioSrcPlayer player = (AudioSrcPlayer) v.findViewById(R.id.front_player);
                player.setLoading(false);
                player.setAnimating(false);

                player = (AudioSrcPlayer) v.findViewById(R.id.back_player);
                player.setLoading(false);
                player.setAnimating(false);
            }
        }

        final View view = cardViews.get(position, null);

        lastPosition = position;
        SentenceBase card = items.get(position);

        final boolean front = !((CardState) view.getTag()).isFlipped();
        final AudioSrcPlayer player = (AudioSrcPlayer) view.findViewById(
                front ? R.id.front_player: R.id.back_player);
        player.setAnimating(false);
        loadAudio(card, front, player);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

        // Runs after every pager update. When the hint was shown in an earlier session, the first
        // call that finds card 0 bound plays its front audio.
        boolean flipHintShown = getPreferences().getBoolean("VOCABULARY_FLIP_HINT_SHOWN");

        if (!firstFlipDone && flipHintShown) {
            // vocabulary flip hint shown before, then play front audio firstly
            Logger.debug(">>> finishUpdate at the first time");
            View view = cardViews.get(0, null);
            if (view != null) {
                firstFlipDone = true;
                AudioSrcPlayer player = (AudioSrcPlayer) view.findViewById(R.id.front_player);
                loadAudio(items.get(0), true, player);
            }
        }
    }

    @Override
    protected void bindItem(final ViewGroup parent, final int position, final View v, final SentenceBase item) {
        cardViews.put(position, v);
        logCardViews();
        final ViewGroup frontLayout = (ViewGroup) v.findViewById(R.id.front_layout);
        final ViewGroup backLayout = (ViewGroup) v.findViewById(R.id.back_layout);

        bindCard(v, item);

        // Each bind replaces the old state with a fresh CardState. The back is brought forward
        // only when the item's data says it is flipped, so a rebound page shows the side the data
        // records.
        v.setTag(new CardState());

        if (!item.isFlipped()) {
            frontLayout.bringToFront();
        } else if (cardViews.get(position) != null) {
            backLayout.bringToFront();
            ((CardState) v.getTag()).flipped = true;
        } else {
            frontLayout.bringToFront();
        }

        // Clicking either player silences the other cards and plays that side's audio.
        bindPlayer(parent, v, item, R.id.back_player, false);
        bindPlayer(parent, v, item, R.id.front_player, true);

        // Only card 0 triggers the hint, and showFlipHint checks the preference itself.
        if (position == 0) {
            showFlipHint();
        }

        // throttleFirst passes the first click and drops any more clicks in the next 1000 ms, so
        // quick repeated taps cannot stack flips.
        RxView.clicks(v).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    if (listener != null) {
                        listener.onFlip();
                    }

                    AudioSrcPlayer frontPlayer = (AudioSrcPlayer) frontLayout.findViewById(R.id.front_player);
                    AudioSrcPlayer backPlayer = (AudioSrcPlayer) backLayout.findViewById(R.id.back_player);

                    final boolean flipped = ((CardState) v.getTag()).flipped;
                    if (!flipped) {
                        // turn back any other card that is still showing its back side
                        View flippedCard = findCardView(parent, flippedCardMatcher);
                        if (flippedCard != null && flippedCard != v) {
                            flippedCard.callOnClick();
                        }
                        // Clears the data flag of the card last turned to its back, so a later
                        // rebind shows that card's front.
                        if (flippedPosition >= 0) {
                            items.get(flippedPosition).setFlipped(false);
                        }
                    }

                    // Stops the side being hidden and makes only the side being revealed
                    // clickable; for example, a card showing its front leaves only its back player
                    // clickable.
                    stopPlayer(flipped ? backPlayer : frontPlayer);
                    frontPlayer.setClickable(flipped);
                    backPlayer.setClickable(!flipped);
                    item.setFlipped(!flipped);

                    final AudioSrcPlayer nextPlayer = (AudioSrcPlayer) v.findViewById(
                            flipped ? R.id.front_player : R.id.back_player);
                    // Passing the old flipped value as front picks the side being revealed. For
                    // example, a card showing its back (flipped true) loads its word audio once
                    // the animation set ends.
                    animateFlip(position, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadAudio(items.get(position), flipped, nextPlayer);
                        }
                    });
                });
    }

    /**
     * Flips focusPosition twice, each flip posted 300 ms after the previous one ends, so the card
     * turns over and then back. animating stays true meanwhile so animateFlip leaves the elevation
     * alone; after the second flip this code restores it, reports a flip and plays card 0's front
     * audio. A page must exist at focusPosition when that last step runs.
     */
    private void showFlipHint() {
        if (!getPreferences().getBoolean("VOCABULARY_FLIP_HINT_SHOWN")) {
            animating = true;
            postAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    postAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            animating = false;

                            CardView cv = (CardView) cardViews.get(focusPosition, null).findViewById(R.id.card_top_view);
                            cv.setElevation(cardElevation);
                            cv.animate().translationZ(cardTranslationZ);

                            final View v = cardViews.get(0, null);
                            if (v != null) {

                                if (listener != null) {
                                    listener.onFlip();
                                }

                                firstFlipDone = true;
                                AudioSrcPlayer player = (AudioSrcPlayer) v.findViewById(R.id.front_player);
                                loadAudio(items.get(0), true, player);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Each flip waits 300 ms on handler, and listener runs when that flip's animation set ends.
     */
    private void postAnimation(AnimatorListenerAdapter listener) {
        handler.postDelayed(
                () -> animateFlip(focusPosition, listener), 300L);
    }

    protected PreferenceStore getPreferences() {
        return NewLeadApplication.getInstance().getPreferences();
    }

    private void setCardFlipped(View view, boolean flipped) {
          ((CardState) view.getTag()).flipped = flipped;
    }

    /**
     * Resets the player's visuals and stops the shared manager's playback, whichever card started
     * it.
     */
    void stopPlayer(AudioSrcPlayer player) {
        player.setAnimating(false);
        player.setLoading(false);
        AudioPlayerManager.getInstance().stopPlayback();
    }

    /**
     * True while the hint sequence runs; while it is true, animateFlip skips restoring the
     * elevation.
     */
    boolean animating;

    private void bindPlayer(final ViewGroup parent, final View v, final SentenceBase item,
                            int resId, final boolean front) {

        final AudioSrcPlayer player = (AudioSrcPlayer) v.findViewById(resId);

        player.setOnClickListener(clicked -> {
            stopOtherCards(parent, v, item);
            loadAudio(item, front, player);
        });
    }

    /**
     * The front side loads the word audio and reports it as FlipcardVocab; the back side loads the
     * sentence audio as FlipcardExample. The player shows loading until the file arrives, then
     * animates until the playback view callback resets it. On error the player is reset and
     * onError is called.
     */
    final void loadAudio(final SentenceBase item, final boolean front, final AudioSrcPlayer player) {
        String filename = front ? item.getWordAudio() : item.getSentenceAudio();

        final String cardType = front ? "FlipcardVocab" : "FlipcardExample";

        player.setLoading(true);

        // The context must be a BaseActivity, since playback is handed to it once the file loads.
        pendingLoad = audioRepository.loadPhraseFile(lessonId, filename)
                .subscribe(file -> {
                    player.setLoading(false);
                    player.setAnimating(true);
                    playerManager.setPlaybackView(uri -> {
                        player.setLoading(false);
                        player.setAnimating(false);
                    });

                    // Reports alternate between calls: if frontPlayed[3] is false, the call
                    // reports false and stores true, and the next front play of card 3 reports
                    // true. item must be in items, because indexOf returns -1 otherwise and the
                    // array access throws.
                    int index = items.indexOf(item);
                    boolean played;
                    // report the previous state, then toggle it
                    if (front) {
                        played = frontPlayed[index];
                        frontPlayed[index] = !frontPlayed[index];
                    } else {
                        played = backPlayed[index];
                        backPlayed[index] = !backPlayed[index];
                    }
                    ((BaseActivity) getContext()).playAudio(file, cardType, played);
                }, error -> {
                    error.printStackTrace();
                    player.setLoading(false);
                    player.setAnimating(false);
                    if (listener != null) {
                        listener.onError();
                    }
                });
    }

    /**
     * If the card matched by activeCardMatcher is a different card, both its players are reset and
     * it is marked inactive. If it is this card, only the player on the side not being shown is
     * reset. In every case the current card ends up marked active.
     */
    final void stopOtherCards(ViewGroup parent, View current, SentenceBase item) {
        final View flippedCard = findCardView(parent, activeCardMatcher);
        if (flippedCard != null) {
            if (flippedCard != current) {
                AudioSrcPlayer backPlayer = (AudioSrcPlayer)
                        flippedCard.findViewById(R.id.back_player);
                AudioSrcPlayer frontPlayer = (AudioSrcPlayer)
                        flippedCard.findViewById(R.id.front_player);
                backPlayer.setLoading(false);
                backPlayer.setAnimating(false);
                frontPlayer.setAnimating(false);
                frontPlayer.setLoading(false);
                ((CardState) flippedCard.getTag()).active = false;
            } else {
                CardState tag = (CardState) current.getTag();

                if (tag.flipped) {
                    AudioSrcPlayer frontPlayer = (AudioSrcPlayer) current.findViewById(R.id.front_player);
                    frontPlayer.setLoading(false);
                    frontPlayer.setAnimating(false);
                } else {
                    AudioSrcPlayer backPlayer = (AudioSrcPlayer) current.findViewById(R.id.back_player);
                    backPlayer.setLoading(false);
                    backPlayer.setAnimating(false);
                }
            }
        }

        ((CardState) current.getTag()).active = true;
    }

    /**
     * Rotates out the side being shown and rotates in the hidden one. It toggles CardState and
     * flippedPosition straight away, not when the animation ends. The page at position must be in
     * cardViews or the getTag call throws.
     */
    void animateFlip(int position, AnimatorListenerAdapter listener) {
        final Context context = getContext();

        AnimatorSet animatorOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.rotate_3d_out_anim);
        final AnimatorSet animatorIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.rotate_3d_in_anim);

        animatorOut.addListener(listener);

        View v = cardViews.get(position, null);

        final boolean flipped = ((CardState) v.getTag()).flipped;
        final ViewGroup frontLayout = (ViewGroup) v.findViewById(R.id.front_layout);
        final ViewGroup backLayout = (ViewGroup) v.findViewById(R.id.back_layout);

        final CardView cardView = (CardView) v.findViewById(R.id.card_top_view);

        // Reads the elevation only once, before it is zeroed below, so later flips restore the
        // original value and not 0.
        if (Float.compare(cardElevation, 0f) == 0) {
            cardElevation = cardView.getCardElevation();
        }

        // For the rotation, elevation and translationZ are set to zero and outline clipping is
        // turned off. The shadow comes back when the out set ends, unless the hint is running.
        cardView.setTranslationZ(0f);
        cardView.setElevation(0f);
        cardView.setClipToOutline(false);

        applyCameraDistance(frontLayout, backLayout);

        animatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!animating) {
                    cardView.setElevation(cardElevation);
                    cardView.animate().translationZ(cardTranslationZ);
                }
            }
        });

        animatorOut.setTarget(flipped ? backLayout : frontLayout);
        animatorIn.setTarget(flipped ? frontLayout : backLayout);
        // animatorIn is added to the out set, so the single start() call runs both.
        animatorOut.playSequentially(animatorIn);
        animatorOut.start();

        // For example, a card at position 4 that shows its front (flipped false) sets
        // flippedPosition to 4 and becomes flipped; flipping it back sets -1.
        flippedPosition = flipped ? -1 : position;
        setCardFlipped(v, !flipped);
    }

    /**
     * Unsubscribes only the most recent audio load, so earlier loads still complete and play.
     */
    public void cancelPendingLoad() {
        if (pendingLoad != null) {
            pendingLoad.unsubscribe();
        }
    }
}
