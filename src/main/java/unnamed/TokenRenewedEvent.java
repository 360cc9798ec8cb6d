// App class absent from the first commit: marker event posted once a renewed session token has been saved.
package unnamed;

public class TokenRenewedEvent extends BaseEvent {
}
