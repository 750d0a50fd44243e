/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). Describes a marker icon; this stand-in draws nothing, so it only keeps the hue of a
 * default marker.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{hue=" + hue + "}";
    }
}
