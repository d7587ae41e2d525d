// Stand-in for the Google Maps SDK's SupportMapFragment (the SDK is a renderer hosted by Google
// Play services, which can't run under Robolectric): its view is our plain map surface, and, as
// the real one, it hands its GoogleMap to getMapAsync callbacks later, in a message posted to the
// main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map = new GoogleMap(surface);
        deliverLater();
        return surface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        deliverLater();
    }

    private void deliverLater() {
        if (map != null && !callbacks.isEmpty()) {
            mainThread.post(this::deliver);
        }
    }

    private void deliver() {
        while (map != null && !callbacks.isEmpty()) {
            callbacks.remove(0).onMapReady(map);
        }
    }
}
