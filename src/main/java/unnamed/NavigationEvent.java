/*
 * Marker event without fields of its own.
 */
package unnamed;

public class NavigationEvent extends BaseEvent {
}
