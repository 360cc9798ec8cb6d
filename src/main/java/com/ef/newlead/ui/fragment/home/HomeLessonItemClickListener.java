/*
 * Handles a tap in a lesson list. For a HomeLesson item it stores the lesson id in the fragment's
 * local store under select_lesson, then starts the overview activity class that HomeRouter
 * supplies.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;

import unnamed.RecyclerItemClickListener;
import unnamed.TypedItem;
import android.content.Intent;
import com.ef.newlead.data.model.databean.EmptyLesson;
import com.ef.newlead.data.model.databean.HomeLesson;
import unnamed.HomeRouter;

/**
 * Opens a real lesson item, like the list click of HomeLessonFragment. The item must be a
 * TypedItem, or the cast throws ClassCastException.
 */
final class HomeLessonItemClickListener implements RecyclerItemClickListener {
  private final HomeLessonFragment fragment;

  private HomeLessonItemClickListener(final HomeLessonFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(final HomeLessonFragment fragment) {
    return new HomeLessonItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    TypedItem item = (TypedItem) object;
    // Null items, EmptyLesson items and any item that is not a HomeLesson are ignored, so
    // placeholder rows do nothing when tapped.
    if (item != null && !(item instanceof EmptyLesson) && item instanceof HomeLesson) {
      String id = ((HomeLesson) item).getLesson().getId();
      Class lessonActivity = HomeRouter.getInstance().getOverviewActivityClass();
      Intent intent = new Intent(fragment.getContext(), lessonActivity);
      // The id goes into the store before the activity starts; the intent itself carries no lesson
      // id.
      fragment.getLocalStore().putString("select_lesson", id);
      fragment.startActivity(intent);
    }
  }
}
