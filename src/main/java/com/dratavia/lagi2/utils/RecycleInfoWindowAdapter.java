/*
 * Fills the map's default info-window frame with a marker's title and snippet. getInfoWindow
 * returns null, so the map keeps its own frame and asks getInfoContents, which inflates a fresh
 * layout on every call.
 */
package com.dratavia.lagi2.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dratavia.lagi2.R;

public class RecycleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Activity activity;

    public RecycleInfoWindowAdapter(Activity ctx){
        activity = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


    @Override
    public View getInfoContents(Marker marker)
    {
        View view = activity.getLayoutInflater()
                .inflate(R.layout.customwindow, null);

        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        TextView tv_subtitle = (TextView)view.findViewById(R.id.tv_subtitle);

        tv_title.setText(marker.getTitle());
        // Values are shown as they are, and a null title or snippet leaves that text empty.
        tv_subtitle.setText(marker.getSnippet());
        return view;
    }

}
