/*
 * Holds one process-wide wrapper around a private SharedPreferences file. initialize must run
 * first, since getInstance just returns the static field and gives null until then. Every getter
 * returns "" for a missing key. Setters use apply, so the write reaches disk asynchronously while
 * reads see it at once.
 */
package com.dratavia.lagi2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfileStorageUtil {
    private static ProfileStorageUtil profileStorage;
    private SharedPreferences sharedPreferences;
    private static String DB_AUTH_CODE = "authCode";
    private static String DB_DEVICE_TOKEN_CODE = "DEVICE_TOKEN_CODE";
    private static String DB_TOKEN_IS_CHANGE_CODE = "TOKEN_IS_CHANGE_CODE";
    public static String NO = "N";
    public static String YES = "Y";

    public static void initialize(Context ctx) {
        profileStorage = new ProfileStorageUtil();
        // The file is named "authCode", the same string as the auth-code key. A generic
        // setSharedPreferencesData("authCode", ...) call therefore overwrites the value that
        // getAuthCode reads.
        profileStorage.sharedPreferences = ctx.getSharedPreferences(DB_AUTH_CODE, Context.MODE_PRIVATE);
    }

    public static ProfileStorageUtil getInstance() {
        return profileStorage;
    }

    public void setSharedPreferencesData(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getSharedPreferencesData(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Auth Code
     */
    public String getAuthCode() {
        return sharedPreferences.getString(DB_AUTH_CODE, "");
    }

    public void setAuthCode(String varValue) {
        sharedPreferences.edit().putString(DB_AUTH_CODE, varValue).apply();
    }

    /**
     * Device Token Code
     */
    public String getDeviceToken() {
        return sharedPreferences.getString(DB_DEVICE_TOKEN_CODE, "");
    }

    public void setDeviceToken(String varValue) {
        sharedPreferences.edit().putString(DB_DEVICE_TOKEN_CODE, varValue).apply();
    }

    public String getTokenIsChange() {
        return sharedPreferences.getString(DB_TOKEN_IS_CHANGE_CODE, "");
    }

    public void setTokenIsChange(String varValue) {
        sharedPreferences.edit().putString(DB_TOKEN_IS_CHANGE_CODE, varValue).apply();
    }
}
