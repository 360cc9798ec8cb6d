package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.DateFormat;
import java.util.Date;

/**
 * Fetches location updates through the Google Play Services fused location provider and reports them to a
 * {@link GmsLocationCallback}.
 */
public final class GmsLocationClient implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /*
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient apiClient;

    /*
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest locationRequest;

    /*
     * Stores the types of location services the client is interested in using. Used for checking settings to determine
     * if the device has optimal location settings.
     */
    protected LocationSettingsRequest settingsRequest;

    /*
     * Represents a geographical location.
     */
    protected Location lastLocation;

    /**
     * Tracks the status of the location updates request.
     */
    protected Boolean requestingUpdates;

    /**
     * Time when the location was updated represented as a String.
     */
    protected String lastUpdatedTime;

    protected static final String TAG = GmsLocationClient.class.getSimpleName();

    private final Context context;

    /**
     * Builds the client and requests, but nothing connects until connect() is called.
     */
    public GmsLocationClient(Context context) {
        this.context = context;
        restoreState(null);
    }

    /**
     * Only SUCCESS counts as available; any other code from the check means the fallback cannot be
     * used.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        int retCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        return retCode == ConnectionResult.SUCCESS;
    }

    /**
     * Resets the state, restores values from the bundle and builds the api client and the requests.
     *
     * @param savedInstanceState The state saved in the Bundle.
     */
    void restoreState(Bundle savedInstanceState) {
        // The constructor passes a null bundle, so these defaults are all that apply: not
        // requesting, empty time.
        requestingUpdates = false;

        lastUpdatedTime = "";

        // Bundle keys must match the ones used when the state was saved.
        updateValuesFromBundle(savedInstanceState);

        buildGoogleApiClient();

        createLocationRequest();
        buildLocationSettingsRequest();
    }

    /**
     * Updates fields based on data stored in the bundle.
     *
     * @param savedInstanceState The state saved in the Bundle.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Update the value of requestingUpdates from the Bundle.
            if (savedInstanceState.keySet().contains("requesting-location-updates")) {
                requestingUpdates = savedInstanceState.getBoolean("requesting-location-updates");
            }

            // Update the value of lastLocation from the Bundle.
            if (savedInstanceState.keySet().contains("location")) {
                // Since Location implements Parcelable, we can use getParcelable to extract
                // the stored location.
                lastLocation = (Location) savedInstanceState.getParcelable("location");
            }

            // Update the value of lastUpdatedTime from the Bundle.
            if (savedInstanceState.keySet().contains("last-updated-time-string")) {
                lastUpdatedTime = savedInstanceState.getString("last-updated-time-string");
            }
            updateUi();
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        // Registers this object for onConnected, onConnectionSuspended and onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request with a 10 second interval, a 5 second fastest interval and high accuracy.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(10000L);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(5000L);

        // High accuracy favours GPS over coarser sources.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Built from locationRequest, so this must run after createLocationRequest(); restoreState
        // keeps that order.
        builder.addLocationRequest(this.locationRequest);
        this.settingsRequest = builder.build();
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the {@link com.google.android.gms.location.SettingsApi#checkLocationSettings}
     * method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        // Needs a connected apiClient. The provider calls this from onReady, after the connection
        // is made.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(TAG, "All location settings are satisfied.");
                        //noinspection MissingPermission
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, GmsLocationClient.this);
                        break;
                    // No resolution dialog is shown; the problem only becomes a warning, which the
                    // provider reports as an error.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                "location settings ");
                        requestingUpdates = false;
                        if (callback != null) {
                            callback.onWarning("Location settings are not satisfied. Attempting to upgrade location settings ");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.e(TAG, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        requestingUpdates = false;
                        if (callback != null) {
                            callback.onWarning("Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        }
                        break;
                    // Any other code is passed on with its number in the warning text.
                    default:
                        requestingUpdates = false;
                        if (callback != null) {
                            callback.onWarning("LocationSettingsResult code : " + status.getStatusCode());
                        }
                        break;
                }
                updateUi();
            }
        });
    }


    /**
     * Hook for showing the current location; does nothing.
     */
    private void updateUi() {
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        // It is a good practice to remove location requests when the activity is in a paused or
        // stopped state. Doing so helps battery performance and is especially
        // recommended in applications that request frequent location updates.
        PendingResult<Status> result = LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        // The flag is reset only once removal is confirmed.
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                requestingUpdates = false;
            }
        });
    }

    protected void connect() {
        // A connected client gets no second onConnected, so onReady is called here to keep the
        // flow going.
        if (apiClient.isConnected()) {
            if (callback != null) {
                callback.onReady();
            }
        } else {
            apiClient.connect();
        }
    }

    /**
     * Disconnects the client.
     */
    protected void disconnect() {
        apiClient.disconnect();
    }


    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // requestingUpdates is false unless restored from a bundle. Otherwise the settings check
        // starts only from the callback's onReady.
        if (requestingUpdates) {
            Log.i(TAG, "in onConnected(), starting location updates");
            checkLocationSettings();
        }

        if (callback != null) {
            callback.onReady();
        }
    }


    public void setCallback(GmsLocationCallback callback) {
        this.callback = callback;
    }

    private GmsLocationCallback callback;

    /**
     * onError carries connection problems; onWarning carries settings problems.
     */
    interface GmsLocationCallback {

        void onReady();

        void onLocation(Location location);

        void onError(String error);

        void onWarning(String warning);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, String.format("lat: %.4f, log: %.4f | Provider : %s",
                location.getLatitude(), location.getLongitude(), location.getProvider()));

        lastLocation = location;
        // Formatted in the default locale and time zone.
        lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());

        if (callback != null) {
            callback.onLocation(location);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost; report it to the callback.
        Log.i(TAG, "Connection suspended");
        if (callback != null) {
            callback.onError("Connection suspended");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        String err = "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode();
        Log.i(TAG, err);
        if (callback != null) {
            callback.onError(err);
        }
    }

    public void disconnectIfConnected() {
        // Stopping needs a connected client, since removing updates goes through it.
        if (apiClient.isConnected()) {
            stop();
        } else if (apiClient.isConnecting()) {
            disconnect();
        }
    }

    public void stop() {
        // Updates are removed before disconnecting, while the client can still reach the service.
        stopLocationUpdates();
        disconnect();
    }

}
