// Part of the stand-in for the Google Maps SDK (a renderer hosted by Google Play services, which
// can't run under Robolectric): the plain map surface our GoogleMap draws on. It keeps the camera
// and projects with Web Mercator (the world is 256 * 2^zoom pixels wide). Children, bottom to
// top: a layer holding one view per polyline or circle (tag: the Polyline or Circle), one
// ImageView per marker (tag: the Marker), and the shown info window, if any.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class MapSurface extends FrameLayout {
    interface Painter {
        void paint(Canvas canvas);
    }

    private static final double MAX_LATITUDE = 85.05112878;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final FrameLayout shapes;
    private final FrameLayout infoWindow;
    private final Paint grid = new Paint();
    private final int[] padding = new int[4];
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(24.9934208, 121.2988363), 14);
    private CameraUpdate pendingFit;
    private View infoWindowMarkerView;

    MapSurface(Context context) {
        super(context);
        // Only this flat colour and the grid lines of onDraw are drawn, where the Maps SDK draws
        // map tiles for the camera.
        setBackgroundColor(0xFFEDEAE2);
        grid.setColor(0xFFD6D1C4);
        shapes = new FrameLayout(context);
        addView(shapes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        infoWindow = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true; // like the real one, the info window is clicked as a whole
            }
        };
        infoWindow.setContentDescription("info window");
        setOnClickListener(v -> hideInfoWindow());
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double worldX, double worldY) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY)))), worldX * 360 - 180);
    }

    CameraPosition getCamera() {
        return camera;
    }

    void move(CameraUpdate update) {
        boolean unsized = getWidth() == 0 || getHeight() == 0;
        // Bounds given before the surface has a size are kept here and fitted again in onLayout,
        // and for now only the centre moves, keeping the zoom. The Maps SDK instead throws an
        // IllegalStateException when newLatLngBounds(bounds, padding) is used on a map that has
        // not been laid out yet.
        pendingFit = update.bounds != null && unsized ? update : null; // fitted once laid out
        setCamera(update.apply(camera, areaWidth(), areaHeight()));
        requestLayout();
    }

    void setMapPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        invalidateMap();
        requestLayout();
    }

    PointF toScreen(LatLng point) {
        double scale = scale();
        return new PointF(
                (float) ((worldX(point.longitude) - worldX(camera.target.longitude)) * scale + centreX()),
                (float) ((worldY(point.latitude) - worldY(camera.target.latitude)) * scale + centreY()));
    }

    float metresToPixels(double metres, double latitude) {
        return (float) (metres * scale() / (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(latitude))));
    }

    void addMarkerView(View view, float anchorU, float anchorV) {
        int index = getChildCount() - (infoWindowMarkerView != null ? 1 : 0);
        addView(view, index, new Anchored(anchorU, anchorV));
    }

    View addShape(Painter painter) {
        View view = new View(getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                painter.paint(canvas);
            }
        };
        shapes.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    void showInfoWindow(View markerView, View content, OnClickListener onClick) {
        hideInfoWindow();
        infoWindow.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        infoWindow.setOnClickListener(onClick);
        infoWindowMarkerView = markerView;
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow() {
        if (infoWindowMarkerView != null) {
            infoWindowMarkerView = null;
            removeView(infoWindow);
            infoWindow.removeAllViews();
        }
    }

    void clear() {
        hideInfoWindow();
        shapes.removeAllViews();
        removeViews(1, getChildCount() - 1);
    }

    // A removed marker takes its info window along. The info window is the last child, so removing
    // it here leaves the index of the marker being removed unchanged.
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == infoWindowMarkerView) {
            hideInfoWindow();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFit != null && getWidth() > 0 && getHeight() > 0) {
            setCamera(pendingFit.apply(camera, areaWidth(), areaHeight()));
            pendingFit = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                Anchored anchor = (Anchored) child.getLayoutParams();
                PointF at = toScreen(((Marker) child.getTag()).getPosition());
                place(child, Math.round(at.x - anchor.u * child.getMeasuredWidth()),
                        Math.round(at.y - anchor.v * child.getMeasuredHeight()));
            }
        }
        if (infoWindowMarkerView != null) { // above the top centre of its marker
            place(infoWindow, (infoWindowMarkerView.getLeft() + infoWindowMarkerView.getRight() - infoWindow.getMeasuredWidth()) / 2,
                    infoWindowMarkerView.getTop() - infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) { // grid lines on the 256-pixel tile edges
        double scale = scale();
        float firstX = (float) Math.floorMod(Math.round(centreX() - worldX(camera.target.longitude) * scale), 256L);
        float firstY = (float) Math.floorMod(Math.round(centreY() - worldY(camera.target.latitude) * scale), 256L);
        for (float x = firstX; x < getWidth(); x += 256) {
            canvas.drawLine(x, 0, x, getHeight(), grid);
        }
        for (float y = firstY; y < getHeight(); y += 256) {
            canvas.drawLine(0, y, getWidth(), y, grid);
        }
    }

    private void setCamera(CameraPosition position) {
        camera = CameraPosition.fromLatLngZoom(position.target, Math.max(2, Math.min(21, position.zoom)));
        invalidateMap();
    }

    private void invalidateMap() {
        invalidate();
        for (int i = 0; i < shapes.getChildCount(); i++) {
            shapes.getChildAt(i).invalidate();
        }
    }

    private static void place(View view, int left, int top) {
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private int areaWidth() {
        return getWidth() - padding[0] - padding[2];
    }

    private int areaHeight() {
        return getHeight() - padding[1] - padding[3];
    }

    private float centreX() {
        return padding[0] + areaWidth() / 2f;
    }

    private float centreY() {
        return padding[1] + areaHeight() / 2f;
    }

    /** A marker view's layout params: the icon point (fractions of its size) on the position. */
    private static final class Anchored extends LayoutParams {
        final float u;
        final float v;

        Anchored(float u, float v) {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.u = u;
            this.v = v;
        }
    }
}
