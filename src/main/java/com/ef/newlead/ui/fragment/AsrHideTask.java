/*
 * A Runnable bound to one AsrSentenceFragment; each run builds a fresh settings intent for that
 * fragment's own package and starts it through the fragment.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's system settings, as the host's record-permission dialog does.
 */
final class AsrHideTask implements Runnable {
    private final AsrSentenceFragment fragment;

    private AsrHideTask(AsrSentenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(AsrSentenceFragment fragment) {
        return new AsrHideTask(fragment);
    }

    @Override
    public void run() {
        // getActivity() must be non-null when this runs, so the fragment has to be attached at
        // that moment.
        Uri uri = Uri.parse("package:" + fragment.getActivity().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // FLAG_ACTIVITY_NEW_TASK asks Android to start the settings screen as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
