package com.ef.newlead.lesson;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.Serializable;

import org.robolectric.RuntimeEnvironment;

import unnamed.HomeRouter;
import unnamed.LessonIntents;
import unnamed.LessonManager;

/** Shared steps of the lesson-end tests: home, and a lesson played to its end. */
final class LessonSteps {

    private LessonSteps() {
    }

    /** From the first run (the device's country confirmed) to home, as the app starts it after sign-up. */
    static void home(AppHost host) throws Exception {
        // The person taps "Allow" on the storage and microphone request the home tab makes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.current() instanceof SplashActivity);
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);
    }

    /**
     * What the lesson's screens leave when it is played to the end: each activity's steps scored
     * at the given percent, then the intent the last template starts, which LessonIntents builds
     * past the last template, with the template's bundle and score type.
     */
    static void finish(AppHost host, String lessonId, int percent, Serializable bundle, int scoreType) throws Exception {
        Lesson lesson = LessonManager.getInstance().getLesson2(lessonId);
        for (Object activity : lesson.getActivities()) {
            NewLeadApplication.getInstance().getEventBusRegistry()
                    .recordProgress(percent, 0, 1, ((BaseTemplate) activity).getId(), -1);
        }
        Activity current = host.current();
        Intent intent = LessonIntents.buildLessonIntentFor(current, lesson, lesson.getActivities().size());
        intent.putExtra("lessonBundle", bundle);
        intent.putExtra("scoreType", scoreType);
        current.startActivity(intent);
        host.waitFor(2000);
    }
}
