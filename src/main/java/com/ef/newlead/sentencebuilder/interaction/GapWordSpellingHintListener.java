/*
 * Draw callback for the eye icon. On the first draw only, it moves the placeholder view over the
 * icon, shows it, and aims the hint bubble's upward arrow at it with the hint text. hintShown
 * stops repeats on later redraws.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.widget.RelativeLayout;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.ef.newlead.ui.widget.DrawableImageSpan;

final class GapWordSpellingHintListener implements DrawableImageSpan.DrawCallback {
    private final GapWordSpellingContainer container;

    private GapWordSpellingHintListener(GapWordSpellingContainer container) {
        this.container = container;
    }

    public static DrawableImageSpan.DrawCallback create(GapWordSpellingContainer container) {
        return new GapWordSpellingHintListener(container);
    }

    // Places the anchor view over the drawn eye icon once and points the hint bubble at it.
    @Override
    public void onDraw(int x, int y, int w, int h) {
        if (!container.hintShown) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.view.getLayoutParams();
            // Top margin is y minus h. The left margin adds the text paint's width of " ***" to x,
            // and width and height copy the icon's.
            lp.topMargin = (y - h);
            lp.leftMargin = (int) (x + container.text.getPaint().measureText(" ***"));
            lp.width = w;
            lp.height = h;
            container.view.setVisibility(View.VISIBLE);

            container.bubbleHint.setText(container.hintText);
            container.bubbleHint.setArrowDirection(BubbleStyle.ArrowDirection.Up);
            container.bubbleHint.setArrowTo(container.view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.bubbleHint.getLayoutParams();
            // The bubble aligns to the anchor's end when the icon lies past the middle of
            // topLayout, otherwise to its start; for example, x 500 in an 800-wide layout aligns
            // the end.
            if (x > container.topLayout.getWidth() / 2) {
                layoutParams.addRule(RelativeLayout.ALIGN_END, container.view.getId());
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_START, container.view.getId());
            }
            container.hintShown = true;
        }
    }
}
