/*
 * Tracks network availability for the whole process. The single lazily created instance registers
 * a receiver for connectivity broadcasts, reads the active network from the system
 * ConnectivityManager on each one, and pushes a connected flag and a NetworkType to every
 * registered listener; callers can also query the current state directly.
 */
package com.ef.android.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.NetworkListener;
import unnamed.NetworkType;

public class ConnectivityMonitor implements NetworkListener {

    private static ConnectivityMonitor instance;

    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and listeners may add or
     * remove themselves during a notification because the loop iterates over a snapshot.
     */
    private CopyOnWriteArraySet<ConnectionListener> listeners = new CopyOnWriteArraySet<>();

    private final Context appContext;

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            NetworkType type = getNetworkType();
            boolean networkGone = false;
            // Only the absence of any active network counts as gone here, so an active but not yet
            // connected network still reports true, unlike isConnected.
            if (type == null || type.equals(NetworkType.NONE)) {
                networkGone = true;
            }

            for (ConnectionListener listener : listeners) {
                listener.onNetworkChanged(!networkGone, type);
            }
        }
    };

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the process-wide instance does not hold on to
            // whatever context the first caller passed.
            instance = new ConnectivityMonitor(context.getApplicationContext());
        }

        return instance;
    }

    private ConnectivityMonitor(Context appContext) {
        this.appContext = appContext;
        appContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnected() {
        return isNetworkConnected();
    }

    public NetworkType getNetworkType() {
        NetworkInfo info = getNetworkInfo();
        if (info == null) {
            return NetworkType.NONE;
        }

        // Only TYPE_WIFI maps to WIFI; every other active network type is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    @Override
    public void addListener(ConnectionListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(ConnectionListener l) {
        listeners.remove(l);
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    private NetworkInfo getNetworkInfo() {
        return ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
