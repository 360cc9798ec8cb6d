/*
 * Event with package-visible name and remember fields, which are null and false when it is built
 * without arguments.
 */
package unnamed;

public class SessionEvent extends BaseEvent {

    String name;
    boolean remember;

    public SessionEvent() {
    }

    public SessionEvent(String name, boolean remember) {
        this.name = name;
        this.remember = remember;
    }
}
