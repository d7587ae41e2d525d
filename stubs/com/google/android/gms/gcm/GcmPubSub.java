// Stand-in for GCM's GcmPubSub (Google Cloud Messaging is no longer served, and it needs Google
// Play services, which can't run under Robolectric): a subscription is only recorded, as a
// string set of topics per token in this stand-in's own SharedPreferences file.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private static final String PREFS = "gcm_pubsub_standin";

    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9_.~%-]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        synchronized (GcmPubSub.class) {
            Set<String> topics = new HashSet<>(prefs.getStringSet(registrationToken, Collections.emptySet()));
            if (topics.add(topic)) {
                prefs.edit().putStringSet(registrationToken, topics).commit();
            }
        }
    }
}
