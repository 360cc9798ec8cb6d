/*
 * Screen contract with a single reload callback.
 */
package com.ef.newlead.ui.view;

public interface ReloadableView extends MvpView {
    void reload();
}
