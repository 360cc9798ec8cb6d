/*
 * Handles a click on one lesson card: it shows the downloading spinner inside the clicked view,
 * then forwards the click to the adapter's item listener with the holder's current layout position
 * and the lesson.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.HomeLesson;

import unnamed.RecyclerViewHolder;

final class FinalTaskClickListener implements View.OnClickListener {
    private final FinalTaskAdapter adapter;
    private final RecyclerViewHolder holder;
    private final HomeLesson lesson;

    private FinalTaskClickListener(FinalTaskAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        this.adapter = adapter;
        this.holder = holder;
        this.lesson = lesson;
    }

    public static View.OnClickListener create(FinalTaskAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        return new FinalTaskClickListener(adapter, holder, lesson);
    }


    @Override
    public void onClick(View view) {
        view.findViewById(R.id.progress_bar_downloading).setVisibility(View.VISIBLE);
        // The adapter's listener is read at click time, so it must still be non-null when the
        // click happens.
        adapter.itemClickListener.onItemClick(view, holder.getLayoutPosition(), lesson);
    }
}
