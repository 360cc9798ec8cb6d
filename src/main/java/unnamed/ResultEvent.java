/*
 * Event reporting success or failure with an optional Throwable.
 */
package unnamed;

public class ResultEvent extends BaseEvent {
    private final boolean success;
    private final Throwable error;

    public ResultEvent(boolean success, Throwable t) {
        this.success = success;
        this.error = t;
    }

    /**
     * Leaves error null, so getError returns null for events built this way.
     */
    public ResultEvent(boolean success) {
        this(success, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getError() {
        return error;
    }
}
