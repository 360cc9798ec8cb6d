// Stand-in for AMap's location SDK 4.x client: the device's own fix (Android's LocationManager), named by the map web service's reverse geocoding on this machine.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each start gives the listener one answer on the main thread: the device's first GPS fix, offset
 * to GCJ-02 and with the city (locality) and district (administrative_area_level_2) that the
 * reverse geocoding names; or an error when the fix is not allowed, none comes within the SDK's
 * default interval, or the naming fails.
 */
public class AMapLocationClient {

    /** The reverse geocoding that names the place, served on this machine (latitude, longitude). */
    static final String GEOCODE_URL = "http://127.0.0.1/maps/api/geocode/json?latlng=%f,%f";
    /** The SDK's default interval: a start without a fix by then reports the failure. */
    static final long INTERVAL = 2000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private AMapLocationListener listener;
    /** Counts the starts, so that an answer of an earlier start or after a stop is dropped. */
    private int start;
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            locationManager.removeUpdates(this);
            handler.removeCallbacks(noFix);
            final int current = start;
            executor.execute(() -> answer(current, name(fix)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable noFix = this::reportNoFix;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        start++;
        started = true;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, fixListener, Looper.getMainLooper());
            handler.postDelayed(noFix, INTERVAL);
        } catch (SecurityException e) {
            answer(start, error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing"));
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(noFix);
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        executor.shutdownNow();
    }

    private void reportNoFix() {
        locationManager.removeUpdates(fixListener);
        answer(start, error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no position fix from the device"));
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    /** The fix with its place names, asked of the reverse geocoding in English; an error if that fails. */
    private AMapLocation name(Location fix) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(Locale.ENGLISH, GEOCODE_URL,
                    fix.getLatitude(), fix.getLongitude())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept-Language", "en");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            JSONObject json = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            JSONArray results = json.getJSONArray("results");
            if (!"OK".equals(json.optString("status")) || results.length() == 0) {
                return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no place at the position: " + json.optString("status"));
            }
            AMapLocation location = new AMapLocation(fix);
            DPoint offset = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(fix.getLatitude(), fix.getLongitude())).convert();
            location.setLatitude(offset.getLatitude());
            location.setLongitude(offset.getLongitude());
            JSONArray components = results.getJSONObject(0).getJSONArray("address_components");
            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                String types = component.getJSONArray("types").toString();
                if (types.contains("\"locality\"")) {
                    location.setCity(component.getString("long_name"));
                } else if (types.contains("\"administrative_area_level_2\"")) {
                    location.setDistrict(component.getString("long_name"));
                }
            }
            return location;
        } catch (Exception e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, "reverse geocoding failed: " + e);
        }
    }

    private void answer(int of, AMapLocation location) {
        handler.post(() -> {
            if (started && of == start && listener != null) {
                started = false;
                listener.onLocationChanged(location);
            }
        });
    }
}
