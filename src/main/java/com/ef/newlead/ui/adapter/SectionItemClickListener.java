/*
 * Handles clicks on items in the regular section lists: it registers the clicked view with the
 * current section adapter, clears the final-task ordering and progress caches, then forwards the
 * click to the outer listener.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import com.ef.newlead.data.model.databean.HomeLesson;

import unnamed.RecyclerItemClickListener;

final class SectionItemClickListener implements RecyclerItemClickListener {

    private final RelatedLessonsAdapter adapter;

    private SectionItemClickListener(RelatedLessonsAdapter adapter) {
        this.adapter = adapter;
    }

    public static RecyclerItemClickListener create(RelatedLessonsAdapter adapter) {
        return new SectionItemClickListener(adapter);
    }

    @Override
    public void onItemClick(View view, int position, Object items) {
        HomeLesson lesson = (HomeLesson) items;

        // update progress of common lesson item when it was clicked
        adapter.sectionAdapter.putProgressView(lesson.getLesson().getId(), view);

        // Clearing the order stops later final-task reports from being averaged until new
        // ItemListHolder events rebuild it.
        adapter.finalTaskOrder.clear();// clean up cache

        adapter.progressByLesson.clear();

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position, lesson);
        }
    }
}
