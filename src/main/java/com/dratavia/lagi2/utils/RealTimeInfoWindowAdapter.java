/*
 * Supplies a custom info window for map markers whose snippet packs several fields separated by
 * '%'. One popup view is inflated in the constructor and refilled on every call, so all markers
 * share it. getFavoriteBtn hands out the button inside that same view.
 */
package com.dratavia.lagi2.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dratavia.lagi2.R;

public class RealTimeInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View view;
    private Activity activity;

    public RealTimeInfoWindowAdapter(Activity activity) {
        this.activity = activity;
        view = activity.getLayoutInflater()
                .inflate(R.layout.realtime_popup, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Title and snippet must be non-null. When either is empty, returning null makes the map
        // fall back to getInfoContents, which also returns null, so the default window shows.
        if (marker.getTitle().length() > 0 && marker.getSnippet().length() > 0) {

            TextView t_title = (TextView)view.findViewById(R.id.overlay_popup_title);
            TextView t_desc = (TextView)view.findViewById(R.id.overlay_popup_desc);
            TextView t_scheduletime = (TextView)view.findViewById(R.id.overlay_popup_scheduletime);
            TextView t_arrivetime = (TextView)view.findViewById(R.id.overlay_popup_arrivetime);
            TextView t_memo = (TextView)view.findViewById(R.id.overlay_popup_memo);

            t_title.setText(marker.getTitle());

            // snippet 以 % 分隔: [0] 說明, [1] 預定時間, [4] 到站時間
            String[] split = marker.getSnippet().split("%", -1);
            // The -1 limit keeps empty trailing fields. The snippet needs at least five fields or
            // index 4 throws: "Stop%08:00%%%08:05" shows 08:00 and 08:05.
            t_desc.setText(split[0]);
            t_scheduletime.setText(split[1]);
            t_memo.setVisibility(View.INVISIBLE);
            t_arrivetime.setText(split[4]);

            return view;
        }
        return null;
    }

    public ImageButton getFavoriteBtn() {
        ImageButton favButton = (ImageButton) view.findViewById(R.id.infoWindowFavorite);
        Log.d("lagi2","getFavoriteBtn.infoWindowFavorite = " + favButton);

        return favButton;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
