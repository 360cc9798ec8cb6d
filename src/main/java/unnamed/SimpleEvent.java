/*
 * Marker event with only the inherited creation time.
 */
package unnamed;

public class SimpleEvent extends BaseEvent {
}
