// Stand-in for RxPermissions 0.8: the invisible activity that shows the system permission dialog.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class ShadowActivity extends Activity {
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(RxPermissions.EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer is matched by the request id from the launching intent; without that extra
        // the id is -1, which request() never hands out, so the answer is dropped.
        int requestId = getIntent().getIntExtra(RxPermissions.EXTRA_REQUEST_ID, -1);
        RxPermissions.getInstance(this).onRequestPermissionsResult(requestId, grantResults);
        finish();
    }
}
