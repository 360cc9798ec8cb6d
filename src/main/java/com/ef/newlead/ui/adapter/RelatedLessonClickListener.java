/*
 * Handles a click on one related-lesson card: it shows the downloading spinner inside the clicked
 * view, then calls the adapter's item listener with the holder's current layout position and the
 * lesson.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.HomeLesson;

import unnamed.RecyclerViewHolder;

final class RelatedLessonClickListener implements View.OnClickListener {
    private final RelatedLessonAdapter adapter;
    private final RecyclerViewHolder holder;
    private final HomeLesson lesson;

    private RelatedLessonClickListener(RelatedLessonAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        this.adapter = adapter;
        this.holder = holder;
        this.lesson = lesson;
    }

    public static View.OnClickListener create(RelatedLessonAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        return new RelatedLessonClickListener(adapter, holder, lesson);
    }


    @Override
    public void onClick(View view) {
        view.findViewById(R.id.progress_bar_downloading).setVisibility(View.VISIBLE);
        // The layout position is read at click time, so it reflects moves made since the bind; the
        // adapter's listener must still be non-null then.
        adapter.itemClickListener.onItemClick(view, holder.getLayoutPosition(), lesson);
    }
}
