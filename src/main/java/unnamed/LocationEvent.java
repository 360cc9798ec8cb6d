/*
 * Marker event carrying only the inherited creation time.
 */
package unnamed;

public class LocationEvent extends BaseEvent {
}
