/*
 * Finds the device position and turns it into city and district names, reporting the outcome to a
 * LocationProviderCallback. start() checks permissions, connectivity and that GPS is on, then
 * registers locationListener with the GPS provider and, when enabled, the network provider. If a
 * provider is disabled and Play Services is available, GmsLocationClient takes over. The first fix
 * from either path goes to requestGeoLocation, which queries a web service and parses the JSON
 * reply into a LocationInfo. Results and errors are posted as messages to a main-looper handler,
 * so the listener is called on the main thread whichever thread produced them.
 */
package unnamed;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.ef.android.base.service.ConnectivityMonitor;
import com.ef.english24_7.R;
import com.ef.newlead.data.model.location.GeoLocationResponse;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AndroidLocationProvider implements LocationProvider2 {

    private final LocationManager locationManager;
    private final Context context;
    private final Geocoder geocoder;
    private final Gson jsonConverter;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LocationProvider2.LocationProviderCallback listener;
    /**
     * Null until the first fallback; startGmsFallback creates it once and reuses it on later
     * fallbacks, and release disconnects it.
     */
    private volatile GmsLocationClient gmsClient;

    /**
     * Both cases check listener for null because release clears it, so messages still queued after
     * release reach no listener, though errors still show a toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LocationProviderError:
                    String errorMsg = (String) msg.obj;
                    ToastUtils.show(errorMsg);
                    if (listener != null) {
                        // The listener receives the message code itself, -1, as the error number.
                        listener.onError(msg.what, errorMsg);
                    }
                    break;
                case LocationProviderResult:
                    if (listener != null) {
                        listener.onResult((LocationInfo) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Stores the application context rather than the given one; because that is not an activity,
     * the settings screen in start() must be opened with FLAG_ACTIVITY_NEW_TASK.
     */
    public AndroidLocationProvider(Context context) {
        Checks.checkNotNull(context);
        this.context = context.getApplicationContext();
        this.jsonConverter = new Gson();
        this.geocoder = new Geocoder(context, Locale.ENGLISH);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Connects the Play Services client, creating it and its callback only on the first call. Once
     * connected, onReady checks the location settings, which then start updates; the first
     * location stops updates and is resolved through the same requestGeoLocation path as the
     * platform listener.
     */
    private void startGmsFallback() {
        if (gmsClient == null) {
            gmsClient = new GmsLocationClient(context);
            gmsClient.setCallback(new GmsLocationClient.GmsLocationCallback() {
                @Override
                public void onReady() {
                    // connected: verify the location settings before requesting updates
                    gmsClient.checkLocationSettings();
                }

                @Override
                public void onError(String warning) {
                    notifyError(warning);
                }

                @Override
                public void onLocation(Location location) {
                    // Only one fix is needed, so updates stop before the lookup.
                    gmsClient.stopLocationUpdates();
                    requestGeoLocation(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onWarning(String warning) {
                    notifyError(warning);
                }
            });
        }
        // Runs on every fallback; if the client is already connected, connect() fires onReady at
        // once instead of reconnecting.
        gmsClient.connect();
    }

    private static final int LocationProviderError = -1;
    private static final int LocationProviderResult = 0;

    private void notifyError(String errorMsg) {
        // Message.obtain reuses pooled messages; the text travels in obj, and the handler shows it
        // and forwards it.
        Message msg = Message.obtain();
        msg.what = LocationProviderError;
        msg.obj = errorMsg;
        handler.sendMessage(msg);
    }

    private void notifyResult(LocationInfo result) {
        Message msg = Message.obtain();
        msg.what = LocationProviderResult;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Shared by both providers' update requests; removeUpdates(this) unregisters it from all of
     * them, so only the first fix is geocoded.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            System.out.println("Location : " + location);
            // no more updates needed
            locationManager.removeUpdates(this);

            System.out.println(String.format(Locale.ENGLISH, ">>> long %f, lat:%f", location.getLongitude(), location.getLatitude()));
            System.out.println(String.format("deGeoLocation enabled ? %b", Geocoder.isPresent()));

            requestGeoLocation(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        // Called by LocationManager for a disabled provider this listener is registered with. With
        // Play Services present the fused client takes over; otherwise the error names the
        // provider, e.g. "Provider Disabled gps".
        @Override
        public void onProviderDisabled(String provider) {
            // try to switch to google play service
            if (GmsLocationClient.isPlayServicesAvailable(context)) {
                Logger.info(">>> Provider disabled %s, trying with google service.", provider);
                startGmsFallback();
            } else {
                notifyError(String.format("Provider Disabled %s", provider));
            }
        }
    };

    @Override
    public void start() {
        // onStart is sent before any check, so a listener sees onStart even when an error follows
        // immediately.
        if (listener != null) {
            listener.onStart();
        }

        // both coarse and fine location permissions are required
        boolean coarseFlag = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean fineFlag = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (!(coarseFlag && fineFlag)) {
            notifyError("Location permission denied!");
            return;
        }

        // A connection is required up front because the name lookup in requestGeoLocation is a web
        // request.
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        boolean hasNetwork = monitor.isConnected();
        if (!hasNetwork) {
            notifyError("Network not available");
            return;
        }

        // a failing provider check counts as a disabled provider
        boolean gpsEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }


        // Only the GPS flag decides the branch. With GPS off, the provider stops, reports an empty
        // error directly rather than through the handler, shows a hint and opens the location
        // settings; the network flag only adds a second update source.
        if (!gpsEnabled) {
            stop();

            if (listener != null) {
                listener.onError(LocationProviderError, "");
            }

            Toast.makeText(context, R.string.tips_gps_required, Toast.LENGTH_LONG).show();

            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The new-task flag is needed to start an activity from the application context;
                // devices without this settings screen get an error instead.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                notifyError("location not supported.");
            }

        } else {
            Logger.info(">>> Providers enabled ? : net %b | gps %b", networkEnabled, gpsEnabled);
            // set provider
            String provider = LocationManager.GPS_PROVIDER;
            Logger.info(">>> Provider: %s", provider);
            try {
                // get last location first for performance optimization
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                // The cached fix is used only when useLastLocation is true; otherwise fresh
                // updates are requested even if a last location exists.
                if (lastLocation != null && useLastLocation) {
                    Logger.info(">>> Previous location hit: %s", lastLocation);
                    locationListener.onLocationChanged(lastLocation);
                } else {
                    // request a new location again
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
                    if (networkEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, locationListener);
                    }
                }

            } catch (Exception ex) {
                // Any exception from the location calls is reported as an error carrying its
                // message.
                ex.printStackTrace();
                notifyError(ex.getMessage());
            }
        }
    }

    @Override
    public void stop() {
        // Unregisters from every provider and notifies onStop, but keeps the listener so start()
        // can be called again.
        locationManager.removeUpdates(locationListener);
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void release() {
        // Unlike stop, this clears the listener without calling onStop, and disconnects the Play
        // Services client only if one was ever created.
        locationManager.removeUpdates(locationListener);
        executor.shutdownNow();
        listener = null;
        if (gmsClient != null) {
            gmsClient.disconnectIfConnected();
        }
    }

    @Override
    public void setListener(LocationProviderCallback listener) {
        this.listener = listener;
    }

    /**
     * The template resource receives latitude, longitude and key as format arguments in that
     * order; Locale.ENGLISH formats numbers with a dot as decimal separator on every device.
     */
    private void requestGeoLocation(double latitude, double longitude) {
        // resolve city and district names through the map web service
        String geoApi = context.getString(R.string.map_api_geolocation);
        String apiKey = context.getString(R.string.google_maps_key);
        String requestUri = String.format(Locale.ENGLISH, geoApi, latitude, longitude, apiKey);
        // the api key is kept out of the log
        Logger.info(">>> location request uri : %s", String.format(Locale.ENGLISH, geoApi, latitude, longitude, "<hidden>"));
        // The request has a 10 second timeout and asks for English names through Accept-Language.
        ImageRequest req = new ImageRequest(requestUri);
        req.setTimeout(10 * 1000);
        req.setHeader("Accept-Language", "en");

        ImageDownloader.getInstance().download(req, new ImageDownloader.ImageDownloadCallback() {
            @Override
            public void onComplete(Exception e, ImageResult data, JSONObject result) {
                // Every branch below ends in exactly one notifyResult or notifyError.
                if (e != null) {
                    e.printStackTrace();
                    String errMessage = e.getClass().getName();
                    // Only the exception class name is reported, e.g. "Network error:
                    // java.net.SocketTimeoutException".
                    notifyError("Network error: " + errMessage);
                } else {
                    if (result != null) {
                        String json = result.toString();
                        GeoLocationResponse resp = jsonConverter.fromJson(json, GeoLocationResponse.class);
                        List<String> cityNames = resp.getCityName();
                        List<String> districtNames = resp.getDistrictName();
                        // A result counts only with at least one city name; district names are
                        // passed through as returned and may be null. The source is recorded as
                        // "network" whichever provider supplied the coordinates.
                        if (cityNames != null && cityNames.size() > 0) {
                            LocationInfo info = new LocationInfo(cityNames, districtNames, latitude, longitude, "network");
                            notifyResult(info);
                        } else {
                            notifyError("map webservice failure");
                        }
                        System.out.println(">>> Result: " + json);
                    } else {
                        notifyError("Empty result found.");
                    }
                }
            }
        });

    }

    /**
     * While false, start() ignores any cached last known location and waits for fresh updates.
     */
    private boolean useLastLocation = false;

}
