// Stand-in for AMap's location SDK 4.x: the listener that gets each location or error.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
