package unnamed;

/**
 * Marker event posted when a unit overview screen is created; no fields of its own besides
 * BaseEvent's timestamp.
 */
public class InitEvent extends BaseEvent {
}
