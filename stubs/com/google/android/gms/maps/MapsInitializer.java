// Stand-in for the Google Maps SDK's MapsInitializer (the SDK loads its renderer from Google Play
// services, which can't run under Robolectric): our renderer needs no loading, so it succeeds.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
