/*
 * Marker event with no fields beyond its creation time.
 */
package unnamed;

public class ProfileEvent extends BaseEvent {
}
