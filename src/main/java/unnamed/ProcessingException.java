/*
 * Checked failure raised by sample processors and sinks while encoding or recognising audio.
 */
package unnamed;

public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
