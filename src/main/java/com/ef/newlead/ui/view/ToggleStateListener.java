/*
 * Receives two independent flags, loading and enabled.
 */
package com.ef.newlead.ui.view;

public interface ToggleStateListener {
	void setLoading(boolean isLoading);

	void setEnabled(boolean isEnabled);
}
