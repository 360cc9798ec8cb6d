/*
 * Marker event carrying nothing beyond its creation time.
 */
package unnamed;

public class SearchEvent extends BaseEvent {
}
