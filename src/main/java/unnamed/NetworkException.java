// App class absent from the first commit: a request failed on the network.
package unnamed;

import java.io.IOException;

/**
 * A request failed on the network (an IOException other than a refused connection or a timeout).
 */
public class NetworkException extends IOException {
    public NetworkException() {
    }
}
