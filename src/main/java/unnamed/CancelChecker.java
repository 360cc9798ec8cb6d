// App class absent from the first commit: polled by long file operations to learn they are cancelled.
package unnamed;

/**
 * Polled by long file operations between steps; true makes them stop with CancelledException.
 */
public interface CancelChecker {
    boolean isCancelled();
}
