/*
 * Checked failure raised when the audio recorder cannot start or read.
 */
package unnamed;

public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
