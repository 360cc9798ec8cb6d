/*
 * Picks a location provider by country. "CN" in any letter case gives LocationProvider, and any
 * other code, including null, gives AndroidLocationProvider.
 */
package unnamed;

import android.content.Context;

public final class MapServiceFactory {

    public static LocationProvider2 createMapService(String countryCode, Context context) {
        Checks.checkNotNull(context);

        final boolean isAmap = "CN".equalsIgnoreCase(countryCode);
        Logger.info(">>><<< MapService created : %s",
                isAmap ? "AMapService" : "GlobalMapService");

        return isAmap ? new LocationProvider(context)
                : new AndroidLocationProvider(context);
    }
}
