/*
 * Runs RegistrationIntentService through Robolectric and checks what it leaves behind. That is a
 * saved token, the sent-token flag in default preferences, one REGISTRATION_COMPLETE local
 * broadcast and a server auth code in the authCode preferences. setUp registers a receiver that
 * collects those broadcasts, and runService starts the service and polls until one arrives. The
 * JSON-changeToken log tag shows whether the token-update request was made. It is absent on a
 * first registration, and holds the request URL when a stored code differs from the server's.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dratavia.lagi2.service.QuickstartPreferences;
import com.dratavia.lagi2.service.RegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the registration service, run as the system runs it, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences authCodes = context.getSharedPreferences("authCode", 0);
    /**
     * Filled by the receiver registered in setUp; JUnit makes a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.awaitServer();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

    @Test
    public void registersTheInstanceTokenAndSavesTheServersAuthCode() {
        runService();

        assertFalse(context.getSharedPreferences("token", 0).getString("token", "").isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
        assertEquals(1, broadcasts.size());
        // The auth code can land after the broadcast, hence the poll; server codes begin with AC.
        AppTestSupport.awaitTrue("the auth code", () -> authCodes.getString("authCode", "").startsWith("AC"));
        assertTrue(ShadowLog.getLogsForTag("JSON-changeToken").isEmpty());
    }

    @Test
    public void aStoredAuthCodeThatDiffersFromTheServersGoesThroughSetPushNotificationDeviceToken() {
        // commit writes synchronously, so the service already sees the old code when it starts.
        authCodes.edit().putString("authCode", "AC-old").commit();

        runService();

        AppTestSupport.awaitTrue("the update request", () -> !ShadowLog.getLogsForTag("JSON-changeToken").isEmpty());
        String code = authCodes.getString("authCode", "");
        assertNotEquals("AC-old", code);
        String url = ShadowLog.getLogsForTag("JSON-changeToken").get(0).msg;
        // The logged URL must carry the stored token and the new auth code, with dcfid,
        // device_token, device_type and auth_code in that order.
        assertTrue(url, url.contains("dcfid=setPushNotificationDeviceToken&device_token="
                + context.getSharedPreferences("token", 0).getString("token", "") + "&device_type=C&auth_code=" + code));
    }

    private void runService() {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        // create then startCommand(0, 1) drives the IntentService as the system would, and the
        // wait ends on the first broadcast.
        Robolectric.buildIntentService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
        AppTestSupport.awaitTrue("the registration broadcast", () -> !broadcasts.isEmpty());
    }
}
