/*
 * Marker event with no state beyond the BaseEvent creation time.
 */
package unnamed;

public class CityChangedEvent extends BaseEvent {
}
