package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sentence builder's gaps, and the sound of a right answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class SentenceBuilderTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void gapsAreCheckedAndRightAnswersSound() throws Exception {
        Lessons.home(host);
        // The audio builder's steps lie 1.5 s apart: media plays for six seconds.
        Lessons.mediaPlaysFor(6000);
        Lessons.open(host, "cafe-builder");
        assertEquals(SentenceDynamicRolePlayActivity.class, host.current().getClass());
        // The video stops at each gap: a word to pick,
        host.until(() -> host.find("I'd like a _____, please.") != null);
        host.command("click lemon");
        host.waitFor(500);
        assertFalse(Lessons.played.contains(Lessons.ANSWER_SOUND));
        host.waitFor(1500);
        host.command("click latte");
        host.waitFor(1500);
        assertTrue(Lessons.played.remove(Lessons.ANSWER_SOUND));

        // a sentence to choose,
        host.until(() -> host.find("Can I have _____, please?") != null);
        assertEquals("2/4", ((TextView) host.find("activity_progress_title")).getText().toString());
        host.command("click Can I have the cake, please?");
        host.waitFor(1500);
        assertTrue(Lessons.played.remove(Lessons.ANSWER_SOUND));

        // a word to spell.
        host.until(() -> host.find("flexbox_layout") != null && host.find("m") != null);
        for (String letter : new String[] {"m", "i", "l", "k"}) {
            host.command("click " + letter);
        }
        host.waitFor(1500);
        assertTrue(Lessons.played.contains(Lessons.ANSWER_SOUND));
        // Then the whole sentence is to be said, and heard back.
        host.until(() -> host.find("No sugar, thanks.") != null);
        // One Listen and one microphone, those of the page: the screen's own make way.
        View window = host.current().getWindow().getDecorView();
        assertEquals(1, shown(window, R.id.audio_player));
        assertEquals(1, shown(window, R.id.microphone_volume));
        host.command("click Listen");
        Lessons.speak(host, "no sugar thanks");
        host.until(() -> host.find("Tap to hear yourself") != null);
        host.command("click audio_player_img");
        Lessons.next(host);
        // Its take goes up as that sentence's, the only page of the template that was said.
        host.until(() -> server.count("Activity cafe-builder/cafe-builder-1: ") == 1);
        assertEquals(1, server.count("Activity cafe-builder/cafe-builder-1: sb-sugar 1-sb-sugar.wav\n"));

        // The next template: a sentence to choose, a word to spell, then one of three answers to say.
        host.until(() -> host.find("Could I have the bill, please?") != null);
        host.command("click Could I have the bill, please?");
        host.until(() -> host.find("e") != null);
        for (String letter : new String[] {"t", "e", "a"}) {
            host.command("click " + letter);
        }
        host.until(() -> host.find("Say one of the answers") != null);
        host.command("click OK");
        Lessons.speak(host, "a tea please");
        Lessons.next(host);
        Lessons.screen(host, ScoreActivity.class);
        // All right but the first gap's first pick, which costs that step: 3 of 4, then 3 of 3.
        assertEquals("88", ((TextView) host.find("score_circle_text")).getText().toString());
    }

    /** How many views of the id the window shows (none of a hidden parent). */
    private static int shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }
}
