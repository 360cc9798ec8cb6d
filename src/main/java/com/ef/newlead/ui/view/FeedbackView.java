package com.ef.newlead.ui.view;

import unnamed.ProfileInfo;

/**
 * Receives the whole ProfileInfo in a single call.
 */
public interface FeedbackView extends MvpView {

	void showFeedback(ProfileInfo feedback);
}
