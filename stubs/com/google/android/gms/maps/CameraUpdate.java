// Stand-in for the Google Maps SDK's CameraUpdate (the SDK needs Google Play services, which
// can't run under Robolectric): a camera move, either to a target (keeping the zoom when none is
// given) or to fit bounds into the map's area.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a map area of width x height pixels. */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target, Float.isNaN(zoom) ? from.zoom : zoom);
        }
        double x0 = MapSurface.worldX(bounds.southwest.longitude), x1 = MapSurface.worldX(bounds.northeast.longitude);
        double y0 = MapSurface.worldY(bounds.northeast.latitude), y1 = MapSurface.worldY(bounds.southwest.latitude);
        LatLng centre = MapSurface.toLatLng((x0 + x1) / 2, (y0 + y1) / 2);
        if (width <= 0 || height <= 0) {
            return CameraPosition.fromLatLngZoom(centre, from.zoom);
        }
        double zoomX = log2(Math.max(1, width - 2 * padding) / (256 * (x1 - x0)));
        double zoomY = log2(Math.max(1, height - 2 * padding) / (256 * (y1 - y0)));
        return CameraPosition.fromLatLngZoom(centre, (float) Math.min(zoomX, zoomY));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
