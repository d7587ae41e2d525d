// Stand-in for the Google Maps SDK's MapView (the SDK needs Google Play services, which can't
// run under Robolectric): shows a plain map surface; it needs none of the lifecycle calls the
// real one must be sent.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new MapSurface(context));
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
