/*
 * Flips a vocabulary card when it is clicked. It first tells the adapter's listener and turns back
 * any other card showing its back. It stops the player on the side being left, swaps which player
 * can be tapped and records the new state on the item. Then it animates the flip and loads the new
 * side's audio when the animation ends.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import unnamed.SentenceBase;
import rx.functions.Action1;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.ef.english24_7.R;
import com.ef.newlead.ext.AudioSrcPlayer;
import unnamed.CardState;

/**
 * Flips the card on a click, like the throttled card click of VocabularyAdapter, with the card's
 * binding arguments.
 */
final class VocabularyResultAction implements Action1 {
    private final VocabularyAdapter adapter;
    private final ViewGroup container;
    private final ViewGroup group;
    private final View view;
    private final ViewGroup parent;
    private final SentenceBase item;
    private final int position;

    private VocabularyResultAction(VocabularyAdapter adapter,
                                   ViewGroup container,
                                   ViewGroup group,
                                   View view,
                                   ViewGroup parent,
                                   SentenceBase item,
                                   int position) {
        this.adapter = adapter;
        this.container = container;
        this.group = group;
        this.view = view;
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        if (adapter.listener != null) {
            adapter.listener.onFlip();
        }
        
        // The front player is found under container and the back player under group, matching the
        // views given at bind time.
        AudioSrcPlayer frontPlayer = (AudioSrcPlayer) container.findViewById(R.id.front_player);
        AudioSrcPlayer backPlayer = (AudioSrcPlayer) group.findViewById(R.id.back_player);
        
        // The card view's CardState tag holds the state before this click, so false means the
        // front is showing now.
        final boolean flipped = ((CardState) view.getTag()).flipped;
        if (!flipped) {
            // Before a card turns to its back, any other flipped card is turned back by clicking
            // it, so at most one card shows its back. A negative flippedPosition means no item is
            // recorded as flipped.
            View flippedCard = adapter.findCardView(parent, adapter.flippedCardMatcher);
            if (flippedCard != null && flippedCard != view) {
                flippedCard.callOnClick();
            }
            if (adapter.flippedPosition >= 0) {
                adapter.items.get(adapter.flippedPosition).setFlipped(false);
            }
        }
        
        // The player of the side being left is stopped; for example, when flipped is false the
        // front player stops.
        adapter.stopPlayer(flipped ? backPlayer : frontPlayer);
        // Only the side about to show can be tapped: flipped false makes the back player clickable
        // and the front one not.
        frontPlayer.setClickable(flipped);
        backPlayer.setClickable(!flipped);
        item.setFlipped(!flipped);
        
        // The player on the side about to show gets the audio after the animation.
        final AudioSrcPlayer nextPlayer = (AudioSrcPlayer) view.findViewById(
                flipped ? R.id.front_player : R.id.back_player);
        adapter.animateFlip(position, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The item is read again by position when the animation ends. The old flipped
                // value is passed as autoPlay, so it is true when the card returns to its front.
                adapter.loadAudio(adapter.items.get(position), flipped, nextPlayer);
            }
        });
    }

    public static Action1 create(VocabularyAdapter adapter,
                             ViewGroup container,
                             ViewGroup group,
                             View view,
                             ViewGroup parent,
                             SentenceBase item,
                             int position) {
        return new VocabularyResultAction(adapter, container, group, view, parent, item, position);
    }
}
