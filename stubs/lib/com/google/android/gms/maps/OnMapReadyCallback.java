/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). Receives the map object from SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
