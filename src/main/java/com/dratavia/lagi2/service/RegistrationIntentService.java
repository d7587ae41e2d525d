/*
 * Runs on the IntentService worker thread: obtains a GCM registration token, subscribes it to each
 * topic in TOPICS, saves it in the "token" preferences file and records in the default preferences
 * whether these steps succeeded. It then reloads the saved token into a field and hands it to
 * sendService, which registers it with the server on a new thread through JSONdataUtil and stores
 * the server's reply as the auth code. A local REGISTRATION_COMPLETE broadcast is sent at the end
 * whether the steps above succeeded or threw.
 */
package com.dratavia.lagi2.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.dratavia.lagi2.utils.JSONdataUtil;

import java.io.IOException;

// 用於向google api註冊以接受GCM的服務
public class RegistrationIntentService extends IntentService {

    // abbreviated tag name
    private static final String TAG = "RegIntentService";
    /**
     * Each name is subscribed as "/topics/" plus the name, so "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global"};
    // The registration server's address, set by the system property lagi2.registerDomain.
    private static final String SERVER = System.getProperty("lagi2.registerDomain", "http://203.0.113.10");
    /**
     * Filled from preferences by tokenGet; the worker threads in sendService read this field, not
     * the local token in onHandleIntent, so tokenGet must run first.
     */
    private String token;
    /**
     * Auth code saved from the previous server reply, loaded by readAuthCode; empty when none was
     * saved.
     */
    private String authCode;
    private JSONdataUtil jSONdataUtil;
    /**
     * Receives 0 when a server call succeeds and 1 when it fails; both cases take no action. The
     * no-argument Handler binds to the looper of the thread that constructs the service.
     */
    private Handler deviceTokenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }
    };

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences spg = getSharedPreferences("token", Context.MODE_PRIVATE);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // Blocking network call, which is allowed here because onHandleIntent runs off the
            // main thread; any failure jumps to the catch below.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            Log.i(TAG, "GCM Registration Token received");

            // Created before sendService, whose threads use it.
            jSONdataUtil = new JSONdataUtil();

            // TODO: Implement this method to send any registration to your app's servers.
            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // commit writes synchronously, so tokenGet below reads back this exact value from the
            // "token" file.
            spg.edit().putString("token", token).commit();
            // You should store a boolean that indicates whether the generated token has been
            // sent to your server. If the boolean is false, send the token to your server,
            // otherwise your server should have already received the token.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();

            // Order matters: tokenGet fills the token field that the threads started by
            // sendService put into their URLs.
            tokenGet();
            sendService();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Reached on any exception from token fetch, topic subscription or the steps after it,
            // so the flag reads false until a later run succeeds.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // Sent after the try/catch, so it fires on success and failure alike, and without waiting
        // for the network threads started by sendService.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Hook for associating the user's GCM registration token with a server-side account;
     * currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // An IOException here propagates to onHandleIntent, skipping the token save and
            // setting the sent flag to false.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    private void tokenGet() {
        SharedPreferences ssp = getSharedPreferences("token", Context.MODE_PRIVATE);
        // Yields "" when no token has been saved.
        token = ssp.getString("token", "");
        Log.e("Lagi2-HomePage", "token loaded");
    }

    /**
     * With no saved auth code it only calls registerDeviceToken. With one it calls
     * registerDeviceToken, and if the reply differs from the saved code it also calls
     * setPushNotificationDeviceToken with the new reply as auth_code. For example, saved "A" and
     * reply "A" posts message 0, while reply "B" triggers the second request.
     */
    private void sendService() {

        readAuthCode();

        // readAuthCode defaults to "", so an empty value means no reply was ever saved.
        if(authCode != null && !"".equals(authCode)){
            new Thread() {
                @Override
                public void run() {
                    String Url = SERVER + "/web/dataManagerAgent.jsp?dcfid=registerDeviceToken&device_token=" + token + "&device_type=C";

                    String returnData = jSONdataUtil.sendToken(Url);
                    // 儲存 authCode
                    saveAuthCode(returnData);

                    // authCode still holds the value read before the request, because saveAuthCode
                    // only updates preferences, so this compares the old code with the new reply.
                    if(authCode.equals(returnData)){
                        Log.i("Lagi2", "returnData received");
                        if (returnData != null && !"".equals(returnData)) {
                            // 傳送回應給handler
                            Message msg = Message.obtain();
                            msg.what = 0;
                            deviceTokenHandler.sendMessage(msg);
                        } else {
                            // 傳送回應給handler
                            Message msg = Message.obtain();
                            msg.what = 1;
                            deviceTokenHandler.sendMessage(msg);
                        }
                    }else{
                        // The reply becomes the auth_code parameter, linking the device token to
                        // the new code.
                        String changeUrl = SERVER + "/web/dataManagerAgent.jsp?dcfid=setPushNotificationDeviceToken&device_token=" + token + "&device_type=C&auth_code=" + returnData;

                        String getChange = jSONdataUtil.changeToken(changeUrl);

                        // Only the exact text "true" counts as success; any other reply posts 1.
                        if (getChange.equals("true")) {
                            // 傳送回應給handler
                            Message msg = Message.obtain();
                            msg.what = 0;
                            deviceTokenHandler.sendMessage(msg);
                        } else {
                            // 傳送回應給handler
                            Message msg = Message.obtain();
                            msg.what = 1;
                            deviceTokenHandler.sendMessage(msg);
                        }
                    }
                }
            }.start();
        }else{
            // First registration: there is no earlier code to compare against, so success depends
            // only on a non-empty reply.
            new Thread() {
                @Override
                public void run() {
                    String Url = SERVER + "/web/dataManagerAgent.jsp?dcfid=registerDeviceToken&device_token=" + token + "&device_type=C";

                    String returnData = jSONdataUtil.sendToken(Url);
                    // 儲存 authCode
                    saveAuthCode(returnData);

                    Log.i("Lagi2", "returnData received");
                    if (returnData != null && !"".equals(returnData)) {
                        // 傳送回應給handler
                        Message msg = Message.obtain();
                        msg.what = 0;
                        deviceTokenHandler.sendMessage(msg);
                    } else {
                        // 傳送回應給handler
                        Message msg = Message.obtain();
                        msg.what = 1;
                        deviceTokenHandler.sendMessage(msg);
                    }
                }
            }.start();
        }


    }

    private void saveAuthCode(String code) {
        // Any reply is stored, including an empty one; a null value removes the key, so
        // readAuthCode then yields "".
        getSharedPreferences("authCode", Context.MODE_PRIVATE).edit().putString("authCode", code).commit();
    }

    private void readAuthCode() {
        SharedPreferences shared = getSharedPreferences(
                "authCode", Context.MODE_PRIVATE);
        // Refreshes the field from the "authCode" file on each sendService call.
        authCode = shared.getString("authCode", "");
    }
}
