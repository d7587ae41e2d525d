/*
 * Keeps the login session in the private "managePref" preferences: a logged-in flag plus user
 * name, password and gid. createUserLoginSession writes all four together, and isUserLoggedIn
 * reads the flag. checkLogin and logoutUser start LoginFragment with a clear-top, new-task intent
 * when the session is absent or ended.
 */
package com.dratavia.lagi2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dratavia.lagi2.fragment.LoginFragment;

import java.util.HashMap;

public class UserSessionManagerUtil {

    SharedPreferences pref;
 
    /**
     * One editor is created in the constructor and reused by every write, each committed
     * synchronously.
     */
    SharedPreferences.Editor editor;
 
    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
 
    private static final String PREFER_NAME = "managePref";
 
    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
 
    public static final String KEY_USER = "user";
 
    public static final String KEY_PASSWORD = "password";
    
    public static final String KEY_GID = "gid";

    public UserSessionManagerUtil(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
 
    public void createUserLoginSession(String uName, String uPassword, String uGid){
    	
        editor.putBoolean(IS_USER_LOGIN, true);
         
        editor.putString(KEY_USER, uName);
        editor.putString(KEY_PASSWORD, uPassword);
        editor.putString(KEY_GID, uGid);
         
        editor.commit();
    }
     
    /**
     * Returns true when no session exists and the login screen was started, and false when the
     * user is logged in.
     */
    public boolean checkLogin(){
       
        if(!this.isUserLoggedIn()){
             
            Intent i = new Intent(_context, LoginFragment.class);
 
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         
            // NEW_TASK is required because the stored context may not be an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             
            _context.startActivity(i);
             
            return true;
        }
        return false;
    }

    public HashMap<String, String> getUserDetails(){
         
        HashMap<String, String> user = new HashMap<>();

        // Missing entries map to null, not "".
        user.put(KEY_USER, pref.getString(KEY_USER, null));
         
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));

        user.put(KEY_GID, pref.getString(KEY_GID, null));
         
        return user;
    }
     
    public void logoutUser(){

        // clear removes every key in this file, including the flag, so isUserLoggedIn then gives
        // false.
        editor.clear();

        editor.commit();
         
        Intent i = new Intent(_context, LoginFragment.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         
        _context.startActivity(i);

    }

    public boolean isUserLoggedIn(){
        return pref.getBoolean(IS_USER_LOGIN, false);
    }
}
