/*
 * Lets the user pick an installed map app to show a center's location. showMapChooser asks which
 * apps can handle an intent supplied by the caller and lists only the packages in MAP_PACKAGES in
 * an action sheet. On a click it builds an intent for that app from the captured coordinates and
 * address, then starts it. canHandleIntent and buildGeoUri are helpers that showMapChooser does
 * not call.
 */
package com.ef.newlead.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.ef.newlead.data.model.databean.Center;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionSheetBuilder;
import unnamed.LatLng;
import unnamed.Logger;
import unnamed.OnActionItemClickListener;

public class MapNavigator {
    /**
     * Array positions double as action sheet item ids. 0, 1 and 2 are the cases in the click
     * switch below, so reordering the entries changes which branch each app gets.
     */
    public static final String[] MAP_PACKAGES = new String[]{
            "com.baidu.BaiduMap",
            "com.autonavi.minimap",
            "com.google.android.apps.maps"
    };

    private final FragmentActivity activity;

    public MapNavigator(FragmentActivity activity){
        this.activity = activity;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which are the
     * ones an implicit startActivity can reach; returns true when at least one matches.
     */
    public boolean canHandleIntent(Intent intent){
        return activity.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Locale.ENGLISH keeps a dot decimal separator. Longitude 121.5, latitude 31.2 and address "A"
     * give "geo:31.20000000000000,121.50000000000000?q=A"; the address is appended URI-encoded.
     */
    public Uri buildGeoUri(Center center, double longitude, double latitude) {
        String defaultLocationStr = String.format(Locale.ENGLISH, "geo:%.14f,%.14f", latitude, longitude);
        Logger.debug(">>> Center location %s", defaultLocationStr);
        defaultLocationStr += "?q="+Uri.encode(center.getAddress());

        Logger.info(">>> geo info %s", defaultLocationStr);
        return Uri.parse(defaultLocationStr);
    }

    /**
     * Linear search that returns -1 when the package is absent; for example, com.autonavi.minimap
     * gives 1.
     */
    protected int indexOfMapPackage(String pkn){
        int i=0;
        for(String pn : MAP_PACKAGES){
            if(pn.equals(pkn)){
                return i;
            }
            i++;
        }
        return -1;
    }

    public void showMapChooser(final Center center, final LatLng latLng, Intent fallbackIntent){
        // Copied into final locals so the click listener can still read them after this method
        // returns.
        final double longitude = latLng.getLongitude();
        final double latitude = latLng.getLatitude();

        final ActionSheetBuilder builder = new ActionSheetBuilder(activity)
                .setStyle(0);

        // A set makes the membership check on each resolved activity below a constant-time lookup.
        Set<String> pnSet = new HashSet<>();
        pnSet.addAll(Arrays.asList(MAP_PACKAGES));

        final Context context = activity.getApplication();
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0, unlike canHandleIntent, so activities without the DEFAULT category are
        // included. Only packages in MAP_PACKAGES become items, so indexOfMapPackage never yields
        // -1 here. Items follow the package manager's order. An app with several matching
        // activities adds one item per activity, all with the same id, and no item is added when
        // none is installed.
        List<ResolveInfo> list = packageManager.queryIntentActivities(fallbackIntent, 0);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = list.get(i);
            String pn = resolveInfo.activityInfo.packageName;
            if (!pnSet.contains(pn)) {
                continue;
            }
            Drawable icon = resolveInfo.loadIcon(packageManager);
            String name = resolveInfo.loadLabel(packageManager).toString();
            builder.addItem(indexOfMapPackage(pn), name, icon);
        }

        // Baidu gets its own intent with no action or package, carrying only the baidumap URI.
        final Intent baiduIntent = new Intent();

        builder.setItemClickListener(new OnActionItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0://baidu
                        // Passes the raw GPS coordinates, latitude first, and declares them wgs84
                        // in the URI; the address is URI-encoded as the title.
                        baiduIntent.setData(Uri.parse(String.format(Locale.ENGLISH,
                                "baidumap://map/marker?location=%.14f,%.14f&title=%s&&coord_type=wgs84",
                                latitude, longitude, Uri.encode(center.getAddress()))));
                        activity.startActivity(baiduIntent);

                        break;
                    case 1://gaode
                        // AMap takes its own coordinate system, so the GPS point is converted
                        // first. If conversion or formatting throws, the exception is only printed
                        // and fallbackIntent keeps whatever data it already had.
                        CoordinateConverter converter = new CoordinateConverter(context);
                        try {
                            DPoint desPoint = converter.from(CoordinateConverter.CoordType.GPS)
                                    .coord(new DPoint(latitude, longitude))
                                    .convert();
                            String gaodeSchema = String.format(Locale.ENGLISH, "androidamap://viewMap?sourceApplication=%s" +
                                            "&poiname=%s&lat=%.14f&lon=%.14f&dev=0",
                                    activity.getPackageName(),
                                    Uri.encode(center.getAddress()), desPoint.getLatitude(),
                                    desPoint.getLongitude());
                            fallbackIntent.setData(Uri.parse(gaodeSchema));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // fallbackIntent is the caller's object and is changed in place. Pinning
                        // the package makes only that app resolve it.
                        fallbackIntent.setPackage(MAP_PACKAGES[1]);
                        activity.startActivity(fallbackIntent);
                        break;
                    case 2://google
                        // Google Maps receives fallbackIntent with its existing data unchanged,
                        // apart from the pinned package.
                        fallbackIntent.setPackage(MAP_PACKAGES[2]);
                        activity.startActivity(fallbackIntent);
                        break;
                }
            }
        });
        builder.create().show();
    }
}
