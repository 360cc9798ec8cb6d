// Stand-in for Scrollable 1.x (not served): asks the content whether it can still scroll.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
