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
 * While registered, StyleEvents on the bus are recorded as step scores too.
 */
public class ScoreTable {

    private final EventBus eventBus;
    private final Map<String, ActivityScore> activities = new LinkedHashMap<>();

    public ScoreTable(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public synchronized void register() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Leaves the bus and forgets every score.
     */
    public synchronized void release() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        activities.clear();
    }

    /**
     * roleIndex is -1 outside dual role plays, where each role counts its steps on its own.
     */
    public synchronized void recordProgress(int score, int stepIndex, int totalSteps, String activityId, int roleIndex) {
        ActivityScore activity = activities.get(activityId);
        if (activity == null) {
            activity = new ActivityScore();
            activities.put(activityId, activity);
        }
        activity.totalSteps = totalSteps;
        activity.stepScores.put(roleIndex + ":" + stepIndex, Math.max(0, Math.min(100, score)));
    }

    @Subscribe
    public void onStepScored(StyleEvent event) {
        // StyleEvent keeps the step index as 2 * step + 255 in its color.
        recordProgress(event.getWidth(), (event.getColor() - 255) / 2, event.getHeight(), event.getLabel(), event.getCount());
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
