/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). A marker placed on a GoogleMap by addMarker. Equality is identity, so a marker works
 * as a map key, as the app uses it.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    /** Made only by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + "}";
    }
}
