/*
 * Keeps the Firebase device token in ProfileStorageUtil and reports it to the server. onNewToken
 * stores the token, marks it as changed and calls sendTokenToServer. sendTokenToServer registers
 * the token through addToken when no auth code is stored, and otherwise updates it through
 * updateToken. Both send an HTTP GET with the values formatted into the URL, and their callbacks
 * write back to the shared storage. addToken stores the auth code the server returns and clears
 * the change flag, while updateToken sets the flag from the server's IsSuccess value.
 */
package com.dratavia.lagi2.fcm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.api.ApiList;
import com.dratavia.lagi2.api.ApiRequest;
import com.dratavia.lagi2.utils.JsonUtil;
import com.dratavia.lagi2.utils.LogUtil;
import com.dratavia.lagi2.utils.ProfileStorageUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstanceIDService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes storage with this service's context before onNewToken's getInstance calls
        // read and write through it.
        ProfileStorageUtil.initialize(this);
    }

    @Override
    /**
     * 取得 Token 後寫入ProfileStorageUtil,並註冊上傳到server
     * */
    public void onNewToken(String s) {
        // The new token is stored first, so the reads below and the upload use it; the listener
        // below stores getToken's result again once that completes.
        ProfileStorageUtil.getInstance().setDeviceToken(s);
        // getToken completes asynchronously, so this listener usually runs after the reads and the
        // upload below, and a failed task leaves the value stored from s.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if(task.isSuccessful()){
                        String token = task.getResult();
                        ProfileStorageUtil.getInstance().setDeviceToken(token);
                    }
                });
        // This YES flag is cleared only by a successful addToken response or an updateToken
        // response whose IsSuccess is true.
        ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.YES);

        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        String tokenIsChange = ProfileStorageUtil.getInstance().getTokenIsChange();

        LogUtil.d(InstanceIDService.class, "onTokenRefresh Token:"+(TextUtils.isEmpty(token)==true?"null":token));
        // Only whether an auth code exists is logged, never its value, while the token itself is
        // printed.
        LogUtil.d(InstanceIDService.class, "onTokenRefresh authCode:"+(TextUtils.isEmpty(authCode)==true?"null":"***"));
        LogUtil.d(InstanceIDService.class, "onTokenRefresh tokenIsChange:"+(TextUtils.isEmpty(tokenIsChange)==true?"null":tokenIsChange));
        sendTokenToServer(this);
    }

    /**
     * 傳Token到Server
     * */
    public static void sendTokenToServer(final Context context) {

        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();

        LogUtil.d(InstanceIDService.class, "Token:"+token);
        LogUtil.d(InstanceIDService.class, "authCode:"+(TextUtils.isEmpty(authCode)==true?"null":"***"));

        // An empty or null token sends nothing, and the stored auth code alone decides between
        // registering and updating.
        if(!TextUtils.isEmpty(token)){
            if(TextUtils.isEmpty(authCode)){
                addToken(context);
            }else{
                updateToken(context);
            }
        }
    }

    public static void addToken(final Context context){
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        LogUtil.d(InstanceIDService.class,"註冊 Token");
        // The URL template is filled with the token, the app_ver string resource and the SDK level
        // (for example 33), and the request has an empty parameter map.
        ApiRequest.connectionApi(context, String.format(ApiList.APP_REGISTERED_SEREVICE,token, context.getString(R.string.app_ver), Build.VERSION.SDK_INT), new HashMap<String, String>(), new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int statusCode, String apiResult) {
                HashMap<String, String> resultHashMap = JsonUtil.getMap(apiResult);
                // Only when msg equals the success text is result parsed, so a missing msg,
                // another msg or a connection error leaves the auth code and the flag unchanged.
                if (resultHashMap.get("msg") != null) {
                    if (resultHashMap.get("msg").equals("成功")) {
                        try {
                            JSONArray resultJsonArray = new JSONArray(resultHashMap.get("result"));
                            // Each element overwrites the stored auth code, so with two elements
                            // the last one wins, and an empty array stores nothing and leaves the
                            // flag at YES.
                            for (int i = 0; i < resultJsonArray.length(); i++) {
                                JSONObject jsonObj = resultJsonArray.getJSONObject(i);
                                String auth_code = jsonObj .getString("auth_code");
                                ProfileStorageUtil.getInstance().setAuthCode(auth_code);
                                LogUtil.d(InstanceIDService.class, "addToken authCode:"+ (TextUtils.isEmpty(ProfileStorageUtil.getInstance().getAuthCode())?"null":"***"));
                                ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.NO);
                            }
                        } catch (JSONException e) {
                            // A malformed result or an element without auth_code ends the loop
                            // here, and any elements handled before it stay stored.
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

    public static void updateToken(final Context context){
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        LogUtil.d(InstanceIDService.class,"更新 Token");
        // This is the same request shape as addToken, except that the stored auth code follows the
        // token in the template arguments.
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
                                // A true result clears the change flag (NO), as addToken does, and a
                                // false one keeps it pending (YES).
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
}
