/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). The map's UI switches; the stand-in draws no controls and only records them.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
