package com.ef.newlead.ui.view;

import unnamed.FeedbackInfo;

/**
 * Receives the whole FeedbackInfo in a single call.
 */
public interface FeedbackView extends MvpView {

	void showFeedback(FeedbackInfo feedback);
}
