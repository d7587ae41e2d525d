// Stand-in for the Google Maps SDK's OnMapReadyCallback (the SDK needs Google Play services,
// which can't run under Robolectric): told when SupportMapFragment's map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
