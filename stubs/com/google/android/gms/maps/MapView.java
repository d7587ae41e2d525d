// Stand-in for the Google Maps SDK's MapView (the SDK needs Google Play services, which can't
// run under Robolectric): shows a plain map surface; it needs none of the lifecycle calls the
// real one must be sent. As the real one, it hands its GoogleMap to getMapAsync callbacks later,
// in a message posted to the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapSurface surface = new MapSurface(context);
        addView(surface);
        map = new GoogleMap(surface);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
