/*
 * Callback receiving one lesson item with its available and outing flags.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.LessonItemInfo;

public interface LessonItemCallback {

	void showLessonItem(LessonItemInfo item, boolean available, boolean isOuting);
}
