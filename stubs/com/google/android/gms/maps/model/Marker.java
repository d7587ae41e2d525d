// Stand-in for the Google Maps SDK's Marker (the SDK needs Google Play services, which can't run
// under Robolectric): a marker drawn by our GoogleMap as an ImageView on its map surface. The
// view shows the icon, has this Marker as its tag and the title as its content description.
package com.google.android.gms.maps.model;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final ImageView view;

    public Marker(MarkerOptions options, ImageView view) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        this.view = view;
        if (options.icon != null) {
            options.icon.applyTo(view);
        } else {
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(0xFFE53935);
            pin.setSize(24, 24);
            view.setImageDrawable(pin);
        }
        view.setTag(this);
        view.setContentDescription(title);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
