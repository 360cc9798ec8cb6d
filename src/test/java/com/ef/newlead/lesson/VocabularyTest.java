/*
 * Drives the app from home into the café lesson's overview, opens its vocabulary cards and checks
 * the first card's word and phonetic text on its front. It then checks that Listen leaves the
 * word's audio in the cache, that a tap turns the card to show the example and player, and finally
 * hands on to the shared role-play steps.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.VocabularyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppFileUtils;

/** The vocabulary cards of a lesson, reached through the lesson overview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class VocabularyTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void cardsPlayTheirWordsThenTheRolePlay() throws Exception {
        Lessons.home(host);
        host.command("click At the café");
        host.waitFor(1000);
        host.command("click Café words");
        Lessons.screen(host, VocabularyActivity.class);
        host.waitFor(500);
        assertNotNull(host.find("coffee"));
        assertNotNull(host.find("ˈkɒfi"));
        host.command("click Listen");
        host.waitFor(1000);
        // Listen is checked by its effect: the word's audio is cached under the lesson id
        // "cafe-words" as "coffee.mp3".
        assertTrue(AppFileUtils.getCachedFile(host.current(), "cafe-words", "coffee.mp3").exists());
        // A tap turns the card to its back: the word's example and its player.
        host.command("click card_top_view");
        host.waitFor(1000);
        assertNotNull(host.find("A coffee with milk, please."));
        assertNotNull(host.find("back_player"));
        // After the flip the front layout's alpha is exactly 0.
        assertEquals(0f, host.find("front_layout").getAlpha(), 0f);
        Lessons.rolePlay(host, "button_next", "cafe-words");
    }
}
