package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.LessonScore;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.domain.usecase.LessonUseCase;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;
import com.ef.newlead.ui.activity.lesson.LessonEndActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;


/** The V2 lesson-end screen of a CN user in the V2 group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class LessonEndTest {

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    @Test
    public void pointsReviewOfferAndTheNextLesson() throws Exception {
        LessonSteps.home(host);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        host.command("click At the café");
        host.waitFor(2000);
        host.command("click Continue");
        host.waitFor(2000);
        host.command("click Expressions");
        host.waitFor(3000);
        LessonSteps.finish(host, "cafe-dialogue", 95, null, 0);
        assertEquals(LessonEndActivity.class, host.current().getClass());
        // The points are counted up, then the free class is offered, as there is no booking.
        host.waitFor(5000);
        assertNotNull(host.find("Your total score is 95"));
        // 20 points for a first end, doubled for a great score.
        assertEquals("40", ((TextView) host.find("scoreCounterView")).getText().toString());
        // The learned phrases get the screen's width.
        assertTrue(host.find("A tea, please.").getWidth() > 0);
        assertTrue(((TextView) host.find("lesson_end_next_tv")).getText().toString().contains("Role play"));

        host.command("click monthly_offer_iv");
        host.waitFor(1000);
        assertEquals(FreeDemoActivity.class, host.current().getClass());
        host.command("back");
        host.waitFor(500);
        assertNull(host.find("monthly_offer_iv"));

        // The end unlocked the role play: it starts (the server refuses a locked lesson).
        host.command("click Continue");
        host.waitFor(4000);
        assertEquals(RolePlayActivity.class, host.current().getClass());

        // The unit's last lesson, its Apply folder's builder, ended after the others: Continue opens
        // the unit's tips on the overview's Apply page.
        new LessonUseCase().completeUnitLesson(new LessonScore("cafe-words", null)).toBlocking().first();
        LessonSteps.finish(host, "at-the-cafe", 95, null, 0);
        host.waitFor(5000);
        // The free class offer's dimmed page is tapped away each time, as it covers the end.
        host.command("click unit_page_parent");
        host.command("click Continue");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
        LessonSteps.finish(host, "cafe-builder", 100, new VideoScoreBundle(1, "cafe-builder-2", 100, 3), 0);
        host.waitFor(5000);
        assertNotNull(host.find("Well done! Now read the tips for this unit."));
        host.command("click unit_page_parent");
        // The speaking video shows Pause while it plays and stops at each take with Play; played
        // on from the first take, its control comes back at the next one.
        ImageButton playPause = (ImageButton) host.find("exomedia_controls_play_pause_btn");
        host.command("click exomedia_controls_play_pause_btn");
        assertSame(host.current().getDrawable(R.drawable.ic_end_pause).getConstantState(), playPause.getDrawable().getConstantState());
        host.waitFor(1500);
        host.command("click exomedia_controls_play_pause_btn");
        host.waitFor(2000);
        assertSame(playPause, host.find("exomedia_controls_play_pause_btn"));
        assertSame(host.current().getDrawable(R.drawable.ic_end_play).getConstantState(), playPause.getDrawable().getConstantState());
        host.command("click continue_action");
        Lessons.screen(host, UnitOverviewVerticalActivity.class);
        assertEquals(2, ((ViewPager) host.find("viewPager")).getCurrentItem());
    }
}
