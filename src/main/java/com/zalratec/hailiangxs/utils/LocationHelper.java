/*
 * A process-wide location helper bound to the Context given on the first getInstance call.
 * requestLocation stores the callback, prefers GPS over the network provider among the enabled
 * providers, checks the location permissions and reports the last known fix synchronously through
 * onLastKnownLocation. locationListener forwards updates to the stored callback, and stopLocation
 * removes it from the LocationManager.
 */
package com.zalratec.hailiangxs.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.List;

public class LocationHelper {

    private static LocationHelper instance;
    private Context context;
    private LocationManager locationManager;
    private LocationCallback listener;

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // Later calls return the first instance and ignore the Context they pass.
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 设置位置回调，若有上次记录的位置则通过 onLastKnownLocation 回传
     *
     * @return 缺少定位权限时返回空字符串，其余情况返回null
     */
    public String requestLocation(LocationCallback listener) {
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        // getProviders(true) lists only enabled providers, so when neither GPS nor network is
        // enabled the method returns null before checking permissions.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是NetWork
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }
        // Returns the empty string only when fine and coarse permission are both missing; either
        // one is enough to continue.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // A provider with no cached fix gives null, and then no callback is made.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null && listener != null) {
            listener.onLastKnownLocation(location);
        }

        return null;
    }

    public void stopLocation() {
        // Only requestLocation sets locationManager, so stopping before any request does nothing.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Reads the callback field at delivery time, so a later requestLocation sends updates
            // to the newer callback.
            if (listener != null) {
                listener.onLocationUpdated(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    public interface LocationCallback {

        void onLocationUpdated(Location location);

        void onLastKnownLocation(Location location);
    }
}
