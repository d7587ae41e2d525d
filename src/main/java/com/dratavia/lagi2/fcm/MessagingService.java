/*
 * Shows incoming Firebase messages as system notifications and reports new device tokens to the
 * server. onNewToken stores the token, then registers it with addToken or updates it with
 * updateToken on a new thread, depending on whether an auth code was stored. These two helpers
 * make the same GET requests and the same storage updates as their counterparts in
 * InstanceIDService. onMessageReceived takes the title, body and sound from the notification
 * payload when there is one, and otherwise from the data map. sendNotification picks one of three
 * notification channels by the sound text and posts a notification that opens MainActivity.
 */
package com.dratavia.lagi2.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.api.ApiList;
import com.dratavia.lagi2.api.ApiRequest;
import com.dratavia.lagi2.utils.JsonUtil;
import com.dratavia.lagi2.utils.LogUtil;
import com.dratavia.lagi2.utils.ProfileStorageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagingService extends FirebaseMessagingService {

    private static String TAG = "MessagingService";

    // Notification channel ID
    private static String CHANNEL_ID = "lagi2";

    @Override
    public void onCreate() {
        super.onCreate();
        // Storage must be initialized with this service's context before onNewToken and the
        // helpers call getInstance.
        ProfileStorageUtil.initialize(this);
    }

    @Override
    public void onNewToken(String token) {
        // The auth code is read before the token is stored and is captured by the thread, so the
        // choice between add and update reflects the state at callback time.
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        String tokenIsChange = ProfileStorageUtil.getInstance().getTokenIsChange();

        // The token is stored before the thread starts because addToken and updateToken read the
        // token from storage, not from a parameter.
        ProfileStorageUtil.getInstance().setDeviceToken(token);
        LogUtil.d(MessagingService.class, "MessagingService Token:"+(TextUtils.isEmpty(token)?"null":token));

        // Any exception thrown while the request is being started is printed here rather than
        // passed to the caller.
        new Thread() {
            public void run() {

                try {

                    // An empty or null token sends nothing to the server.
                    if (TextUtils.isEmpty(token)) {
                    } else {

                        if(TextUtils.isEmpty(authCode)){
                            addToken(getApplicationContext());
                        }else{
                            updateToken(getApplicationContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 註冊Token
     * */
    public static void addToken(final Context context){
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        LogUtil.d(InstanceIDService.class,"註冊 Token");
        // The URL is built from the token, the app_ver string and the SDK level, exactly as in
        // InstanceIDService.addToken.
        ApiRequest.connectionApi(context, String.format(ApiList.APP_REGISTERED_SEREVICE,token, context.getString(R.string.app_ver), Build.VERSION.SDK_INT), new HashMap<String, String>(), new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int statusCode, String apiResult) {
                HashMap<String, String> resultHashMap = JsonUtil.getMap(apiResult);
                if (resultHashMap.get("msg") != null) {
                    // The result is read only on the success text, and each array element
                    // overwrites the auth code, so the last element wins.
                    if (resultHashMap.get("msg").equals("成功")) {
                        try {
                            JSONArray resultJsonArray = new JSONArray(resultHashMap.get("result"));
                            for (int i = 0; i < resultJsonArray.length(); i++) {
                                JSONObject jsonObj = resultJsonArray.getJSONObject(i);
                                String auth_code = jsonObj .getString("auth_code");
                                ProfileStorageUtil.getInstance().setAuthCode(auth_code);
                                LogUtil.d(InstanceIDService.class, "addToken authCode:"+ (TextUtils.isEmpty(ProfileStorageUtil.getInstance().getAuthCode())?"null":"***"));
                                ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.NO);
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves the change flag unchanged, and so does an
                            // empty array.
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onConnectionError(int errorType, String message) {
            }
        }, ApiRequest.HttpConnectType.HTTP_GET, null);
    }

    /**
     * 更新Token
     * */
    public static void updateToken(final Context context){
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        LogUtil.d(InstanceIDService.class,"更新 Token");
        // The stored auth code is passed after the token, so this request assumes addToken has
        // already stored one.
        ApiRequest.connectionApi(context, String.format(ApiList.MODIFY_DEVICE_TOKEN,token,authCode, context.getString(R.string.app_ver), Build.VERSION.SDK_INT), new HashMap<String, String>(), new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int statusCode, String apiResult) {
                LogUtil.d(InstanceIDService.class,"updateToken onRequestResult"+" status:"+ statusCode +" requestResult:"+ apiResult);
                HashMap<String, String> resultHashMap = JsonUtil.getMap(apiResult);
                if (resultHashMap.get("msg") != null) {
                    if (resultHashMap.get("msg").equals("成功")) {
                        try {
                            JSONArray resultJsonArray = new JSONArray(resultHashMap.get("result"));
                            for (int i = 0; i < resultJsonArray.length(); i++) {
                                JSONObject jsonObj = resultJsonArray.getJSONObject(i);
                                boolean isSuccess = jsonObj.getBoolean("IsSuccess");
                                // A true IsSuccess clears the change flag, and a false one keeps
                                // it pending as YES.
                                if(isSuccess){
                                    ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.NO);
                                }else{
                                    ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.YES);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onConnectionError(int errorType, String message) {
            }
        }, ApiRequest.HttpConnectType.HTTP_GET, null);
    }

    /**
     * 此方法是在 App 於前景執行時，接收到 FCM 訊息會被呼叫。
     * App 處理 FCM 訊息的重要工作都會在這方法內完成。
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.i(MessagingService.class, "接收到訊息");
        // The notification payload takes precedence over the data map, and its sound may be null,
        // which sendNotification sends to the default channel.
        if (remoteMessage.getNotification() != null) {
            LogUtil.i(MessagingService.class, "處理訊息 Notification");
            LogUtil.i(MessagingService.class, "sound:" + remoteMessage.getNotification().getSound());
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),remoteMessage.getNotification().getSound());
        } else {
            LogUtil.i(MessagingService.class, "處理訊息 Data");
            Map<String, String> data = remoteMessage.getData();
            // The value "default" contains neither custom sound name, so it lands on the
            // CHANNEL_ID channel, the same as when the sound key is missing.
            String sound = "default";
            if (data.containsKey("sound")) {
                LogUtil.i(MessagingService.class, "sound:" + data.get("sound"));
                sound = data.get("sound");
            }
            // A missing title or body key yields null, and the notification is built with that
            // null text.
            sendNotification(data.get("title"), data.get("body"), sound);
        }
    }

    private void sendNotification(String title, String body,String sound) {
        Intent i = new Intent(this, MainActivity.class);
        LogUtil.i(MessagingService.class, "處理訊息 MainActivity");
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed so that it receives the intent.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 makes every notification share one PendingIntent, and FLAG_IMMUTABLE is
        // required for apps that target Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_IMMUTABLE |PendingIntent.FLAG_UPDATE_CURRENT);   //當 PendingIntent 已存在，則以新 Intent 的 extras 更新

        // The builder's own sound applies only below Android 8.0, because from 8.0 on the
        // channel's sound is played instead.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setTicker("桃園垃圾車 \n"+title)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.push_icon)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager
                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // For Android 8.0(O)+
        AudioAttributes atts = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM).build();
        // This is a substring match, so "custom_sound_1.wav" and "custom_sound_12" both take this
        // branch, which is checked before custom_sound_2.
        if(sound!=null && sound.contains("custom_sound_1")){
            // The resource URI combines the package name with the raw resource id of the bundled
            // sound.
            Uri customSound = Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.custom_sound_1);

            // Once a channel with this ID exists, later creation calls do not change its sound or
            // importance, so changing the sound needs a new channel ID.
            NotificationChannel mChannel = new NotificationChannel(
                    "custom_sound_1.wav", "Notify-2024-2", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Message");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            // The alarm-usage attributes are applied only to the two custom-sound channels.
            mChannel.setSound(customSound,atts);
            notificationBuilder.setChannelId("custom_sound_1.wav");

            // Creating the channel on every message keeps the settings from its first creation and
            // lets the notification post to it.
            notificationManager.createNotificationChannel(mChannel);
        }else if(sound!=null && sound.contains("custom_sound_2")){
            Uri customSound = Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.custom_sound_2);

            NotificationChannel mChannel = new NotificationChannel(
                    "custom_sound_2.wav", "Notify-2024-3", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Message");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(customSound, atts);
            notificationBuilder.setChannelId("custom_sound_2.wav");

            notificationManager.createNotificationChannel(mChannel);
        }
        else{
            // No sound is set on this channel, so it plays the system default notification sound.
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, "Notify", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Message");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            notificationBuilder.setChannelId(CHANNEL_ID);

            notificationManager.createNotificationChannel(mChannel);
        }
        // The fixed ID 0 makes each new notification replace the one shown before it rather than
        // stack beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
