// App interface absent from the first commit: the start and close actions of an intro card.
package unnamed;

/**
 * Receives the two actions of an intro card: start the part it introduces, or close it.
 */
public interface ActionListener {
    void onStartClicked();

    void onCloseClicked();
}
