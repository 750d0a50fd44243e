/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). The real one loads the Maps code before BitmapDescriptorFactory is used; the
 * stand-in has nothing to load and only records that it was called.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static volatile boolean initialized;

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        initialized = true;
    }
}
