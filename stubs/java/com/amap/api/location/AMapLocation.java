/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location); the AMap SDK needs AMap's servers.
 * A location result: an android.location.Location plus the error code (0 = success) and the
 * address parts found by android.location.Geocoder. Parts that are unknown are "".
 * Codes used: 12 no location permission, 13 no fix (no provider on, or none within the timeout).
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";
    String address = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 = GPS, 5 = network (Wi-Fi/cell), 0 = no fix. */
    public int getLocationType() {
        if (errorCode != 0) {
            return 0;
        }
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }

    /** 1 = from GPS, -1 = unknown (not a GPS fix). */
    public int getGpsAccuracyStatus() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : -1;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** Geocoder gives no city code: always "". */
    public String getCityCode() {
        return "";
    }

    /** Geocoder gives no area code: always "". */
    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    /** Indoor positioning is not available: always "". */
    public String getBuildingId() {
        return "";
    }

    /** Indoor positioning is not available: always "". */
    public String getFloor() {
        return "";
    }
}
