/*
 * Event with a success flag plus an optional message and detail. The fields are not final but have
 * no setters.
 */
package unnamed;

public class StatusEvent extends BaseEvent {
    private boolean success;
    private String message;
    private String detail;

    public StatusEvent(boolean success, String message, String detail) {
        this.success = success;
        this.message = message;
        this.detail = detail;
    }

    /**
     * The message and detail stay null with this constructor.
     */
    public StatusEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
