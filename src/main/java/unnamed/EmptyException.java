/*
 * Checked exception whose message is always the empty string.
 */
package unnamed;

public class EmptyException extends Exception {
    public EmptyException() {
        super("");
    }
}
