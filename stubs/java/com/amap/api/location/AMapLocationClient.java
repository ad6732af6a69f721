/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location); the AMap SDK needs AMap's
 * servers. startLocation uses Android's own LocationManager: it reports the newest last known
 * position of the providers the mode allows, or else waits (up to httpTimeOut) for the next fix
 * from those providers. With needAddress the address is looked up with android.location.Geocoder
 * off the main thread. Every result reaches the listener on the main thread. Without a location
 * permission the result is error 12; with no provider on or no fix in time, error 13.
 * In a Robolectric run: shadowOf(locationManager).simulateLocation(location) sets the position;
 * the addresses come from this client's Geocoder (field "geocoder": shadowOf(it).setFromLocation)
 * or from a test's own Geocoder shadow.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean waiting;
    private Disposable addressLookup;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started && usable(location)) {
                report(location);
            }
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

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started && waiting) {
                stopLocation();
                deliver(new AMapLocation(13, "定位失败，未获得定位结果"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation(12, "缺少定位权限"));
            return;
        }
        started = true;
        List<String> providers = providers();
        Location best = null;
        for (String provider : providers) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (usable(location) && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // This provider is not allowed or not present.
            }
        }
        if (best != null) {
            report(best);
            if (option.onceLocation) {
                return;
            }
        }
        for (String provider : providers) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
                    waiting = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // This provider is not allowed or not present.
            }
        }
        if (!waiting) {
            if (best == null) {
                stopLocation();
                deliver(new AMapLocation(13, "定位失败，定位服务未开启"));
            }
            return;
        }
        if (best == null) {
            handler.postDelayed(timeout, option.httpTimeOut);
        }
    }

    public void stopLocation() {
        started = false;
        waiting = false;
        locationManager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
        if (addressLookup != null) {
            addressLookup.dispose();
            addressLookup = null;
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private boolean usable(Location location) {
        return location != null && (option.mockEnable || !location.isFromMockProvider());
    }

    /** A fix: stops listening if one result is wanted, then adds the address if asked. */
    private void report(Location location) {
        handler.removeCallbacks(timeout);
        if (option.onceLocation) {
            waiting = false;
            locationManager.removeUpdates(updates);
        }
        final AMapLocation result = new AMapLocation(location);
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        addressLookup = Observable.fromCallable(new Callable<AMapLocation>() {
            @Override
            public AMapLocation call() {
                fillAddress(result);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AMapLocation>() {
                    @Override
                    public void accept(AMapLocation location) {
                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
    }

    /** Address parts from the first Geocoder match; left "" when there is none or the lookup fails. */
    private void fillAddress(AMapLocation result) {
        try {
            List<Address> addresses = geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            result.country = text(address.getCountryName());
            result.province = text(address.getAdminArea());
            result.city = text(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
            result.district = text(address.getSubLocality());
            result.street = text(address.getThoroughfare());
            result.streetNum = text(address.getSubThoroughfare());
            result.aoiName = text(address.getPremises());
            if (address.getMaxAddressLineIndex() >= 0) {
                result.address = text(address.getAddressLine(0));
            } else {
                result.address = result.province + result.city + result.district + result.street + result.streetNum;
            }
        } catch (Exception e) {
            // No geocoding service or no network: the position is reported without an address.
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
