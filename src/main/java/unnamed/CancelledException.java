// App class absent from the first commit: a file operation stopped by its CancelChecker.
package unnamed;

/**
 * Thrown when a download, write or unzip stops because its CancelChecker reports cancellation.
 */
public class CancelledException extends Exception {
    public CancelledException(String message) {
        super(message);
    }
}
