/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location); the AMap SDK needs AMap's
 * servers. Receives each location result on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
