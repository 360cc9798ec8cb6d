/*
 * Handles taps on letter chips. Every tap marks the container as touched, which unlocks the eye
 * icon toggle. While input is enabled, the letter is compared with the next expected one and
 * passed to markCorrect or markWrong.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.widget.TextView;

final class GapWordSpellingClickListener implements View.OnClickListener {
    private final GapWordSpellingContainer container;

    private GapWordSpellingClickListener(GapWordSpellingContainer container) {
        this.container = container;
    }

    public static View.OnClickListener create(GapWordSpellingContainer container) {
        return new GapWordSpellingClickListener(container);
    }

    @Override
    public void onClick(final View view) {
        container.userTouched = true;
        if (container.inputEnabled) {
            final String text = ((TextView) view).getText().toString();

            boolean isCorrect = container.isCorrectLetter(text);
            if (isCorrect) {
                container.markCorrect(view, text);
            } else {
                // Counts the mistake; the score event delay reads this count later.
                container.index++;
                container.markWrong(view);
            }
        }
    }
}
