/*
 * Holds a list of strings. The same list reference is returned, not a copy.
 */
package unnamed;

import java.util.List;

public class StringListHolder {
    private final List<String> items;

    public StringListHolder(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }
}
