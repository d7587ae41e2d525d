/*
 * Validates coordinate strings and reads a device position. The two validators return 1 or 0
 * rather than a boolean. getlocation returns {latitude, longitude} from the first enabled provider
 * that has a cached fix, or fixed default coordinates when permission is missing or no provider
 * has a fix.
 */
package com.dratavia.lagi2.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class LocationUtil {
    //檢查經度輸入資料合法性
    public int isValidLng(String lng) {
        // matches needs the whole string to fit: "12", then 0–2, an optional dot, then any digits,
        // so "121.30" gives 1 and "123.5" gives 0.
        if(lng.matches("[1][2][0-2](|\\.)[0-9]{0,}")) {
            return 1;
        } else {
            return 0;
        }
    }
    //檢查緯度輸入資料合法性
    public int isValidLat(String lat) {
        // Same shape for latitude with an integer part of 21–26: "24.99" gives 1 and "27.1" gives
        // 0.
        if(lat.matches("[2][1-6](|\\.)[0-9]{0,}")) {
            return 1;
        } else {
            return 0;
        }
    }
    public double[] getlocation(Activity activity) {
        double []loc;
        loc = new double [2];

        //Get location Manager object from System Service LOCATION SERVICE
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        //Obtain list of possible location providers
        List<String> providerStrList = locationManager.getProviders(true);
        // 預設位置
        loc[0] = 24.9934033;
        loc[1] = 121.30102265;

        // Without fine or coarse permission getLastKnownLocation would throw a SecurityException,
        // so the defaults are returned untouched.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return loc;
        }

        Log.d("lagi2", "providers = " + providerStrList);

        Location location = null;
        // Providers are tried in list order, and the first non-null cached fix wins, even if a
        // later provider holds a newer one.
        for (int i = 0; i < providerStrList.size(); i ++) {
            Log.d("lagi2", "provider = " + providerStrList.get(i));
            location = locationManager.getLastKnownLocation(providerStrList.get(i));

            if (location != null) {
                break;
            }
        }

        if (location != null) {
            loc[0] = location.getLatitude();
            loc[1] = location.getLongitude();
            Log.d("lagi2", "real Location = " + loc[0] +"," + loc[1]);
        } else {
            loc[0] = 24.9934033;
            loc[1] = 121.30102265;
        }
        return loc;
    }
}
