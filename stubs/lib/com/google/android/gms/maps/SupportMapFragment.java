/*
 * Stand-in for the Google Maps SDK (it needs Google Play services on the device, which can't be
 * had here). A fragment whose view is an empty FrameLayout. getMapAsync hands this fragment's one
 * GoogleMap (see GoogleMap: it records markers, camera and listeners and draws nothing) to the
 * callback, posted on the main looper once the fragment's view exists, as the real one does.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!pending.isEmpty()) {
            postDelivery();
        }
    }

    /** Must be called on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        pending.add(callback);
        if (getView() != null) {
            postDelivery();
        }
    }

    private void postDelivery() {
        mainHandler.post(() -> {
            if (getView() == null || pending.isEmpty()) {
                return; // delivered when the view is (re)created
            }
            if (map == null) {
                map = new GoogleMap(getContext());
            }
            List<OnMapReadyCallback> ready = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback cb : ready) {
                cb.onMapReady(map);
            }
        });
    }
}
