// App class absent from the first commit: the server could not be reached.
package unnamed;

/**
 * The server could not be reached (ConnectException).
 */
public class NoConnectionException extends NetworkException {
    public NoConnectionException() {
    }
}
