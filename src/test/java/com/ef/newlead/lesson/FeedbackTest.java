/*
 * Plays the café role play to its V1 score screen through ScoreTest's shared step, rates it four
 * stars with a comment and submits it. It then reads back, through the app's own API service, the
 * feedback the stub server holds for the lesson. The host's output goes to a stream that drops
 * everything.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.LessonIdRequest;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rating a completed lesson sends the feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class FeedbackTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void ratingWithCommentIsSent() throws Exception {
        // This ends on the score screen that holds the rating, which the Submit checks below
        // depend on.
        ScoreTest.playCafeRolePlay(host);
        // Without a star Submit is off.
        assertFalse(host.find("btn_submit").isEnabled());
        // The person taps the fourth star; Submit turns on.
        host.command("click ratingBar 4");
        host.command("type comment_editor Nice lesson");
        // Submit is checked only once both the star and the comment are in.
        assertTrue(host.find("btn_submit").isEnabled());
        host.command("click btn_submit");
        // The send gets two seconds, then a null find for the prompt means the rating view has
        // closed.
        host.waitFor(2000);
        assertNull(host.find("How was this lesson?"));

        // The lesson id is the role play's own, and blocking on the first emission reads what the
        // stub server kept.
        List<FeedbackPayload> sent = NewLeadApplication.getInstance().getAppComponent().getApiService()
                .queryFeedback(new LessonIdRequest("at-the-cafe")).toBlocking().first().getData();
        // Exactly one payload, so the submit was sent once.
        assertEquals(1, sent.size());
        assertEquals("lesson_complete", sent.get(0).getType());
        assertEquals("lesson_rating", sent.get(0).getFeedback().getId());
        // The answer id is the star count as a string, so the fourth star gives "4".
        assertEquals("4", sent.get(0).getFeedback().getAnswerId());
    }
}
