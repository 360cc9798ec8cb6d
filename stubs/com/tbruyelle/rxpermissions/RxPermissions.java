// Stand-in for RxPermissions 0.8 (RxJava 1): asks for runtime permissions and reports the answer as an Observable.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Permissions not yet granted are asked for through ShadowActivity, which the app's manifest must
 * declare.
 */
public class RxPermissions {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";

    private static RxPermissions instance;

    private final Context context;
    private final Map<Integer, AsyncSubject<Boolean>> pendingRequests = new HashMap<>();
    private int nextRequestId;

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Emits true once every permission is granted, false if any is refused, then completes.
     */
    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        AsyncSubject<Boolean> result = AsyncSubject.create();
        int requestId;
        synchronized (this) {
            requestId = nextRequestId++;
            pendingRequests.put(requestId, result);
        }
        Intent intent = new Intent(context, ShadowActivity.class)
                .putExtra(EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return result;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by ShadowActivity with the user's answer.
     */
    void onRequestPermissionsResult(int requestId, int[] grantResults) {
        AsyncSubject<Boolean> result;
        synchronized (this) {
            result = pendingRequests.remove(requestId);
        }
        if (result == null) {
            return;
        }
        // An empty grantResults, as when the permission request is interrupted, counts as refused,
        // so the Observable emits false.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onCompleted();
    }
}
