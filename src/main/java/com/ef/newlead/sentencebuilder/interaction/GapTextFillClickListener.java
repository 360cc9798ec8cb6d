/*
 * Handles taps on gap-fill option chips while the container accepts input. A correct pick, meaning
 * the next answer in order, is recorded, locked, turned green and written into its gap; the last
 * one plays a sound, posts a score event and reports success to the progress view, whose finish
 * calls onCompleted. A wrong pick counts an attempt, turns red and blocks input until the progress
 * view finishes and restores the chip and the instruction.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ASRProgressView;

import unnamed.ScoreEvent;

final class GapTextFillClickListener implements View.OnClickListener {
    private final GapTextFillContainer container;

    private GapTextFillClickListener(GapTextFillContainer container) {
        this.container = container;
    }

    public static View.OnClickListener create(GapTextFillContainer container) {
        return new GapTextFillClickListener(container);
    }

    @Override
    public void onClick(final View view) {
        if (container.inputEnabled) {
            final String text = ((TextView) view).getText().toString();

            Resources res = container.context.getResources();
            boolean isCorrect = container.isCorrectAnswer(text);
            if (isCorrect) {
                // correctCount and filledAnswers grow together, so index is the newest answer's
                // gap; for example, the second correct pick gives index 1.
                container.correctCount++;
                container.filledAnswers.add(text);
                final int index = container.filledAnswers.size() - 1;
                view.setClickable(false);

                view.setBackgroundResource(container.correctBackgroundRes);
                ((TextView) view).setTextColor(res.getColor(R.color.correct_green));

                container.renderFilled(index);

                if (container.correctCount == container.getStoryPage().getAnswers().size()) {
                    container.playCorrectAnswerSound();

                    String tag = GapTextFillContainer.class.getSimpleName();
                    // With no wrong pick so far (index still 0) the score event is delayed by 100;
                    // after any mistake it is posted at once.
                    int delay = container.index > 0 ? 0 : 100;
                    container.bus.post(new ScoreEvent(tag, delay));

                    container.inputEnabled = false;

                    // The listener is installed before submitResult, so the finish callback is
                    // already in place when the result is shown.
                    container.setProgressListener(new ASRProgressView.ProgressListener() {
                        @Override
                        public void onFinished() {
                            container.onCompleted();
                        }
                    });

                    container.submitResult(true, container.getCaption());
                }
            } else {
                // index counts wrong picks for this page and later selects the score delay.
                container.index++;
                container.inputEnabled = false;

                view.setBackgroundResource(container.wrongBackgroundRes);
                ((TextView) view).setTextColor(res.getColor(R.color.error_red));
                container.setProgressListener(new ASRProgressView.ProgressListener() {
                    @Override
                    public void onFinished() {
                        view.setBackgroundResource(R.drawable.selector_bkg_item_word);
                        ((TextView) view).setTextColor(Color.BLACK);

                        container.getProgressView().setInstruction(container.getTitle()).reset();
                        container.inputEnabled = true;
                    }
                });

                container.submitResult(false, container.getSubtitle());
            }
        }
    }
}
