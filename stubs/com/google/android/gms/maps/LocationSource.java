// Stand-in for the Google Maps SDK's LocationSource (the SDK needs Google Play services, which
// can't run under Robolectric): only its listener type, which the app keeps a field of.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
