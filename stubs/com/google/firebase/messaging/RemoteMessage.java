// Stand-in for Firebase Cloud Messaging's RemoteMessage (FCM needs its server and Google Play
// services to deliver messages; neither exists under Robolectric): read from the message's Bundle
// as the real one is. Notification fields come from the "gcm.n." (or older "gcm.notification.")
// keys; the data are the other plain string entries, without FCM's own keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Null when the message carries no notification keys. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, value);
            }
        }
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String sound;

        private Notification(Bundle bundle) {
            title = param(bundle, "title");
            body = param(bundle, "body");
            String sound2 = param(bundle, "sound2");
            sound = sound2 != null ? sound2 : param(bundle, "sound");
        }

        private static String param(Bundle bundle, String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getSound() {
            return sound;
        }
    }
}
