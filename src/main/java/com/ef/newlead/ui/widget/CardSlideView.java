package com.ef.newlead.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.LevelSelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows CardView children as a stack, with each lower card shifted down and shrunk. Tapping a
 * card's yes or no button removes the top card and moves the rest up one place.
 */
public class CardSlideView extends ViewGroup implements View.OnClickListener {

  // Offset added for each card on the stack, in pixels, to reveal them.
  private final int cardOffset = 25;
  // Scale difference for each card on the stack to aid the user visualizing them.
  private final float scaleStep = 0.03f;

  // Used internally to determine each card's elevation. Decremented everytime a card is used.
  private int elevationBase = 10;
  // Used internally to keep track of how many cards have been swiped. Incremented.
  private int swipeCount = 0;

  private CardSlideListener listener;
  private AnimatorSet stackAnimator;
  private AnimatorSet swipeAnimator;
  private List<View> cards = new ArrayList<>();
  private List<LevelSelectionItem> levels;

  public CardSlideView(Context context) {
    this(context, null);
  }

  public CardSlideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CardSlideView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setListener(CardSlideListener listener) {
    this.listener = listener;
  }

  public void setData(List<LevelSelectionItem> levels) {
    this.levels = levels;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    cards.clear();
    int childCount = getChildCount();
    // Walks children from last to first, so cards.get(0) is the last child in XML. That card is
    // the top of the stack.
    for (int i = childCount - 1; i >= 0; i--) {
      View child = getChildAt(i);

      if (child instanceof CardView) {
        CardView cardView = (CardView) child;
        // Elevations count down from the top card: 10, 9, 8 and so on. This keeps the top card
        // drawn above the rest.
        cardView.setCardElevation(elevationBase--);

        // Every CardView child needs both buttons. If either id is missing, findViewById returns
        // null and the next call throws.
        ImageView yesButton = (ImageView) cardView.findViewById(R.id.level_select);
        ImageView noButton = (ImageView) cardView.findViewById(R.id.level_unselect);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        cards.add(child);
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    measureChildren(widthMeasureSpec, heightMeasureSpec);

    int width = measureSize(widthMeasureSpec, 800, 0);
    int height = measureSize(heightMeasureSpec, 100, 1);
    setMeasuredDimension(width, height);
  }

  private int measureSize(int measureSpec, int defaultValue, int axis) {
    int result = defaultValue;
    int size = MeasureSpec.getSize(measureSpec);
    int specMode = MeasureSpec.getMode(measureSpec);

    if (specMode == MeasureSpec.EXACTLY) {
      result = size;
    } else if (specMode == MeasureSpec.AT_MOST) {
      // Worked example: a child 300 px tall, 3 cards and 10 px top padding want 300 + 2*25 + 10 =
      // 360 px, capped at the given size.
      if (getChildCount() < 1) {
        result = Math.min(defaultValue, size);
      } else if (axis == 1) {
        // The desired size of this view on the y axis is the height of the first view + the offset
        // for each card after the first + the top padding, and we limit it to the available size.
        result = Math.min(
            getChildAt(0).getMeasuredHeight() + (cards.size() - 1) * cardOffset + getPaddingTop(),
            size);
      } else {
        // The desired size of this view on the x axis is the width of the first child, and we limit it to the available size.
        result = Math.min(getChildAt(0).getMeasuredWidth(), size);
      }
    }

    return result;
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = cards.size();

    for (int i = 0; i < childCount; i++) {
      View child = this.cards.get(i);

      int childHeight = child.getMeasuredHeight();
      // All cards share the same bounds, centred horizontally. The stacked look comes only from
      // translation and scale. For example, card 2 sits 50 px lower at scale 0.94.
      int left = (getWidth() - child.getMeasuredWidth()) / 2;
      int top = childHeight;
      child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
          top + getPaddingTop());

      float scale = 1 - scaleStep * i;
      child.setTranslationY(i * cardOffset);
      child.setScaleX(scale);
      child.setScaleY(scale);
    }
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    // Text is bound once, on the first draw after setData. Level i goes to card i, so levels must
    // not outnumber cards. needsBinding stays false afterwards, so later setData calls do not
    // rebind.
    if (levels != null && needsBinding) {
      for (int i=0; i< levels.size(); i++) {
        ((FontTextView) cards.get(i).findViewById(R.id.level_content)).setText(levels.get(i).getExample());
      }
      needsBinding = false;
    }

    super.dispatchDraw(canvas);
  }

  private boolean needsBinding = true;

  @Override public void onClick(View v) {
    // Ignore clicks while an animation is running.
    if ((swipeAnimator != null && swipeAnimator.isRunning()) || (stackAnimator != null
        && stackAnimator.isRunning())) {
      return;
    }

    // Restore full opacity on the clicked button.
    v.setAlpha(1);

    if (listener != null) {
      // Reports the count before incrementing, so the first swipe reports 0.
      listener.onCardSwiped(swipeCount);
    }

    swipeCount++;

    // The card is removed before animateStack, so only the remaining cards move up. The removed
    // view stays a child of this group and is only animated out of sight.
    View card = cards.remove(0);
    // Every button must carry a tag; "yes" slides left and anything else slides right.
    if (v.getTag().equals("yes")) {
      animateSwipe(card, true);
    } else {
      animateSwipe(card, false);
    }
    animateStack();
  }

  /**
   * Animates the card slide according to the swipe direction.
   *
   * @param card The card to be animated.
   * @param liked true slides the card to the left, false to the right.
   */
  private void animateSwipe(View card, boolean liked) {
    ObjectAnimator swipeXAnimation;
    ObjectAnimator swipeRotationAnimation;


    if (liked) {
      swipeXAnimation = ObjectAnimator.ofFloat(card, "translationX",
          -getWidth()); // Slide to the left
      swipeRotationAnimation = ObjectAnimator.ofFloat(card, "rotation", 90);
    } else {
      swipeXAnimation = ObjectAnimator.ofFloat(card, "translationX",
          getWidth()); // Slide to the right
      swipeRotationAnimation = ObjectAnimator.ofFloat(card, "rotation", -90);
    }

    swipeAnimator = new AnimatorSet();
    swipeAnimator.playTogether(swipeXAnimation, swipeRotationAnimation);
    swipeAnimator.setDuration(500);
    swipeAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // Fires after any "no" swipe, or after a "yes" swipe that leaves no cards.
        if ((!liked || cards.size() == 0) && listener != null) {
          listener.onStackEmpty();
        }
      }
    });

    swipeAnimator.start();
  }

  /**
   * Animates the cards on the stack. Stack animations play with a delay between each animation.
   */
  private void animateStack() {
    for (int i = 0; i < cards.size(); i++) {
      View card = cards.get(i);

      // Each card moves up one offset and grows one scale step. This matches what onLayout gives
      // its new index, so a later relayout does not make it jump.
      ObjectAnimator translationAnimation =
          ObjectAnimator.ofFloat(card, "translationY", card.getTranslationY() - cardOffset);
      ObjectAnimator scaleXAnimation =
          ObjectAnimator.ofFloat(card, "scaleX", card.getScaleX() + scaleStep);
      ObjectAnimator scaleYAnimation =
          ObjectAnimator.ofFloat(card, "scaleY", card.getScaleY() + scaleStep);

      // Reassigned for every card, so onClick checks only the last set. That set has the longest
      // delay, so it covers the whole stack motion.
      stackAnimator = new AnimatorSet();
      stackAnimator.playTogether(translationAnimation, scaleXAnimation, scaleYAnimation);
      stackAnimator.setDuration(500);
      stackAnimator.setStartDelay(i * 30); // each animation will have a 30ms delay from the others
      stackAnimator.start();
    }
  }

  /**
   * onCardSwiped receives the zero-based index of the card just tapped.
   */
  public interface CardSlideListener {
    void onCardSwiped(int swipedCount);
    void onStackEmpty();
  }
}
