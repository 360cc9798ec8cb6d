/*
 * Message screen contract for a loaded title, a subtitle and a status-bar spacer.
 */
package com.ef.newlead.ui.view;

public interface MessageView extends MvpView {

	void onTitleLoaded(String title);

	void showMessageSubtitle(String subtitle);

	void createStatusBarSpacer();
}
