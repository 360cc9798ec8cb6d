/*
 * A V2 learner who has ended every Travel lesson before the role play opens the unit's overview.
 * On lesson 02 they start the role play through its introduction screen, then quit it with the
 * first reason. The quit returns to the unit's overview, not to a lesson overview. The stored
 * feedback for the lesson is then read back from the stub server.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.FeedbackPayload;
import com.ef.newlead.data.model.databean.LessonIdRequest;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.lesson.RoleIntroductionActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** For a CN user in the V2 group: quitting a role play with a reason sends it and returns to the unit's overview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class QuitV2Test {

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    @Test
    public void quittingARolePlayWithAReasonReturnsToTheUnit() throws Exception {
        // travelUnit ends the course's lessons in order up to "travel-roles", so this lesson is
        // open to start.
        Lessons.travelUnit(host, "travel-roles");
        host.command("click 02");
        host.command("click Role play");
        Lessons.screen(host, RoleIntroductionActivity.class);
        host.command("click Start");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
        // Back is pressed on the sentence-builder role play, after the introduction, so the prompt
        // comes from the role play.
        host.command("back");
        assertNotNull(host.find("Why are you leaving this lesson?"));
        host.command("click option1");
        host.waitFor(2000);
        // The two seconds let the feedback send and the screen change finish before the class is
        // checked.
        assertEquals(UnitOverviewVerticalActivity.class, host.current().getClass());

        List<FeedbackPayload> sent = NewLeadApplication.getInstance().getAppComponent().getApiService()
                .queryFeedback(new LessonIdRequest("travel-roles")).toBlocking().first().getData();
        assertEquals("lesson_quit", sent.get(0).getType());
        // Only the type and the answer are checked, not the question id.
        assertEquals("too_hard", sent.get(0).getFeedback().getAnswerId());
    }
}
