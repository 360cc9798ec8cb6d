/*
 * Receives the zero-based index of the tab that became selected.
 */
package com.ef.newlead.ui.widget.bottomnavigationbar;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
