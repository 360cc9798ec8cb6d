// App class absent from the first commit: view tag of a vocabulary flip card (flipped, active).
package unnamed;

/**
 * Tag of a vocabulary card view: whether the card shows its back and whether it is the card whose
 * audio was last played.
 */
public class CardState {
    public boolean flipped;
    public boolean active;

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isActive() {
        return active;
    }
}
