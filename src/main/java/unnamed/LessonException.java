/*
 * Checked exception that may carry a message; the no-argument form leaves the message null.
 */
package unnamed;

public class LessonException extends Exception {
    public LessonException() {
    }

    public LessonException(String message) {
        super(message);
    }
}
