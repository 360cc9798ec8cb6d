/*
 * Receives media mount and device storage broadcasts, remembering whether external media is
 * mounted and forwarding low-storage and storage-recovered events to an optional StorageListener.
 */
package com.ef.android.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MediaCardStateBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = MediaCardStateBroadcastReceiver.class.getSimpleName();

    /**
     * Starts true, so media is assumed mounted until an unmount broadcast arrives.
     */
    boolean mediaMounted = true;

    private StorageListener listener;

    public interface StorageListener {
        void onStorageLow();
        void onStorageOk();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Media state changed, intentAction:" + intent.getAction());
        // Actions other than these four are logged and otherwise ignored; the storage callbacks
        // are skipped while no listener is set.
        if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
            mediaMounted = false;
        } else if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            mediaMounted = true;
        } else if(Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
            Log.d(TAG, ">>> Broadcast Action :" + Intent.ACTION_DEVICE_STORAGE_LOW);
            if (listener != null) {
                listener.onStorageLow();
            }
        } else if(Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction())) {
            Log.d(TAG, ">>> device storage recovered");
            if (listener != null) {
                listener.onStorageOk();
            }
        }
    }
}
