// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (FCM needs its server and
// Google Play services to deliver messages; neither exists under Robolectric): a plain Service
// whose callbacks are no-ops for the app to override; creating it keeps the FCM token (see
// FirebaseMessaging).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.keepToken(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
