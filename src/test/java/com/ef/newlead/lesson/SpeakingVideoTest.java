package com.ef.newlead.lesson;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.LessonEndActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** For a CN user in the V2 group: a sentence builder's end reviews the learner's speaking video and offers a retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class SpeakingVideoTest {

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    @Test
    public void theEndReviewsTheSpeakingVideoAndOffersARetry() throws Exception {
        Lessons.travelUnit(host, "travel-images");
        host.command("click 02");
        host.command("click Speaking");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
        Activity first = host.current();
        // Played to the end with one sentence of three said wrong.
        LessonSteps.finish(host, "travel-images", 80, null, 1);
        Lessons.screen(host, LessonEndActivity.class);
        host.waitFor(3000);
        assertNotNull(host.find("Your total score is 80"));
        assertNotNull(host.find("Your speaking video"));
        // The free class offer's dimmed page is tapped away; the retry starts the lesson anew.
        host.command("click unit_page_parent");
        host.command("click Try again");
        host.until(() -> host.current() instanceof SentenceDynamicRolePlayActivity && host.current() != first);
    }
}
