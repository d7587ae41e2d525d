// Stand-in for the Google Maps SDK's Circle (the SDK needs Google Play services, which can't run
// under Robolectric): the handle GoogleMap.addCircle returns; the circle is drawn by its own view
// on the map surface, whose tag is this Circle. The app calls none of its members.
package com.google.android.gms.maps.model;

public final class Circle {
}
