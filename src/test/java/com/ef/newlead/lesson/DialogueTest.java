package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.DialogueActivity;
import com.ef.newlead.ui.activity.lesson.DialogueListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12: a dialogue, its video and then its list of lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class DialogueTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void videoPlaysThenTheLinesAreListed() throws Exception {
        Lessons.home(host);
        Lessons.open(host, "cafe-dialogue");
        assertEquals(DialogueActivity.class, host.current().getClass());
        // The video plays to its end, then the lines are listed.
        Lessons.screen(host, DialogueListActivity.class);
        assertNotNull(host.find("Hello! What can I get you?"));
        assertNotNull(host.find("Milk and sugar?"));
        Lessons.rolePlay(host, "dialogue_continue", "cafe-dialogue");
    }
}
