/*
 * Contract toggling a result message and an error message, each with its text.
 */
package com.ef.newlead.ui.view;

public interface ResultMessageView extends MvpView {
    void showResultMessage(boolean visible, String message);

    void showErrorMessage(boolean visible, String message);
}
