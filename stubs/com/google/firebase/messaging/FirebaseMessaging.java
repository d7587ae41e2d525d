// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (FCM needs its server and Google Play
// services to hand out tokens; neither exists under Robolectric): one random token, completed
// as a real play-services-tasks Task. The first caller (WelcomePage's onCreate) has no Context to
// give, so the token lives in this process; once a FirebaseMessagingService is created it is
// kept in this stand-in's own SharedPreferences file, and a process whose service starts before
// any getToken() takes the stored one, so it stays the installation's token from then on.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token());
    }

    /** Called by FirebaseMessagingService: takes the stored token, or stores this process's. */
    static synchronized void keepToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (token == null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        prefs.edit().putString(KEY_TOKEN, token()).apply();
    }

    private static synchronized String token() {
        if (token == null) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            token = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
        return token;
    }
}
