// App class absent from the first commit: marker event for a download whose content length is invalid.
package unnamed;

public class InvalidContentLengthEvent extends BaseEvent {
}
