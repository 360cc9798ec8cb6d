/*
 * Single callback receiving the isBoring and isVisible flags together.
 */
package com.ef.newlead.ui.view;

public interface VisibilityListener {
    void setFlags(boolean isBoring, boolean isVisible);
}
