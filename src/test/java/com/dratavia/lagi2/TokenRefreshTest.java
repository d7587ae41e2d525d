package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;

import com.dratavia.lagi2.fcm.InstanceIDService;
import com.dratavia.lagi2.utils.ProfileStorageUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: token refresh, with the service created as the system creates it. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void aRefreshKeepsTheTokenRegistersItThenSendsUpdates() {
        AppTestSupport.awaitServer();
        InstanceIDService service = Robolectric.setupService(InstanceIDService.class);
        ProfileStorageUtil profile = ProfileStorageUtil.getInstance();

        service.onNewToken("refreshed");
        AppTestSupport.awaitTrue("the kept token", () -> !profile.getDeviceToken().isEmpty());
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), profile.getDeviceToken());
        assertEquals(ProfileStorageUtil.YES, profile.getTokenIsChange());

        // With the token kept, the next refresh registers it: the server's auth code is stored.
        service.onNewToken("refreshed");
        AppTestSupport.awaitTrue("the auth code", () -> !profile.getAuthCode().isEmpty());
        assertEquals(ProfileStorageUtil.NO, profile.getTokenIsChange());

        // With an auth code, sending the token updates the registration.
        InstanceIDService.sendTokenToServer(service);
        AppTestSupport.awaitTrue("the update", () -> ProfileStorageUtil.YES.equals(profile.getTokenIsChange()));
        assertEquals(ProfileStorageUtil.YES, profile.getTokenIsChange());
    }
}
