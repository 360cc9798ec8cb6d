package com.ef.newlead.ui.widget.multiselect;

/**
 * Decides whether an item is accepted.
 */
public interface Filter<T> {
    /**
     * Return true to keep the item and false to reject it.
     */
    boolean accept(T info);
}
