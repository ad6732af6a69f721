/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location); the AMap SDK needs AMap's
 * servers. The settings AMapLocationClient reads: the mode picks the Android location providers
 * (Hight_Accuracy: GPS and network, Battery_Saving: network, Device_Sensors: GPS), httpTimeOut
 * is how long to wait for a fix, needAddress asks for the address, onceLocation stops after the
 * first result, mockEnable accepts mock locations. onceLocationLatest and the cache setting
 * change nothing here.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long httpTimeOut = 30000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean mockEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        return this;
    }
}
