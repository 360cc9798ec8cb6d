/*
 * Field-less marker event, identified by type only.
 */
package unnamed;

public class ShareEvent extends BaseEvent {
}
