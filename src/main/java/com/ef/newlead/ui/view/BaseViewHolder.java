/*
 * Base class for view holders with two helpers: translate looks a key up through the LocaleManager
 * singleton, and getPreferences returns the application's PreferenceStore.
 */
package com.ef.newlead.ui.view;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;

import unnamed.LocaleManager;
import unnamed.PreferenceStore;

public class BaseViewHolder {
    protected String translate(Context context, String key) {
        return LocaleManager.getInstance().translate(context, key);
    }

    protected PreferenceStore getPreferences() {
        return NewLeadApplication.getInstance().getPreferences();
    }
}
