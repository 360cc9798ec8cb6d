package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpeechMatcher;

/** The rules speech scoring rests on: the sentence's words found in what was heard, over all its words. */
@RunWith(RobolectricTestRunner.class)
public class SpeechMatcherTest {

    private static float score(String sentence, String heard) {
        return SpeechMatcher.scoreRecognition(sentence, heard).second;
    }

    @Test
    public void scoresTheShareOfTheSentenceHeard() {
        // Case and the sentence's punctuation do not count against the speaker.
        assertEquals(1f, score("Hello, can I have a tea?", "hello can i have a tea"), 0.001f);
        assertEquals(5f / 6, score("Hello, can I have a tea?", "hello can i have a coffee"), 0.001f);
        assertEquals(0f, score("Hello, can I have a tea?", "thank you"), 0.001f);
        // Words said out of order count only once in order.
        assertEquals(0.5f, score("Thank you.", "you thank"), 0.001f);
        // A lone dash leaves an empty word once punctuation is stripped.
        assertEquals(1f, score("- Yes, please.", "yes please"), 0.001f);
    }

    @Test
    public void numbersMatchTheirSpokenForms() {
        assertEquals(1f, score("Gate 12, please.", "gate one two please"), 0.001f);
        assertEquals(1f, score("Gate 12, please.", "gate twelve please"), 0.001f);
        assertEquals(2f / 3, score("Gate 12, please.", "gate three please"), 0.001f);
        assertEquals(1f, score("Room 340, please.", "room three hundred and forty please"), 0.001f);
    }

    @Test
    public void colorsTheWordsHeard() {
        Pair<SpannableStringBuilder, Float> result = SpeechMatcher.scoreRecognition("A window seat, please.", "a window please");
        SpannableStringBuilder text = result.first;
        assertEquals("A window seat, please.", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(4, spans.length);
        int green = spans[0].getForegroundColor();
        assertEquals(green, spans[1].getForegroundColor());
        assertEquals(android.graphics.Color.BLACK, spans[2].getForegroundColor());
        assertEquals(green, spans[3].getForegroundColor());
    }
}
