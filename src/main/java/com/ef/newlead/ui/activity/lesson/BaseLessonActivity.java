/*
 * Base for lesson template screens. onCreated loads the lesson named in the intent, applies any
 * hash overrides, takes the template at templateIndex and hands it to the presenter. Time on the
 * template is tracked between onResume and onPause. goToNextTemplate opens the next template, or
 * after the last one an intent carrying a lessonBundle and scoreType. The quit-confirm and rating
 * fragments are looked up by tag, so repeated shows reuse them, and media is paused while either
 * shows.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseMVPActivity;
import com.ef.newlead.ui.animation.TransitionType;
import com.ef.newlead.ui.fragment.ExitConfirmFragment;
import com.ef.newlead.ui.fragment.LessonRateFragment;
import com.ef.newlead.ui.view.SimpleView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import unnamed.LearningStatistics;
import unnamed.LessonActivityPresenter;
import unnamed.LessonFeedbackManager;
import unnamed.LessonIntents;
import unnamed.LessonManager;
import unnamed.Logger;

public abstract class BaseLessonActivity<P extends LessonActivityPresenter> extends BaseMVPActivity<P> implements SimpleView {
    protected boolean finished = false;
    protected Lesson lesson;
    /**
     * Lesson activity at templateIndex; the presenter receives the same object.
     */
    protected BaseTemplate template;
    /**
     * Position of this template in lesson.getActivities(). It defaults to -1 when the extra is
     * missing, which is not a valid list position.
     */
    protected int templateIndex;
    // cache mode used when loading the lesson
    protected LessonManager.CacheMode cacheStrategy = LessonManager.CacheMode.ALL_CACHE_ENABLED;
    // flags for dialog & fragment display
    private boolean showingRating = false;
    /**
     * True while the quit fragment is shown; onBackPressed uses it to toggle that fragment.
     */
    private boolean showingExit = false;

    /**
     * The cast is unchecked: the caller picks T, and a wrong choice fails with ClassCastException
     * where the result is assigned.
     */
    public <T extends BaseTemplate> T getTemplate() {
        return (T) template;
    }

    @Override
    public TransitionType getExitAnimation() {
        return TransitionType.SLIDE_LEFT;
    }

    @Override
    public TransitionType getEnterAnimation() {
        return TransitionType.SLIDE_RIGHT;
    }

    @Override
    public void onCreated() {
        // Assumes loadLesson returns a lesson for this id. It loads using cacheStrategy, which
        // subclasses set before this runs.
        String lessonId = getIntent().getStringExtra("lesson");
        lesson = LessonManager.getInstance().loadLesson(lessonId, cacheStrategy);

        String hash = getIntent().getStringExtra("lesson_hash");
        String m_hash = getIntent().getStringExtra("media_hash");
        // Intent hashes replace the loaded ones only when non-empty; null or empty values leave
        // the lesson's own hashes in place.
        if (!TextUtils.isEmpty(hash)){
            lesson.setHash(hash);
        }
        if (!TextUtils.isEmpty(m_hash)){
            lesson.setMediaHash(m_hash);
        }

        templateIndex = getIntent().getIntExtra("templateIndex", -1);
        template = lesson.getActivities().get(templateIndex);

        // Set the template to presenter
        presenter.setupWithTemplate(template, lesson.getId());
    }

    public LearningStatistics getTemplateTracker() {
        return NewLeadApplication.getInstance().getTrackerHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking starts after super.onResume and stops before super.onPause, so it brackets the
        // time the screen is in front.
        trackTemplateStart();
    }

    @Override
    protected void onPause() {
        trackTemplateStop();
        super.onPause();
    }

    // Time on each template is counted under its index while the screen is in front; the lesson
    // end sums it up.
    protected void trackTemplateStart() {
        getTemplateTracker().start(String.valueOf(templateIndex));
    }

    protected void trackTemplateStop() {
        getTemplateTracker().recordElapsed(String.valueOf(templateIndex));
    }

    protected void trackPage() {
        // Formats with the English locale so the lesson and template ids are written the same way
        // on every device.
        trackSiteState(getString(R.string.lesson), String.format(Locale.ENGLISH, getString(R.string.fmt_lesson_tracking), lesson.getId(), template.getId()));
    }

    /**
     * This screen is always finished. With 4 activities and templateIndex 3, 4 > 3 marks the last
     * template. The intent then gets the bundle and scoreType 1 for role play, or 0 for story tell
     * and audio guide, while other types get no scoreType and no animation, and false is returned.
     * With templateIndex 1, template 2 opens without animation and true is returned.
     */
    protected boolean goToNextTemplate() {
        boolean animation = true;
        boolean hasNextTemplate;

        Intent intent = LessonIntents.buildLessonIntentFor(this, lesson, templateIndex + 1);

        if ((templateIndex + 1) > (lesson.getActivities().size() - 1)) {
            intent.putExtra("lessonBundle", createLessonBundle());

            if (this instanceof RolePlayActivity) {
                intent.putExtra("scoreType", 1);
            } else if (this instanceof StoryTellActivity || this instanceof AudioGuideActivity) {
                intent.putExtra("scoreType", 0);
            } else {
                animation = false;
            }

            hasNextTemplate = false;
        } else {
            animation = false;
            hasNextTemplate = true;
        }

        startActivityWithTransition(intent, animation);
        finish();
        return hasNextTemplate;
    }

    public void onTitleLoaded(String title) {
        // Reports a play event with the title as play id and an empty page name.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action.playid", title);
        map.put("action.play", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    @Override
    public void onBackPressed() {
        // Once finished, back toggles the quit fragment; before that it asks through
        // showQuitConfirm.
        if (finished) {
            if (showingExit) {
                dismissQuitDialog();
            } else {
                showQuitDialog();
            }
        } else {
            showQuitConfirm();
        }
    }

    @Override
    protected void onQuitConfirmed() {
        super.onQuitConfirmed();
        // Logs the quit after the parent's handling, tagging its location as lessonId:templateId.
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.action_lesson_location), String.format(Locale.ENGLISH, "%s:%s", lesson.getId(), template.getId()));
        map.put(getString(R.string.action_quit_lesson), 1);
        DroidTracker.getInstance().trackOmnitureEvent("", map);
    }

    protected void showQuitDialog() {
        showDialog(LessonFeedbackManager.LessonEvent.QUIT);
    }

    /**
     * Hides the fragment rather than removing it, so showDialog can show it again by tag. If no
     * fragment carries the tag, nothing happens: media stays paused and the flags stay set. Hiding
     * the rating fragment also restores fullscreen.
     */
    private void hideDialog(LessonFeedbackManager.LessonEvent event) {
        String tag = event.equals(LessonFeedbackManager.LessonEvent.COMPLETE) ? "rating_lesson" : "confirm_to_quit";
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().hide(fragment).commit();
            resumeMedia();
            if (event.equals(LessonFeedbackManager.LessonEvent.COMPLETE)) {
                showingRating = false;
                enableFullscreen();
            } else {
                showingExit = false;
            }
        }
    }

    public void dismissQuitDialog() {
        hideDialog(LessonFeedbackManager.LessonEvent.QUIT);
    }

    public void dismissRatingDialog() {
        hideDialog(LessonFeedbackManager.LessonEvent.COMPLETE);
    }

    protected void showDialog(LessonFeedbackManager.LessonEvent event) {
        // Pauses media and sets the flag before the fragment work. The first call adds a new
        // fragment over the content view; later calls show the hidden one.
        pauseMedia();
        if (event.equals(LessonFeedbackManager.LessonEvent.COMPLETE)) {
            showingRating = true;
        } else {
            showingExit = true;
        }

        String tag = event.equals(LessonFeedbackManager.LessonEvent.COMPLETE) ? "rating_lesson" : "confirm_to_quit";
        String lessonId = lesson.getId();
        // Uses the presenter's template, which onCreated set to this screen's template.
        String activityId = presenter.getTemplate().getId();

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);

        if (fragment == null) {
            if (event.equals(LessonFeedbackManager.LessonEvent.COMPLETE)) {
                fragment = LessonRateFragment.newInstance(lessonId);
            } else {
                fragment = ExitConfirmFragment.newInstance(lessonId, activityId);
            }

            Logger.trace(">>> fragment added %s", fragment.getClass().getSimpleName());
            fm.beginTransaction().add(android.R.id.content, fragment, tag).commit();
        } else {
            Logger.trace(">>> fragment shown %s", fragment.getClass().getSimpleName());
            fm.beginTransaction().show(fragment).commit();
        }

        // The casts hold because each tag is used only with its own fragment type. Listener and
        // tracking are set on every show, for new and reused fragments alike.
        if (event.equals(LessonFeedbackManager.LessonEvent.COMPLETE)) {
            ((LessonRateFragment) fragment).setSubmitListener(presenter);
            ((LessonRateFragment) fragment).trackRating(lessonId);
        } else {
            ((ExitConfirmFragment) fragment).setFeedbackListener(presenter);
            ((ExitConfirmFragment) fragment).trackQuit(lessonId, activityId);
        }
    }

    // Hooks for subclasses that play media: paused while the quit or rating dialog shows, resumed
    // when it is hidden.
    protected void pauseMedia() {
    }

    protected void resumeMedia() {
    }

    /**
     * Returns no bundle by default, so the final intent's lessonBundle extra is null unless a
     * subclass overrides this.
     */
    protected Serializable createLessonBundle() {
        return null;
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
    }
}
