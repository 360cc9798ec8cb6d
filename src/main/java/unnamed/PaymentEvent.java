/*
 * Field-less marker event, distinguished only by its type.
 */
package unnamed;

public class PaymentEvent extends BaseEvent {
}
