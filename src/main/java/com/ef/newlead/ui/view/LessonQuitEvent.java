// App class absent from the first commit: posted when the user quits from the score screen.
package com.ef.newlead.ui.view;

import unnamed.BaseEvent;

/**
 * Posted when the user quits from the score screen back to home.
 */
public class LessonQuitEvent extends BaseEvent {
}
