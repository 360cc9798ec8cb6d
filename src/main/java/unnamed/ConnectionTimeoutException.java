// App class absent from the first commit: a request timed out.
package unnamed;

/**
 * The request timed out (SocketTimeoutException).
 */
public class ConnectionTimeoutException extends NetworkException {
    public ConnectionTimeoutException() {
    }
}
