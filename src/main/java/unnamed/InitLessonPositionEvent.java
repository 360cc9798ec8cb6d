package unnamed;

/**
 * Marker event posted when the unit overview pager moves to another folder page.
 */
public class InitLessonPositionEvent extends BaseEvent {
}
