/*
 * Base for lesson adapters that show a score badge. Subclasses pass the view ids of their score
 * label and unlock icon to bindScore.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;

import java.util.List;

import unnamed.PreferenceStore;
import unnamed.MultiTypeAdapter;
import unnamed.RecyclerViewHolder;
import unnamed.UiUtils;

public abstract class LessonScoreAdapter extends MultiTypeAdapter<HomeLesson> {
    
    public LessonScoreAdapter(Context context, List<HomeLesson> data) {
        super(context, data);
    }
    
    /**
     * The score badge appears only when the app config exists and enables lesson scores and the
     * lesson has a valid score. In every other case the label is hidden, and the unlock icon is
     * hidden only in the config-enabled branch.
     */
    protected void bindScore(RecyclerViewHolder holder, HomeLesson lesson, int scoreText, int unlockTip) {
        TextView scoreLabel = (TextView) holder.getView(scoreText);
        ImageView unlockView = (ImageView) holder.getView(unlockTip);
        NewLeadApplication app = NewLeadApplication.getInstance();
        PreferenceStore cacheStore = app.getPreferences();
    
        if (cacheStore.getConfig() != null && cacheStore.getConfig().isLessonScoreShown()) {
            unlockView.setVisibility(View.GONE);
            if (lesson.hasValidScore()) {
                int score = lesson.getScore();
                // The integer score is scaled to a fraction for the pass check; for example a
                // score of 75 is passed to isPassingScore as 0.75.
                UiUtils.setResultBadge(scoreLabel, score, holder.itemView.getContext(), app.getConfig().isPassingScore(score * 1f / 100));
            } else {
                scoreLabel.setVisibility(View.GONE);
            }
        } else
            scoreLabel.setVisibility(View.GONE);
    }
}
