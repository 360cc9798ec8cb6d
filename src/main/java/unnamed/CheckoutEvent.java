/*
 * Field-less marker event; its type and creation time are all it carries.
 */
package unnamed;

public class CheckoutEvent extends BaseEvent {
}
