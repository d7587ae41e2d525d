/*
 * Runs the startup screen: it checks connectivity, registers or refreshes the device's push token
 * with the server, downloads guide pages into a swipeable pager with dot indicators, asks for
 * notification permission, creates notification channels and checks for a newer app version.
 * Network work runs on background threads or through ApiRequest callbacks. The guide thread hands
 * its result to handlerGuide through the guideList field, and the token calls share state through
 * ProfileStorageUtil, which onCreate initializes before any of them run. A successful updateToken
 * also starts checkPushMsgList, which may turn off the intro flag in preferences.
 */
package com.dratavia.lagi2.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dratavia.lagi2.BuildConfig;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.api.ApiList;
import com.dratavia.lagi2.api.ApiRequest;
import com.dratavia.lagi2.fcm.InstanceIDService;
import com.dratavia.lagi2.utils.DialogUtil;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.JsonUtil;
import com.dratavia.lagi2.utils.LogUtil;
import com.dratavia.lagi2.utils.ProfileStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WelcomePage extends BaseKTActivity {

    private ImageView imageView;
    /**
     * Starts with room for 3, but handlerGuide replaces it with one dot per guide page;
     * onPageSelected indexes it by page position.
     */
    private ImageView[] tips = new ImageView[3];
    private ViewGroup group;
    /**
     * Holds one inflated view per guide record, built in handlerGuide; its size also bounds the
     * dot loop in onPageSelected.
     */
    private ArrayList<View> pageview;

    private ViewPager viewPager;
    /**
     * Written by the guide thread and read by handlerGuide on the main thread after the message is
     * sent; getGuide returns a list, empty on failure, rather than null.
     */
    private List<Map<String, String>> guideList;
    private View view1;
    private Button closeBtn;
    private Button closeXBtn;
    /**
     * 用来显示没有网路时，警告视窗
     */
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_second);
        // Runs before every ProfileStorageUtil.getInstance() call below, including those on the
        // background threads.
        ProfileStorageUtil.initialize(this);

        // 建立网路警告视窗
        dialogUtil = new DialogUtil();
        // 检查网路状态
        checkNetwork();

        //此处获取token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // The listener is delivered on the main thread after onCreate returns, so the
                    // token read at 223 is the one stored on an earlier launch. A first launch
                    // finds it empty and skips the server call. A failed task leaves the stored
                    // token unchanged.
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        ProfileStorageUtil.getInstance().setDeviceToken(token);
                    }
                });

        String refreshedToken = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        String tokenIsChange = ProfileStorageUtil.getInstance().getTokenIsChange();
        // The token and auth code are logged only as present (masked as ***) or null;
        // tokenIsChange is logged as its value.
        LogUtil.d(InstanceIDService.class, "onTokenRefresh Token:" + (TextUtils.isEmpty(refreshedToken) ? "null" : "***"));
        LogUtil.d(InstanceIDService.class, "onTokenRefresh authCode:" + (TextUtils.isEmpty(authCode) ? "null" : "***"));
        LogUtil.d(InstanceIDService.class, "onTokenRefresh tokenIsChange:" + (TextUtils.isEmpty(tokenIsChange) ? "null" : tokenIsChange));
        // Send the FCM registration token to the app server.
        new Thread() {
            public void run() {
                try {

                    // No stored token means no call. A token without an auth code is registered
                    // through addToken, which stores the auth code the server returns; once an
                    // auth code exists, later launches call updateToken instead.
                    if (!TextUtils.isEmpty(refreshedToken)) {
                        if (TextUtils.isEmpty(authCode)) {
                            addToken(getApplicationContext());
                        } else {
                            updateToken(getApplicationContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Starts the guide download; the pager stays empty until handlerGuide fills it.
        guideInit();
        closeBtn = (Button) findViewById(R.id.close_btn);
        closeXBtn = (Button) findViewById(R.id.close_x_btn);
        // Both buttons share one listener, so they behave the same.
        closeBtn.setOnClickListener(closeClick);
        closeXBtn.setOnClickListener(closeClick);
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This returns false both before the first request and after the user chose not to be
            // asked again, and true after a single denial, so the request is made only in the
            // first two cases.
            if (!this.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                getNotificationPermission();
            }
        }


        //註冊頻道
        regChannel();
        //檢查版本
        checkAPPVersion();

    }

    /**
     * Creates three high-importance channels: two that play a bundled raw sound with alarm usage,
     * and one, id lagi2, with the default sound. Creating a channel whose id already exists does
     * not change its sound, so a different sound needs a new channel id.
     */
    private void regChannel() {

        AudioAttributes att = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds an android.resource URI from the package name and the raw resource id, the form
        // setSound accepts for a sound bundled with the app.
        Uri path1 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.custom_sound_1);
        NotificationChannel mChannel1 = new NotificationChannel("custom_sound_1.wav", "Notify-2024-2", NotificationManager.IMPORTANCE_HIGH);
        mChannel1.setDescription("Message");
        mChannel1.enableLights(true);
        mChannel1.enableVibration(true);
        mChannel1.setSound(path1, att);

        notificationManager.createNotificationChannel(mChannel1);

        Uri path2 = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.custom_sound_2);
        NotificationChannel mChannel2 = new NotificationChannel("custom_sound_2.wav", "Notify-2024-3", NotificationManager.IMPORTANCE_HIGH);
        mChannel2.setDescription("Message");
        mChannel2.enableLights(true);
        mChannel2.enableVibration(true);
        mChannel2.setSound(path2, att);

        notificationManager.createNotificationChannel(mChannel2);

        String id = "lagi2"; //channel_id
        String name = "Notify"; //channel_name
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription("Message");
        mChannel.enableLights(true);
        mChannel.enableVibration(true);

        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Registers the stored token with the server, sending the token, the app_ver string resource
     * and the SDK level. On a msg of 成功 it reads result as a JSON array, stores each element's
     * auth_code (with several elements the last one wins) and marks the token as unchanged. Any
     * other msg, a parse error or a connection error stores nothing, so the next launch tries
     * addToken again.
     */
    public static void addToken(Context context) {
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        LogUtil.d(InstanceIDService.class, "註冊 Token");
        String appver = context.getString(R.string.app_ver);
        int sdkInt = Build.VERSION.SDK_INT;
        HashMap<String, String> data = new HashMap<>();
        // The arguments are filled in the order token, app version, SDK level, so the placeholders
        // in the pattern must follow that order.
        String url = String.format(ApiList.APP_REGISTERED_SEREVICE, token, appver, sdkInt);

        ApiRequest.connectionApi(context, url, data, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int requestCode, String result) {
                HashMap<String, String> map = JsonUtil.getMap(result);
                if (map.get("msg") != null) {
                    if (map.get("msg").equals("成功")) {//成功
                        JSONArray object = null;
                        try {
                            object = new JSONArray(map.get("result"));
                            for (int i = 0; i < object.length(); i++) {
                                String authCode = object.getJSONObject(i).getString("auth_code");
                                ProfileStorageUtil.getInstance().setAuthCode(authCode);
                                LogUtil.d(InstanceIDService.class, "addToken authCode:" + (TextUtils.isEmpty(ProfileStorageUtil.getInstance().getAuthCode()) ? "null" : "***"));
                                ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.NO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onConnectionError(int requestCode, String error) {
            }
        }, ApiRequest.HttpConnectType.HTTP_GET, null);
    }

    /**
     * Asks the server whether this VERSION_NAME is outdated, sending os_code=A. Only the first
     * element of the result array is read. A result field of "1" means an update exists; any other
     * value, or a missing field, means there is none.
     */
    private void checkAPPVersion() {//檢查版本
        HashMap<String, String> data = new HashMap<>();
        ApiRequest.connectionApi(this, getString(R.string.webview_url) + getString(R.string.lagifAppVersionQuery) + "&os_code=A&app_version=" + BuildConfig.VERSION_NAME, data, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int requestCode, String result) {

                LogUtil.d(InstanceIDService.class, "checkAPPVersion onRequestResult status:" + requestCode + " requestResult:" + result);
                HashMap<String, String> map = JsonUtil.getMap(result);
                if (map.get("msg") != null) {
                    if (map.get("msg").equals("成功")) {//成功
                        JSONArray object = null;
                        try {
                            object = new JSONArray(map.get("result"));
                            if (object.length() > 0) {
                                JSONObject jsonObject = object.getJSONObject(0);
                                // A missing update_link falls back to the store listing given as
                                // the default.
                                boolean hasUpdate = "1".equals(jsonObject.optString("result", ""));
                                String update_link = jsonObject.optString("update_link", "https://play.google.com/store/apps/details?id=com.dratavia.lagi2&hl=zh_TW");
                                // The reply can arrive after the user has left this screen, and a
                                // dialog cannot be shown on an activity that is finishing.
                                if (hasUpdate && !isFinishing()) {
                                    //有更新版本
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomePage.this);
                                    dialog.setTitle("更新提醒");
                                    dialog.setMessage("「桃園垃圾車APP」已有新版，請立即進行版本更新以利操作，感謝您的配合。");
                                    // Opens update_link with ACTION_VIEW, so whichever installed
                                    // app handles that link receives it.
                                    dialog.setPositiveButton("前往更新", (dialog1, which) -> {
                                        Intent updateIntent = new Intent();
                                        updateIntent.setAction(Intent.ACTION_VIEW);
                                        updateIntent.setData(Uri.parse(update_link));
                                        WelcomePage.this.startActivity(updateIntent);
                                    });
                                    // Close only dismisses the dialog and stores nothing, so the
                                    // prompt comes back on the next launch, since onCreate runs
                                    // the check every time.
                                    dialog.setNegativeButton("關閉", (dialog12, which) -> {
                                    });

                                    dialog.show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onConnectionError(int requestCode, String error) {

            }
        }, ApiRequest.HttpConnectType.HTTP_GET, null);


    }

    /**
     * Request code 111 identifies this request in the permission result callback. The method
     * repeats the caller's SDK check so it can be called on its own; any exception is ignored.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 111);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the current token and the stored auth code, with BuildConfig.VERSION_NAME (addToken
     * sends the app_ver resource instead) and the SDK level. On a msg of 成功 it sets tokenIsChange
     * from each element's IsSuccess, so the last element decides: true stores NO, false stores
     * YES. A missing IsSuccess throws a JSONException, which is caught and leaves the flag as it
     * was.
     */
    public void updateToken(Context context) {
        String token = ProfileStorageUtil.getInstance().getDeviceToken();
        String authCode = ProfileStorageUtil.getInstance().getAuthCode();
        String appver = BuildConfig.VERSION_NAME;
        int sdkInt = Build.VERSION.SDK_INT;
        LogUtil.d(InstanceIDService.class, "更新 Token");
        HashMap<String, String> data = new HashMap<>();
        String url = String.format(ApiList.MODIFY_DEVICE_TOKEN, token, authCode, appver, sdkInt);

        ApiRequest.connectionApi(context, url, data, new ApiRequest.Callback() {
            @Override
            public void onRequestResult(int requestCode, String result) {
                LogUtil.d(InstanceIDService.class, "updateToken onRequestResult status:" + requestCode + " requestResult:" + result);
                HashMap<String, String> map = JsonUtil.getMap(result);
                if (map.get("msg") != null) {
                    if (map.get("msg").equals("成功")) {//成功
                        JSONArray object = null;
                        try {
                            // Runs before the result is parsed, so the subscription check starts
                            // even when the result array is malformed.
                            checkPushMsgList(authCode);
                            object = new JSONArray(map.get("result"));
                            for (int i = 0; i < object.length(); i++) {
                                boolean isSuccess = object.getJSONObject(i).getBoolean("IsSuccess");
                                if (isSuccess) {//更新成功
                                    ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.NO);
                                } else {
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
            public void onConnectionError(int requestCode, String error) {
            }
        }, ApiRequest.HttpConnectType.HTTP_GET, null);
    }


    /**
     * Opens the warning dialog when there is no active network, or when the active one is not
     * connected or not available; otherwise it does nothing. The check runs once, from onCreate.
     */
    private void checkNetwork() {
        // 建立ConnectivityManager物件
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 取得目前網路狀態
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // 判斷目前有無網路
        if (info != null && info.isConnected())
            if (info.isAvailable()) {
            } else {// 沒有網路
                // 開啟警告視窗
                dialogUtil.openDialog(this);
            }
        else
            // 沒有網路
            // 開啟警告視窗
            dialogUtil.openDialog(this);
    }

    /**
     * finish() does not stop this method, so MainActivity is still started. Because this screen is
     * finished, going back from MainActivity does not return here.
     */
    View.OnClickListener closeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            WelcomePage.this.finish();

            Intent intent = new Intent();
            intent.setClass(WelcomePage.this, MainActivity.class);
            WelcomePage.this.startActivity(intent);
        }
    };

    /**
     * Fetches guide records on a new thread because getGuide does network I/O, which Android does
     * not allow on the main thread. The message is sent after every fetch, failed or not, so
     * handlerGuide runs each time.
     */
    public void guideInit() {
        new Thread() {
            public void run() {
                try {
                    String url = getString(R.string.api_url) + getString(R.string.lagifGuide);
                    guideList = getGuide(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerGuide.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created on the main thread while the activity is constructed, so its messages are handled on
     * the main thread, where views may be changed. With an empty guideList it only creates an
     * empty pageview and leaves the pager and the dots untouched.
     */
    private Handler handlerGuide = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            pageview = new ArrayList<View>();
            if (guideList.size() > 0) {
                viewPager = (ViewPager) findViewById(R.id.viewPager);

                for (int i = 0; i < guideList.size(); i++) {

                    view1 = getLayoutInflater().inflate(R.layout.cover, null);
                    ((TextView) view1.findViewById(R.id.textTitle)).setText(guideList.get(i).get("title"));
                    ((TextView) view1.findViewById(R.id.textInfo)).setText(guideList.get(i).get("content"));

                    // For the record titled 清運狀況 the image shows the collection status: "0" gives
                    // no_clean, "2" gives clean_changetime and any other value gives clean.
                    // getGuide always fills all four keys, so these lookups do not return null.
                    if (guideList.get(i).get("title").equals("清運狀況")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        if (guideList.get(i).get("status").equals("0"))
                            image1.setImageResource(R.drawable.no_clean);
                        else if (guideList.get(i).get("status").equals("2"))
                            image1.setImageResource(R.drawable.clean_changetime);
                        else
                            image1.setImageResource(R.drawable.clean);
                    }
                    // img_url names a bundled drawable from page_01 to page_05. This check runs
                    // after the status check, so a match replaces the status image; any other
                    // value leaves the image as it was.
                    if (guideList.get(i).get("img_url").equals("page_01")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        image1.setImageResource(R.drawable.page_01);
                    } else if (guideList.get(i).get("img_url").equals("page_02")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        image1.setImageResource(R.drawable.page_02);
                    } else if (guideList.get(i).get("img_url").equals("page_03")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        image1.setImageResource(R.drawable.page_03);
                    } else if (guideList.get(i).get("img_url").equals("page_04")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        image1.setImageResource(R.drawable.page_04);
                    } else if (guideList.get(i).get("img_url").equals("page_05")) {
                        ImageView image1 = (ImageView) view1.findViewById(R.id.cover);
                        image1.setImageResource(R.drawable.page_05);
                    }

                    pageview.add(view1);
                }


                group = (ViewGroup) findViewById(R.id.viewGroup);
                // Clears old dots so that loading the guide again does not add a second row.
                group.removeAllViews();
                // 創建imageview數組
                tips = new ImageView[pageview.size()];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels: 5 on each side of every dot.
                layoutParams.setMargins(5, 0, 5, 0);

                for (int i = 0; i < pageview.size(); i++) {

                    imageView = new ImageView(WelcomePage.this);

                    tips[i] = imageView;
                    // The first dot starts selected because the pager opens on page 0.
                    if (i == 0) {
                        tips[i].setBackgroundResource(R.drawable.selected_dot);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.default_dot);
                    }

                    group.addView(tips[i], layoutParams);
                }

                viewPager.setAdapter(new MypagerAdapter(pageview));
                viewPager.addOnPageChangeListener(new GuidePageChangeListener());
            }
        }

    };

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Highlights the dot at the new position and resets every other dot. tips and pageview
         * have the same length, so position is always a valid index.
         */
        public void onPageSelected(int position) {
            tips[position].setBackgroundResource(R.drawable.selected_dot);
            for (int i = 0; i < pageview.size(); i++) {
                if (position != i) {
                    tips[i].setBackgroundResource(R.drawable.default_dot);
                }
            }
        }

    }

    /**
     * Downloads the guide with Jsoup, which parses the reply as HTML. It takes the text between
     * <body> and </body> and reads it as a JSON object whose result array holds records with
     * title, content, status and img_url strings, and turns each record into a map with those four
     * keys. Any failure, including a missing key in a later record, ends the loop and returns the
     * records parsed so far, which may be none.
     */
    public List<Map<String, String>> getGuide(String Url) {

        String tmpstr = "";

        Log.d("JSON-getGuide", Url);

        List<Map<String, String>> data1 = new ArrayList<Map<String, String>>();
        try {
            Document document = Jsoup.connect(Url).get();
            // Re-serializing the parsed page places a bare JSON reply inside html and body tags
            // with added line breaks, so the body is cut out and trimmed before parsing.
            String dataStr = document.toString();
            tmpstr = parserSubString(dataStr, "<body>", "</body>");//去頭去尾
            tmpstr = tmpstr.trim();

            JSONObject json = new JSONObject(tmpstr);
            JSONArray jsonArray = json.getJSONArray("result");

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);

                String title = rec.getString("title");
                String content = rec.getString("content");
                String status = rec.getString("status");
                String img_url = rec.getString("img_url");

                Map<String, String> item = new HashMap<String, String>();
                item.put("title", title);
                item.put("content", content);
                item.put("status", status);
                item.put("img_url", img_url);

                data1.add(item);

            }

        } catch (Exception e) {
            e.printStackTrace();
            return data1;
        }

        return data1;
    }

    /**
     * Returns the text between the first begin tag and the first end tag. For "a<body>X</body>"
     * the begin tag is at 1 and the end tag at 8, so the result is substring(7, 8), which is "X".
     * With no begin tag, or with the end tag not after it, the result is an empty string, which
     * makes the JSON parse in getGuide fail and leaves the guide empty.
     */
    String parserSubString(String aInputStr, String aTagBodyBegin, String aTagBodyEnd) {
        int posBodyBegin = aInputStr.indexOf(aTagBodyBegin);
        int posBodyEnd = aInputStr.indexOf(aTagBodyEnd);
        if (posBodyEnd > posBodyBegin && posBodyBegin >= 0) { //There is an begin-position.
            return aInputStr.substring(posBodyBegin + aTagBodyBegin.length(), posBodyEnd);
        } else {
            return ""; //no body
        }
    }

    //查詢推播訂閱清單，已有訂閱則不再顯示介紹
    private void checkPushMsgList(String authCode) {
        // showIntro defaults to true, and this method only ever sets it to false, so once a
        // subscription has been found the check is skipped on every later call.
        final SharedPreferences favPref = getSharedPreferences("myFavorite", MODE_PRIVATE);
        boolean show = favPref.getBoolean("showIntro", true);
        if (!show) return;

        final JSONdataUtil jSONdataUtil = new JSONdataUtil();
        // The query is network I/O, so it runs on its own thread. Any exception is ignored and
        // leaves the flag unchanged.
        new Thread() {
            public void run() {
                try {
                    String url = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribeQuery) + "&auth_code=" + authCode;
                    List<Map<String, String>> pushMsgList = jSONdataUtil.getPushMsgSubscribe(url);
                    // A null or empty list keeps showIntro true, so the next successful
                    // updateToken checks again.
                    if (pushMsgList != null && !pushMsgList.isEmpty()) {
                        SharedPreferences.Editor editor = favPref.edit();
                        editor.putBoolean("showIntro", false);
                        editor.apply(); //commit()是同步; apply()是非同步

                    }

                } catch (Exception e) {
                }
            }
        }.start();
    }

}
