package com.ef.newlead.ui.fragment.score;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ef.newlead.data.model.databean.LessonReviewBlock;

/**
 * Binds the activity and review block when it is created. Each click passes them to
 * showLessonEndView, so a listener always reports the same block.
 */
final class VideoScoreClickListener implements View.OnClickListener {
    private final VideoScoreFragment fragment;
    private final FragmentActivity activity;
    private final LessonReviewBlock block;

    private VideoScoreClickListener(VideoScoreFragment videoScoreFragment, FragmentActivity fragmentActivity, LessonReviewBlock lessonReviewBlock) {
        fragment = videoScoreFragment;
        activity = fragmentActivity;
        block = lessonReviewBlock;
    }

    public static View.OnClickListener create(VideoScoreFragment fragment, FragmentActivity fragmentActivity, LessonReviewBlock lessonReviewBlock) {
        return new VideoScoreClickListener(fragment, fragmentActivity, lessonReviewBlock);
    }

    public void onClick(View view) {
        this.fragment.showLessonEndView(this.activity, this.block);
    }
}
