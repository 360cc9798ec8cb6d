package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A sentence-builder lesson runs to its end, each page answered and its sentence said.
 * Apart from SentenceBuilderTest because a second lesson in one JVM finds the first test's files (one JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class SentenceBuilderLessonTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void eachPageAnsweredAndSaidEndsOnTheScore() throws Exception {
        Lessons.home(host);
        Lessons.open(host, "travel-images");
        Lessons.buildTravelSentences(host);
        // The lesson ends on its score, with the role play's bundle.
        Lessons.screen(host, ScoreActivity.class);
        Intent intent = host.current().getIntent();
        assertEquals(1, intent.getIntExtra("scoreType", -1));
        VideoScoreBundle bundle = (VideoScoreBundle) intent.getSerializableExtra("lessonBundle");
        assertEquals("travel-images-1", bundle.getActivityId());
        // Each sentence said right scores one of the pages' six steps.
        assertEquals(3, bundle.getScore());
        assertEquals(6, bundle.getTotalScore());
        // Every answer and sentence right: the score shown counts all six steps.
        host.until(() -> host.find("score_circle_text") != null);
        assertEquals("100", ((TextView) host.find("score_circle_text")).getText().toString());
    }
}
