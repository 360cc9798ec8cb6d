/*
 * Empty marker interface that the screen contracts here extend, directly or through SimpleView.
 */
package com.ef.newlead.ui.view;

public interface MvpView {
}
