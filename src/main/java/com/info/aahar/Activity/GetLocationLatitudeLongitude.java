/*
 * Keeps the device's latest position by registering itself as a LocationListener with the system
 * LocationManager for the network and GPS providers. Each fix overwrites the two coordinate
 * fields, and the host screen reads them through the getters. The host calls checkLocationSettings
 * once, then onResume and onStop from its own lifecycle. onResume is the method that actually
 * registers for updates, both after a passing settings check and when the user comes back from the
 * settings screen.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.R;

/**
 * The device's current position from the GPS and network providers. Latitude and longitude
 * stay 0.0 until a fix arrives.
 */
public class GetLocationLatitudeLongitude implements LocationListener {
    private final Activity activity;
    private final LocationManager locationManager;
    /**
     * Both stay at 0.0 until a fix arrives, so callers treat the pair (0.0, 0.0) as no position
     * yet.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GetLocationLatitudeLongitude(Activity activity) {
        this.activity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * With location turned on, starts listening and takes the last known position; otherwise asks
     * the user to turn it on in the settings.
     */
    public void checkLocationSettings() {
        if (CommonFunctions.CheckGpsStatus(activity)) {
            onResume();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.GPSMESSAGE)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is registered when the user comes back from settings;
                            // updates begin only when the host calls onResume again.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    //Starts listening for position updates again
    public void onResume() {
        // Either permission is enough. With neither, requesting updates would throw a
        // SecurityException, so the method returns without listening.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network comes before GPS. When both have a last known position, the GPS one is applied
        // second and is what the fields hold until the next update.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Updates come at most every 5000 ms and only after a move of at least 10 metres.
                locationManager.requestLocationUpdates(provider, 5000, 10, this);
                // The cached fix may be old, but it fills the fields at once instead of leaving
                // them at 0.0 until the first update.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        }
    }

    //Stops listening while the screen is not shown
    public void onStop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Providers are not merged: whichever reports last sets both coordinates.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * A provider switched on later is not picked up here; only the next onResume registers with
     * it.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
