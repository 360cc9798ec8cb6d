/*
 * Holds a list of strings. The list reference is kept and returned as given, not copied.
 */
package unnamed;

import java.util.List;

public class ItemListHolder {

    private final List<String> items;

    public ItemListHolder(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }
}
