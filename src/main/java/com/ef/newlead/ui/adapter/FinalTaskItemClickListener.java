/*
 * Handles clicks on final-task items in RelatedLessonsAdapter. It registers the clicked view with
 * the final-task adapter so later progress reports can draw on it, drops the per-lesson progress
 * cache, then forwards the click to the outer listener.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import com.ef.newlead.data.model.databean.HomeLesson;

import unnamed.RecyclerItemClickListener;

final class FinalTaskItemClickListener implements RecyclerItemClickListener {

    private final RelatedLessonsAdapter adapter;

    private FinalTaskItemClickListener(RelatedLessonsAdapter adapter) {
        this.adapter = adapter;
    }

    public static RecyclerItemClickListener create(RelatedLessonsAdapter adapter) {
        return new FinalTaskItemClickListener(adapter);
    }

    @Override
    public void onItemClick(View view, int position, Object items) {
        HomeLesson lesson = (HomeLesson) items;

        // update progress when 'final task' clicked
        adapter.finalTaskAdapter.putProgressView(lesson.getLesson().getId(), view);

        // With the cache emptied, the averaged final-task progress in updateProgress counts only
        // reports that arrive after this click.
        adapter.progressByLesson.clear();// clean up progress cache map

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position, lesson);
        }
    }
}
