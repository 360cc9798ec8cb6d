// Stand-in for AMap's location SDK 4.x: the client's options (the stand-in locates by the device's fix whatever they say).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    public enum AMapLocationProtocol {
        HTTPS
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol locationProtocol) {
    }
}
