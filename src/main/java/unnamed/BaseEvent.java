/*
 * Base event that stamps its creation time and prints it as SimpleClassName{date=...} unless a
 * subclass overrides describeFields.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class BaseEvent {
    private Date createdAt = Calendar.getInstance().getTime();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                describeFields() +
                '}';
    }

    protected String describeFields() {
        return "date=" + createdAt;
    }
}
