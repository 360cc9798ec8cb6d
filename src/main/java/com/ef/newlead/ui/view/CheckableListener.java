/*
 * Single callback that receives a checked or unchecked state.
 */
package com.ef.newlead.ui.view;

public interface CheckableListener {
    void setChecked(boolean isChecked);
}
