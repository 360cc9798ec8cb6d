/*
 * Starts the café lesson's role play from its overview and presses back, which brings up the
 * quit-reason prompt. Picking the first option leaves the role play for the lesson's overview. The
 * test then reads the stored feedback for the lesson from the stub server through the app's API
 * service. It checks the feedback's type, question id and answer.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.LessonIdRequest;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.LessonOverviewActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quitting a lesson with a reason sends the feedback and returns to the lesson's overview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class QuitTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void quittingARolePlayWithAReasonIsSent() throws Exception {
        LessonSteps.home(host);
        host.command("click At the café");
        // The waits give the overview and then the role play time to open before their screens are
        // checked.
        host.waitFor(1000);
        host.command("click image_play");
        host.waitFor(3000);
        assertEquals(RolePlayActivity.class, host.current().getClass());
        host.command("back");
        assertNotNull(host.find("Why are you leaving this lesson?"));
        // The first option's answer id is "too_hard", as the last assertion shows.
        host.command("click option1");
        host.waitFor(2000);
        assertEquals(LessonOverviewActivity.class, host.current().getClass());

        // Only the first payload is read, and the count is not asserted here.
        List<FeedbackPayload> sent = NewLeadApplication.getInstance().getAppComponent().getApiService()
                .queryFeedback(new LessonIdRequest("at-the-cafe")).toBlocking().first().getData();
        assertEquals("lesson_quit", sent.get(0).getType());
        assertEquals("lesson_quit_reason", sent.get(0).getFeedback().getId());
        assertEquals("too_hard", sent.get(0).getFeedback().getAnswerId());
    }
}
