/*
 * Vertical panel that inflates a layout with a title, message and retry button, fills them with
 * texts for the microphone-error and retry keys, and passes retry clicks on to a RetryListener.
 * Clicks reach onRetry through the ButterKnife binding, and onRetry calls onRetry2 only while a
 * listener is set. Detaching from the window drops the listener, so it must be set again after the
 * view is reattached.
 */
package com.ef.newlead.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.google.common.base.Preconditions;

import unnamed.LocaleManager;

public class RecordPermissionDeniedView extends LinearLayout {

	@BindView(R.id.video_role_deny_title)
	TextView denyTitle;


	@BindView(R.id.video_role_deny_info)
	TextView denyInfo;


	@BindView(R.id.video_role_retry)
	Button retry;


	private RetryListener retryListener;

	public RecordPermissionDeniedView(Context context) {
		this(context, null);
	}

	public RecordPermissionDeniedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordPermissionDeniedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupView();
	}

	public interface RetryListener {
		void onRetry2();
	}

	/**
	 * Rejects null with a NullPointerException from Preconditions, and returns this so the call
	 * can be chained after construction.
	 */
	public RecordPermissionDeniedView setRetryListener(RetryListener listener) {
		Preconditions.checkNotNull(listener);
		retryListener = listener;
		return this;
	}

	private void setupView() {
		setOrientation(VERTICAL);

		// In a layout editor preview the method returns before inflating and binding, so the view
		// fields stay null there.
		if (isInEditMode()) {
			return;
		}
		LayoutInflater.from(getContext()).inflate(R.layout.view_record_permission_denied, this, true);
		ButterKnife.bind(this);

		denyTitle.setText(localize("error_microphone_title"));
		denyInfo.setText(localize("error_microphone_message"));
		retry.setText(localize("action_retry"));
	}

	/**
	 * Resolves a key through the LocaleManager singleton with this view's Context.
	 */
	private String localize(String key) {
		return LocaleManager.getInstance().translate(getContext(), key);
	}

	@OnClick(R.id.video_role_retry)
	public void onRetry() {
		if (retryListener != null) {
			retryListener.onRetry2();
		}
	}

	/**
	 * Clearing here means a detached view no longer holds its listener.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		retryListener = null;
	}
}
