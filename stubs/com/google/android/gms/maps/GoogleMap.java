// Stand-in for the Google Maps SDK's GoogleMap (the SDK is a renderer hosted by Google Play
// services, which can't draw or call back under Robolectric): a plain renderer of our own that
// draws markers, lines and circles on a MapSurface. A marker tap runs the marker-click listener
// and, unless it returns true, centres the camera on the marker and shows its info window, whose
// tap runs the info-window-click listener. Camera moves are immediate.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return surface.getCamera();
    }

    public void moveCamera(CameraUpdate update) {
        surface.move(update);
    }

    /**
     * Moves the camera at once, like moveCamera, unlike the real GoogleMap, which animates the
     * move over time.
     */
    public void animateCamera(CameraUpdate update) {
        surface.move(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        surface.setMapPadding(left, top, right, bottom);
    }

    /** Like the real one, refuses without a location permission; draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = surface.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(surface.getContext());
        Marker marker = new Marker(options, view);
        view.setOnClickListener(v -> onMarkerClick(view, marker));
        surface.addMarkerView(view, options.getAnchorU(), options.getAnchorV());
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        List<LatLng> points = new ArrayList<>(options.getPoints());
        Paint paint = stroke(options.getColor(), options.getWidth());
        paint.setStrokeJoin(Paint.Join.ROUND);
        View view = surface.addShape(canvas -> {
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF at = surface.toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(at.x, at.y);
                } else {
                    path.lineTo(at.x, at.y);
                }
            }
            canvas.drawPath(path, paint);
        });
        Polyline polyline = new Polyline(view);
        view.setTag(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        LatLng centre = options.getCenter();
        double radius = options.getRadius();
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(options.getFillColor());
        Paint stroke = stroke(options.getStrokeColor(), options.getStrokeWidth());
        View view = surface.addShape(canvas -> {
            PointF at = surface.toScreen(centre);
            float pixels = surface.metresToPixels(radius, centre.latitude);
            canvas.drawCircle(at.x, at.y, pixels, fill);
            canvas.drawCircle(at.x, at.y, pixels, stroke);
        });
        Circle circle = new Circle();
        view.setTag(circle);
        return circle;
    }

    public void clear() {
        surface.clear();
    }

    private void onMarkerClick(View view, Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        surface.move(CameraUpdateFactory.newLatLng(marker.getPosition()));
        View window = infoWindow(marker);
        if (window != null) {
            surface.showInfoWindow(view, window, v -> {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            });
        }
    }

    /** The adapter's window, else its contents in a white box, else a box with title and snippet. */
    private View infoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window != null) {
            return window;
        }
        View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
        if (contents == null) {
            if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
                return null;
            }
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(marker.getTitle())) {
                text.append(marker.getTitle(), new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(marker.getSnippet())) {
                text.append(text.length() > 0 ? "\n" : "").append(marker.getSnippet());
            }
            TextView textView = new TextView(surface.getContext());
            textView.setTextColor(Color.DKGRAY);
            textView.setText(text);
            contents = textView;
        }
        FrameLayout box = new FrameLayout(surface.getContext());
        box.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * surface.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(contents, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private static Paint stroke(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }
}
