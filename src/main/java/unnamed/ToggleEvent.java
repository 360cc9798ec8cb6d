/*
 * Event holding an enabled flag. The no-argument constructor sets it to false, the same as the
 * field default.
 */
package unnamed;

public class ToggleEvent extends BaseEvent {

    private boolean enabled;

    public ToggleEvent() {
        this.enabled = false;
    }

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
