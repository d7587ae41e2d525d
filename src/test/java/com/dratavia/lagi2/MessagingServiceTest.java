/*
 * Drives the app's push handling the way Firebase Cloud Messaging would. The setup looks up which
 * service class the manifest registers for the MESSAGING_EVENT action and creates it through
 * Robolectric. Each test then calls onMessageReceived or onNewToken on that service directly.
 * message builds the incoming RemoteMessage, and assertPosted reads back what the service posted
 * through the shadowed NotificationManager. Token checks read ProfileStorageUtil and poll wherever
 * the server answers asynchronously.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.dratavia.lagi2.fcm.InstanceIDService;
import com.dratavia.lagi2.utils.ProfileStorageUtil;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * Jobs 14 and 15: push messages and new tokens, handed as FCM hands them to the one service that
 * MESSAGING_EVENT resolves to in the app's package, created as the system creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private FirebaseMessagingService service;

    @Before
    public void startTheEventService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // resolveService picks the service matching the action within the app's package; if none
        // is registered it returns null and the setup fails here.
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // The class is loaded by the resolved name and created through the service lifecycle; the
        // cast fails if the registered class is not a FirebaseMessagingService.
        service = (FirebaseMessagingService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().get();
    }

    @Test
    public void aNotificationMessageIsPostedAndANewTokenRegisteredThenUpdated() {
        // The gcm.n. prefix puts title, body and sound in the notification payload, so FCM treats
        // this as a notification message rather than a data message.
        service.onMessageReceived(message("gcm.n.", "垃圾車即將到站", "南崁國小前 5 分鐘後到站", "custom_sound_1.wav"));
        assertPosted("custom_sound_1.wav", "垃圾車即將到站", "南崁國小前 5 分鐘後到站");

        AppTestSupport.awaitServer();
        String token = UUID.randomUUID().toString();
        service.onNewToken(token);
        assertEquals(token, ProfileStorageUtil.getInstance().getDeviceToken());
        // The auth code is set only after the asynchronous registration, so it is polled instead
        // of read once.
        AppTestSupport.awaitTrue("the auth code", () -> !ProfileStorageUtil.getInstance().getAuthCode().isEmpty());
        assertEquals(ProfileStorageUtil.NO, ProfileStorageUtil.getInstance().getTokenIsChange());

        // A token change waiting for its upload is cleared once the server confirms the update.
        ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.YES);
        service.onNewToken(UUID.randomUUID().toString());
        AppTestSupport.awaitTrue("the update", () -> ProfileStorageUtil.NO.equals(ProfileStorageUtil.getInstance().getTokenIsChange()));
    }

    @Test
    public void aRefreshedTokenIsStoredAndRegisteredAtOnce() {
        AppTestSupport.awaitServer();
        // InstanceIDService is created directly, not resolved from the manifest, so its onNewToken
        // is tested whichever service MESSAGING_EVENT maps to.
        InstanceIDService refresh = Robolectric.buildService(InstanceIDService.class).create().get();
        // getResult does not wait, so the token task must already be complete here or the call
        // throws.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        refresh.onNewToken(token);
        assertEquals(token, ProfileStorageUtil.getInstance().getDeviceToken());
        AppTestSupport.awaitTrue("the auth code", () -> !ProfileStorageUtil.getInstance().getAuthCode().isEmpty());
    }

    @Test
    public void theSoundSelectsTheChannelForDataMessagesToo() {
        // With an empty prefix the keys are plain data fields; a sound without an extension still
        // selects its channel, custom_sound_2 giving the channel custom_sound_2.wav.
        service.onMessageReceived(message("", "資收車", "今日資收", "custom_sound_2"));
        assertPosted("custom_sound_2.wav", "資收車", "今日資收");
        // With no sound key the message falls back to the lagi2 channel.
        service.onMessageReceived(message("", "公告", "端午節停收", null));
        assertPosted("lagi2", "公告", "端午節停收");
    }

    private static RemoteMessage message(String prefix, String title, String body, String sound) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/global");
        bundle.putString(prefix + "title", title);
        bundle.putString(prefix + "body", body);
        if (sound != null) {
            bundle.putString(prefix + "sound", sound);
        }
        return new RemoteMessage(bundle);
    }

    private void assertPosted(String channel, String title, String text) {
        // Reads the notification posted under id 0 with no tag; each later post under that id
        // replaces the earlier one, so only the latest is checked.
        Notification n = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(channel, n.getChannelId());
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
    }
}
