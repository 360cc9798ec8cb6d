// App class absent from the first commit: collects the step scores of the lesson being played, per activity, from the screens and the bus.
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A step score is a percentage from 0 to 100. An activity scores the sum of its step scores over
 * its step count, as a fraction from 0 to 1; a step scored again replaces its earlier score.
 * StyleEvents on the bus are recorded as step scores too.
 */
public class ScoreTable {

    private final EventBus eventBus;
    private final Map<String, ActivityScore> activities = new LinkedHashMap<>();

    /**
     * Joins the bus at once: the app builds the table at its start, so every lesson's steps are
     * recorded, whichever screen led to it.
     */
    public ScoreTable(EventBus eventBus) {
        this.eventBus = eventBus;
        register();
    }

    public synchronized void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Forgets every score, before a lesson starts; the table stays on the bus for its steps.
     */
    public synchronized void release() {
        activities.clear();
    }

    /**
     * roleIndex is -1 outside dual role plays, where each role counts its steps on its own.
     */
    public synchronized void recordProgress(int score, int stepIndex, int totalSteps, String activityId, int roleIndex) {
        record(score, roleIndex + ":" + stepIndex, totalSteps, activityId);
    }

    private void record(int score, String step, int totalSteps, String activityId) {
        ActivityScore activity = activities.get(activityId);
        if (activity == null) {
            activity = new ActivityScore();
            activities.put(activityId, activity);
        }
        activity.totalSteps = totalSteps;
        activity.stepScores.put(step, Math.max(0, Math.min(100, score)));
    }

    /**
     * A sentence builder's answer: a step of its own beside the page's spoken sentence, which the
     * screen records under the same step index.
     */
    @Subscribe
    public synchronized void onStepScored(StyleEvent event) {
        // StyleEvent keeps the step index as 2 * step + 255 in its color.
        record(event.getWidth(), event.getCount() + ":" + (event.getColor() - 255) / 2 + ":answer", event.getHeight(), event.getLabel());
    }

    /**
     * Activity id to its score from 0 to 1, in the order the activities were first scored.
     */
    public synchronized Map<String, Float> getScores() {
        Map<String, Float> scores = new LinkedHashMap<>();
        for (Map.Entry<String, ActivityScore> entry : activities.entrySet()) {
            scores.put(entry.getKey(), entry.getValue().getScore());
        }
        return scores;
    }

    /**
     * The mean of the activity scores, 0 when nothing was scored.
     */
    public synchronized float getTotalScore() {
        if (activities.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (ActivityScore activity : activities.values()) {
            sum += activity.getScore();
        }
        return sum / activities.size();
    }

    /**
     * The total score as a percentage, e.g. 0.875 gives 87.5.
     */
    public float getPercent() {
        return getTotalScore() * 100;
    }

    /**
     * How many steps have a score, over all activities.
     */
    public synchronized int getScoredSteps() {
        int count = 0;
        for (ActivityScore activity : activities.values()) {
            count += activity.stepScores.size();
        }
        return count;
    }

    private static final class ActivityScore {
        int totalSteps;
        final Map<String, Integer> stepScores = new HashMap<>();

        float getScore() {
            int steps = Math.max(totalSteps, stepScores.size());
            if (steps == 0) {
                return 0f;
            }
            int sum = 0;
            for (int score : stepScores.values()) {
                sum += score;
            }
            return Math.min(1f, sum / (100f * steps));
        }
    }
}
