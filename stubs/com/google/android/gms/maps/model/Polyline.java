// Stand-in for the Google Maps SDK's Polyline (the SDK needs Google Play services, which can't
// run under Robolectric): a line our GoogleMap draws in its own view on the map surface; that
// view's tag is this Polyline, and its Z order among the lines is the z-index.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Polyline {
    private final View view;

    public Polyline(View view) {
        this.view = view;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setZIndex(float zIndex) {
        view.setZ(zIndex);
    }
}
