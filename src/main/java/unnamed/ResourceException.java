/*
 * Checked exception that may carry a message; the no-argument form leaves the message null.
 */
package unnamed;

public class ResourceException extends Exception {
    public ResourceException() {
    }

    public ResourceException(String message) {
        super(message);
    }
}
