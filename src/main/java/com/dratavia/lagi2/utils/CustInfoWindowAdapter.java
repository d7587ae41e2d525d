/*
 * Supplies a custom Google Maps info window from one overlay_popup layout inflated in the
 * constructor and reused for every marker. getInfoWindow writes the marker title and the
 * "%"-separated snippet fields into the layout's text views, choosing between two field layouts
 * according to whether the snippet contains 預估到達時間. The getters hand out the same view and its two
 * image buttons so callers can attach handlers.
 */
package com.dratavia.lagi2.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.dratavia.lagi2.R;

public class CustInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    private final View view;
    private Activity activity;

    @SuppressLint("InflateParams")
    public CustInfoWindowAdapter(Activity activity)
    {
        this.activity = activity;
        // Inflated once with no parent; every marker gets this same view with its texts
        // overwritten.
        view = activity.getLayoutInflater().inflate(R.layout.overlay_popup, null);
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        // Reached only when getInfoWindow returns null; returning null here too makes the map show
        // its default window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        // A marker with an empty title or snippet falls back to the default window.
        if(marker.getTitle().isEmpty() || marker.getSnippet().isEmpty())
        {
            return null;
        }

        TextView title = (TextView) view.findViewById(R.id.overlay_popup_title);
        TextView desc 	  = (TextView) view.findViewById(R.id.overlay_popup_desc);
        TextView arrive   = (TextView) view.findViewById(R.id.overlay_popup_arrivetime);
        TextView memo 	  = (TextView) view.findViewById(R.id.overlay_popup_memo);
        TextView memo1 	  = (TextView) view.findViewById(R.id.overlay_popup_memo1);

        title.setText(marker.getTitle());

        String content = marker.getSnippet();
        // Limit -1 keeps trailing empty fields, so "a%b%%" gives four elements. The arrival branch
        // needs at least five fields and the other branch at least four, or indexing throws.
        String[] contentArray = marker.getSnippet().split("%", -1);

        // Reset because the reused view may still have memo1 hidden from an earlier arrival-time
        // marker.
        memo1.setVisibility(View.VISIBLE);

        if(content.contains("預估到達時間"))
        {
            desc.setText(contentArray[0]);
            arrive.setText(contentArray[1]);
            // Field 4 is shown and fields 2 and 3 are skipped in this layout.
            memo.setText(contentArray[4]);
            memo1.setVisibility(View.INVISIBLE);
        }
        else
        {

            desc.setText(contentArray[0]);
            arrive.setText(contentArray[1]);
            memo.setText(contentArray[2]);
            memo1.setText(contentArray[3]);

        }
        return view;
    }
    public ImageButton getFavoriteBtn()
    {
        ImageButton btn = (ImageButton) view.findViewById(R.id.infoWindowFavorite);
        Log.d("lagi2", "getFavoriteBtn.infoWindowFavorite = "+btn);
        return btn;
    }
    public View getView()
    {
    	return view;
    }

    public ImageButton getFingerBtn()
    {
        ImageButton btn = (ImageButton) view.findViewById(R.id.infoWindowFinger);
        Log.d("lagi2", "getFingerBtn.infoWindowFinger = "+btn);
        return btn;
    }
}
