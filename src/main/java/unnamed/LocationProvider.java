/*
 * Wraps the AMap location client behind LocationProvider2. The constructor sets battery-saving
 * mode and registers this object as listener, and start and stop drive the client. Start, each
 * non-null fix and stop are posted to a Handler, which notifies the current callback using what
 * codes 0, 1 and 2. After release the client is null, so start and stop must not follow it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import timber.log.Timber;

public class LocationProvider implements AMapLocationListener, LocationProvider2 {

    /**
     * Read when each message is handled, so a setListener or release call before delivery decides
     * who, if anyone, is notified.
     */
    private LocationProviderCallback callback;
    private AMapLocationClient aMapLocationClient = null;
    private AMapLocationClientOption aMapLocationClientOption = null;

    /**
     * Bound to the constructing thread's Looper, so construction needs a Looper thread and all
     * callback methods run on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (callback != null) {
                        callback.onStart();
                    }
                    break;

                case 1:
                    AMapLocation location = (AMapLocation) msg.obj;
                    if (location != null) {
                        Timber.d(">>> location info: %s", location.toString());

                        int errorCode = location.getErrorCode();

                        // Code 0 means a valid fix. Any other code goes to onError with the
                        // client's error text.
                        if (errorCode == 0) {
                            String provider = location.getProvider();
                            double longitude = location.getLongitude();
                            double latitude = location.getLatitude();
                            // getCity fills the province argument of LocationInfo and getDistrict
                            // fills its city argument.
                            String province = location.getCity();
                            String city = location.getDistrict();

                            if (callback != null) {
                                callback.onResult(new LocationInfo(province, city, latitude, longitude, provider));
                            }
                        } else if (callback != null) {
                            callback.onError(errorCode, location.getErrorInfo());
                        }
                    }
                    break;

                case 2:
                    if (callback != null) {
                        callback.onStop();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public LocationProvider(Context context) {
        aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // This is a static call, so the protocol is set at class level rather than on this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        aMapLocationClient.setLocationListener(this);
    }

    @Override
    public void start() {
        // The option is reapplied on every start, so edits made to it before start take effect.
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void stop() {
        aMapLocationClient.stopLocation();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void release() {
        callback = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            aMapLocationClientOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are dropped. Others are posted as what 1, so handleMessage processes them on
        // the handler's thread.
        if (location != null) {
            Message locationMsg = handler.obtainMessage();
            locationMsg.obj = location;
            locationMsg.what = 1;
            handler.sendMessage(locationMsg);
        }
    }

    @Override
    public void setListener(LocationProviderCallback locationProviderCallback) {
        this.callback = locationProviderCallback;
    }
}
