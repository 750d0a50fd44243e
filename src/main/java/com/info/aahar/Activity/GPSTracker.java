/*
 * Reads one last-known position when it is constructed and keeps it, with no updates afterwards.
 * Without fine or coarse location permission, it returns at once, leaving canGetLocation false and
 * both coordinates 0.0. Otherwise it tries the network provider, then GPS, and stops at the first
 * enabled provider that has a cached fix.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The last known position from the network or GPS provider, read when it is created.
 */
public class GPSTracker {
    /**
     * Becomes true as soon as any provider is enabled, even when neither has a fix. In that case
     * the coordinates stay 0.0.
     */
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough; the early return happens only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network is tried before GPS. For example, if network is enabled with no fix and GPS has
        // one, the GPS coordinates are used.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
