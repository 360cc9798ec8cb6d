/*
 * Item that reports an int view type, which MultiTypeAdapter maps to a layout.
 */
package unnamed;

public interface TypedItem {
    int getType();
}
