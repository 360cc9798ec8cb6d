/*
 * Opens the travel grammar lesson straight from the home list and checks the grammar page's rule
 * and example. It continues to the lesson's second template, whose type opens the
 * unsupported-template screen. From there it checks the role-play intent that next starts.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.TemplateUnsupportedActivity;
import com.ef.newlead.ui.activity.lesson.GrammarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A grammar page, then a template of a type that has no screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class GrammarTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Unlike most of these tests, this host prints to standard output.
     */
    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void grammarTextThenTheUnsupportedTemplate() throws Exception {
        Lessons.home(host);
        Lessons.open(host, "travel-grammar");
        assertEquals(GrammarActivity.class, host.current().getClass());
        // The page's text comes in after the screen opens, so the test waits for it.
        host.until(() -> host.find("Use could to sound more polite.") != null);
        assertNotNull(host.find("Could I see your ticket?"));
        host.command("click Continue");
        // The lesson's second template is of a type the screens leave out.
        Lessons.screen(host, TemplateUnsupportedActivity.class);
        // rolePlay only peeks at the started intent, so the role play screen itself never opens
        // here.
        Lessons.rolePlay(host, "next", "travel-grammar");
    }
}
