/*
 * Shows, hides or adds a message to a progress display.
 */
package unnamed;

public interface ProgressIndicator {
    void show();

    void showMessage(String message);

    void hide();
}
