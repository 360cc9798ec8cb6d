/*
 * Receives the Boolean emitted by the related-lesson check that HomeContentAdapter subscribes per
 * lesson row, and shows or hides that row's completion badge. The adapter, holder and lesson are
 * captured when the row is bound, and the callback runs on the main thread.
 */
package com.ef.newlead.ui.adapter;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.HomeLesson;

import rx.functions.Action1;
import unnamed.RecyclerViewHolder;
import unnamed.ViewExtensionsKt;

final class CompletionCallback implements Action1 {

    private final HomeContentAdapter adapter;
    private final RecyclerViewHolder holder;
    private final HomeLesson lesson;

    private CompletionCallback(HomeContentAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        this.adapter = adapter;
        this.holder = holder;
        this.lesson = lesson;
    }

    public static Action1 of(HomeContentAdapter adapter, RecyclerViewHolder holder, HomeLesson lesson) {
        return new CompletionCallback(adapter, holder, lesson);
    }

    @Override
    public void call(Object o) {
        Boolean completed = (Boolean) o;
        if (adapter.context != null) {
            // The badge is visible only when every checked related lesson is complete and this
            // lesson is complete as well; a null adapter context skips the update entirely.
            ViewExtensionsKt.setVisible(holder.getView(R.id.lesson_completed), completed && lesson.isComplete());
        }

    }
}
