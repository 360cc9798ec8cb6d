/*
 * Lesson list screen contract: typed list items, per-item state and progress keyed by item id, a
 * loading state, a styled title, and showing or hiding a retry prompt.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.LessonItemInfo;

import java.util.List;

import unnamed.TypedItem;

public interface LessonListView extends MvpView {

	void showLessonList(List<TypedItem> items);

	void showLessonItemState(LessonItemInfo item, boolean available, boolean isOuting);

	void showProgress(String itemId, int progress);

	void showLoadingState(boolean isLoading);

	void showLessonTitle(String title, boolean isBold, boolean isEc);

	void showRetry();

	void hideRetry();
}
