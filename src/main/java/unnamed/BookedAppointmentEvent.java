/*
 * Event carrying a status code string. Its toString replaces the base format, so the creation date
 * from BaseEvent is never printed.
 */
package unnamed;

public class BookedAppointmentEvent extends BaseEvent {

    private final String statusCode;

    public BookedAppointmentEvent(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "BookedAppointmentEvent{" +
                "statusCode='" + statusCode + '\'' +
                '}';
    }
}
