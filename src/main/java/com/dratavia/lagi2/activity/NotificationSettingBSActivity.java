/*
 * Shows a bottom-sheet form for one notification setting and sends the chosen values to a server
 * as a GET request. Starting values come from Intent extras when present, otherwise from the field
 * defaults. The fields hold the current choices: a minute count from the seek bar, one before_poi
 * option, five ext flags and a ring choice. Click listeners change those fields and repaint the
 * matching buttons. requestNotificationSetting reads the fields, builds the URL, and shows the
 * server's answer in a dialog whose confirm button returns RESULT_OK. bindView must run before
 * anything that paints the views.
 */
package com.dratavia.lagi2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.api.ApiRequest;
import com.dratavia.lagi2.utils.JsonUtil;
import com.dratavia.lagi2.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller receives RESULT_OK only after the user confirms the dialog shown for a response whose
 * msg is the success text. Every other exit finishes without calling setResult.
 */
public class NotificationSettingBSActivity extends FragmentActivity {

    /**
     * Only NOTIFICATION_SUBSCRIBE is compared in this class; any other mode value, including
     * NOTIFICATION_UPDATE, selects the update endpoint when the request is built.
     */
    public static final String NOTIFICATION_SUBSCRIBE = "NOTIFICATION_SUBSCRIBE";
    public static final String NOTIFICATION_UPDATE = "NOTIFICATION_UPDATE";

    /**
     * Kept so the bottom-sheet callback and the first-layout listener can drive the sheet state
     * set up in initBottomSheet.
     */
    private BottomSheetBehavior behavior;
    private TextView settingTimeText;
    private SeekBar  settingTimeSeekBar;

    private TextView settingStopNullBtn;
    private TextView settingStop3Btn;
    private TextView settingStop4Btn;
    private TextView settingStop5Btn;

    private TextView setDay1Btn;
    private TextView setDay2Btn;
    private TextView setDay4Btn;
    private TextView setDay5Btn;
    private TextView setDay6Btn;
    private TextView setRing1Btn;
    private TextView setRing2Btn;
    private TextView setRing3Btn;
    private TextView playRingText;
    private ImageView playRingBtn;
    private TextView submitBtn;
    private TextView cancelBtn;
    private ImageView closeBtn;

    /**
     * Minute value shown in settingTimeText and mirrored by the seek bar. The bar's listener
     * overwrites it whenever its progress changes.
     */
    private int before_min = 15;
    /**
     * Holds one of "0", "3", "4" or "5". setBeforeStop highlights the matching button; any other
     * value leaves all four buttons as the layout drew them.
     */
    private String before_poi = "0";
    /**
     * Digit string that is decoded into ext1..ext6 in initView and rebuilt from them on submit.
     * The default "12456" starts all five flags as true.
     */
    private String ext = "12456";
    /**
     * Each flag means its digit is present in ext. Day-button clicks flip them, and the string is
     * re-encoded only in requestNotificationSetting.
     */
    private boolean ext1 = true;
    private boolean ext2 = true;
    private boolean ext4 = true;
    private boolean ext5 = true;
    private boolean ext6 = true;
    /**
     * Holds "1", "2" or "3". It picks which ring button is highlighted and which sound the preview
     * plays.
     */
    private String ring = "1";

    /**
     * At most one preview player is referenced at a time. The previous one is released before a
     * new one is created, and the last one is released in onDestroy.
     */
    private MediaPlayer mp;

    /**
     * Taken from the Intent and placed into the request URL unchanged.
     */
    private String routing_id;
    private String poi_id;
    /**
     * Chooses between the subscribe and update endpoints in requestNotificationSetting. It may be
     * replaced by the Intent's "mode" extra.
     */
    private String mode = NOTIFICATION_SUBSCRIBE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initBottomSheet and initView look up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting_bs);

        setStatusBarAndTitleBarStyle();
        initBottomSheet();
        initView();
    }

    /**
     * Binds views and listeners first, then applies Intent values to the fields, then paints every
     * control from those fields.
     */
    private void initView() {

        bindView();

        // getStringExtra returns null for an absent key, so routing_id, poi_id and mode are
        // overwritten whenever any extras bundle exists. The optional keys below are read only
        // when present, so their defaults survive.
        if (getIntent().getExtras() != null) {
            routing_id = getIntent().getStringExtra("routing_id");
            poi_id = getIntent().getStringExtra("poi_id");
            mode = getIntent().getStringExtra("mode");
            if (getIntent().hasExtra("before_min")) {
                before_min = getIntent().getIntExtra("before_min", 15);
            }
            if (getIntent().hasExtra("before_poi")) {
                before_poi = getIntent().getStringExtra("before_poi");
            }
            if (getIntent().hasExtra("ext")) {
                ext = getIntent().getStringExtra("ext");
            }
            if (getIntent().hasExtra("ring")) {
                ring = getIntent().getStringExtra("ring");
            }
        }

        // setProgress clamps to the bar's range. When the progress actually changes, the listener
        // from bindView fires and writes the same text and before_min again.
        settingTimeText.setText(String.valueOf(before_min));
        settingTimeSeekBar.setProgress(before_min);
        setBeforeStop();

        // Order does not matter and only presence counts. For example, ext "541" gives ext1, ext4
        // and ext5 true and ext2 and ext6 false; a "3" in the string is ignored.
        ext1 = ext.contains("1");
        ext2 = ext.contains("2");
        ext4 = ext.contains("4");
        ext5 = ext.contains("5");
        ext6 = ext.contains("6");

        // Selected flags get a blue background with white text, and unselected ones a gray
        // background with blue text. The click listeners in bindView repeat the same pair.
        setDay1Btn.setBackgroundColor(ext1 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
        setDay1Btn.setTextColor(ext1 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        setDay2Btn.setBackgroundColor(ext2 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
        setDay2Btn.setTextColor(ext2 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        setDay4Btn.setBackgroundColor(ext4 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
        setDay4Btn.setTextColor(ext4 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        setDay5Btn.setBackgroundColor(ext5 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
        setDay5Btn.setTextColor(ext5 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        setDay6Btn.setBackgroundColor(ext6 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
        setDay6Btn.setTextColor(ext6 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));

        // Exactly one ring button is painted as selected. A ring value outside "1" to "3" matches
        // no case and leaves the layout's colours.
        switch (ring) {
            case "1":
                setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing1Btn.setTextColor(Color.WHITE);
                setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing2Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                break;
            case "2":
                setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing1Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing2Btn.setTextColor(Color.WHITE);
                setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                break;
            case "3":
                setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing1Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
                setRing2Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                setRing3Btn.setTextColor(Color.WHITE);
                break;
        }

    }

    /**
     * Repaints all four before_poi buttons so that only the one matching before_poi is
     * highlighted. The "0" button switches between a solid colour and a bordered drawable, while
     * the numbered buttons swap between the plain and selected circle drawables; text turns white
     * on the selected one.
     */
    private void setBeforeStop(){
        switch (before_poi) {
            case "0":
                settingStopNullBtn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop3Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop4Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop5Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStopNullBtn.setTextColor(Color.WHITE);
                settingStop3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop4Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop5Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                break;
            case "3":
                settingStopNullBtn.setBackgroundResource(R.drawable.bg_wite_btn_r0_blue_s1);
                settingStop3Btn.setBackgroundResource(R.drawable.bg_blue_select_circle);
                settingStop4Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop5Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStopNullBtn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop3Btn.setTextColor(Color.WHITE);
                settingStop4Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop5Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                break;
            case "4":
                settingStopNullBtn.setBackgroundResource(R.drawable.bg_wite_btn_r0_blue_s1);
                settingStop3Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop4Btn.setBackgroundResource(R.drawable.bg_blue_select_circle);
                settingStop5Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStopNullBtn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop4Btn.setTextColor(Color.WHITE);
                settingStop5Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                break;
            case "5":
                settingStopNullBtn.setBackgroundResource(R.drawable.bg_wite_btn_r0_blue_s1);
                settingStop3Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop4Btn.setBackgroundResource(R.drawable.bg_blue_circle);
                settingStop5Btn.setBackgroundResource(R.drawable.bg_blue_select_circle);
                settingStopNullBtn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop4Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
                settingStop5Btn.setTextColor(Color.WHITE);
                break;
        }
    }
    /**
     * Looks up every view and attaches listeners that write straight into the selection fields. It
     * must run before initView paints the controls, since those calls would fail on unbound views.
     */
    private void bindView() {
        settingTimeText = findViewById(R.id.settingTimeText);
        settingTimeSeekBar = findViewById(R.id.settingTimeSeekBar);
        settingStopNullBtn = findViewById(R.id.settingStopNullBtn);
        settingStop3Btn = findViewById(R.id.settingStop3Btn);
        settingStop4Btn =findViewById(R.id.settingStop4Btn);
        settingStop5Btn =findViewById(R.id.settingStop5Btn);
        setDay1Btn = findViewById(R.id.setDay1Btn);
        setDay2Btn = findViewById(R.id.setDay2Btn);
        setDay4Btn = findViewById(R.id.setDay4Btn);
        setDay5Btn = findViewById(R.id.setDay5Btn);
        setDay6Btn = findViewById(R.id.setDay6Btn);
        setRing1Btn = findViewById(R.id.setRing1Btn);
        setRing2Btn = findViewById(R.id.setRing2Btn);
        setRing3Btn = findViewById(R.id.setRing3Btn);
        playRingText = findViewById(R.id.playRingText);
        playRingBtn = findViewById(R.id.playRingBtn);
        submitBtn = findViewById(R.id.submitBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        closeBtn = findViewById(R.id.closeBtn);
        // Updates before_min and the label on every progress change, whether from the user or from
        // setProgress, so the submitted value always equals the bar's position.
        settingTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingTimeText.setText(String.valueOf(progress));
                before_min = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


        });
        // Each before_poi button stores its own value and lets setBeforeStop repaint the whole
        // group, keeping a single selection.
        settingStopNullBtn.setOnClickListener(v -> {
            before_poi = "0";
            setBeforeStop();
        });
        settingStop3Btn.setOnClickListener(v -> {
            before_poi = "3";
            setBeforeStop();
        });
        settingStop4Btn.setOnClickListener(v -> {
            before_poi = "4";
            setBeforeStop();
        });
        settingStop5Btn.setOnClickListener(v -> {
            before_poi = "5";
            setBeforeStop();
        });
        // Each day button flips its own flag and repaints only itself. Toggling all five off is
        // allowed and later encodes ext as an empty string.
        setDay1Btn.setOnClickListener(v -> {
            ext1 = !ext1;
            setDay1Btn.setBackgroundColor(ext1 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
            setDay1Btn.setTextColor(ext1 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        setDay2Btn.setOnClickListener(v -> {
            ext2 = !ext2;
            setDay2Btn.setBackgroundColor(ext2 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
            setDay2Btn.setTextColor(ext2 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        setDay4Btn.setOnClickListener(v -> {
            ext4 = !ext4;
            setDay4Btn.setBackgroundColor(ext4 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
            setDay4Btn.setTextColor(ext4 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        setDay5Btn.setOnClickListener(v -> {
            ext5 = !ext5;
            setDay5Btn.setBackgroundColor(ext5 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
            setDay5Btn.setTextColor(ext5 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        setDay6Btn.setOnClickListener(v -> {
            ext6 = !ext6;
            setDay6Btn.setBackgroundColor(ext6 ? getResources().getColor(R.color.favoriteNotificationBlue,null) : getResources().getColor(R.color.favoriteNotificationGray,null));
            setDay6Btn.setTextColor(ext6 ? Color.WHITE:getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        // A running preview is stopped only when the ring actually changes, so tapping the
        // already-selected ring keeps it playing. The stopped player is not released here; the
        // next preview or onDestroy releases it.
        setRing1Btn.setOnClickListener(v -> {
            if (mp!=null && mp.isPlaying() && !ring.equals("1")) {
                mp.stop();
                playRingText.setText("已關閉播放");
                playRingBtn.setImageResource(R.drawable.ring_sound_off);
            }
            ring = "1";
            setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing1Btn.setTextColor(Color.WHITE);
            setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing2Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        // Same flow as the ring 1 button, for ring "2".
        setRing2Btn.setOnClickListener(v -> {
            if (mp!=null && mp.isPlaying() && !ring.equals("2")) {
                mp.stop();
                playRingText.setText("已關閉播放");
                playRingBtn.setImageResource(R.drawable.ring_sound_off);
            }
            ring = "2";
            setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing1Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing2Btn.setTextColor(Color.WHITE);
            setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing3Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
        });
        // Same flow as the ring 1 button, for ring "3".
        setRing3Btn.setOnClickListener(v -> {
            if (mp!=null && mp.isPlaying() && !ring.equals("3")) {
                mp.stop();
                playRingText.setText("已關閉播放");
                playRingBtn.setImageResource(R.drawable.ring_sound_off);
            }
            ring = "3";
            setRing1Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing1Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing2Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationGray,null));
            setRing2Btn.setTextColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing3Btn.setBackgroundColor(getResources().getColor(R.color.favoriteNotificationBlue,null));
            setRing3Btn.setTextColor(Color.WHITE);
        });
        // Toggles the preview. If a player is playing it is stopped and the icon shows off.
        // Otherwise any earlier player, playing or not, is released, and a fresh one is created
        // for the current ring and started.
        playRingBtn.setOnClickListener(v -> {
            if (mp!=null && mp.isPlaying()) {
                mp.stop();
                playRingText.setText("已關閉播放");
                playRingBtn.setImageResource(R.drawable.ring_sound_off);
            } else {
                playRingText.setText("播放中");
                playRingBtn.setImageResource(R.drawable.ring_sound_play);
                if (mp != null) {
                    // Releasing here also covers players stopped by a ring switch or finished on
                    // their own, since none of them is released anywhere else.
                    mp.release(); // the previous preview's player
                    mp = null;
                }

                if(ring.equals("1")) {
                    // Ring "1" previews the system default notification sound. Rings "2" and "3"
                    // preview raw resources of this app, addressed through an android.resource URI
                    // built from the package name and resource id.
                    Uri ringSound1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mp = MediaPlayer.create(getApplicationContext(), ringSound1);
                    // After playback ends, isPlaying becomes false, so resetting the label and
                    // icon keeps them consistent with the next tap, which will start a new
                    // preview.
                    mp.setOnCompletionListener(mp -> {
                        playRingText.setText("已關閉播放");
                        playRingBtn.setImageResource(R.drawable.ring_sound_off);
                    });
                    mp.start();
                } else if (ring.equals("2")) {
                    Uri ringSound2 = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.custom_sound_1);
                    mp = MediaPlayer.create(getApplicationContext(), ringSound2);
                    mp.setOnCompletionListener(mp -> {
                        playRingText.setText("已關閉播放");
                        playRingBtn.setImageResource(R.drawable.ring_sound_off);
                    });
                    mp.start();
                } else if (ring.equals("3")) {
                    Uri ringSound3 = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.custom_sound_2);
                    mp = MediaPlayer.create(getApplicationContext(), ringSound3);
                    mp.setOnCompletionListener(mp -> {
                        playRingText.setText("已關閉播放");
                        playRingBtn.setImageResource(R.drawable.ring_sound_off);
                    });
                    mp.start();
                }
            }
        });
        // The request is asynchronous; the activity stays open until the user confirms the result
        // dialog.
        submitBtn.setOnClickListener(v -> {
            requestNotificationSetting();
        });

        // Finishing without setResult leaves the caller with the default cancelled result.
        cancelBtn.setOnClickListener(v -> {
            finish();
        });
        closeBtn.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Builds the request from the current field values and shows the server's answer. The auth
     * code comes from the "authCode" preferences file and is empty when nothing is stored. ext is
     * rebuilt in the fixed order 1,2,4,5,6; for example, only ext1, ext4 and ext6 true gives
     * "146".
     */
    private void requestNotificationSetting() {
        SharedPreferences sh = getSharedPreferences("authCode", Context.MODE_PRIVATE);
        String authCode = sh.getString("authCode", "");
        ext = "";
        ext += ext1? "1" : "";
        ext += ext2? "2" : "";
        ext += ext4? "4" : "";
        ext += ext5? "5" : "";
        ext += ext6? "6" : "";
        String urlPath;
        // The same parameters go to either endpoint; only the path resource differs between
        // subscribe and update.
        if (mode.equals(NOTIFICATION_SUBSCRIBE)) {
            // Values are appended to the query as they are, so a null routing_id or poi_id appears
            // in the URL as the text "null".
            urlPath = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribe)
                    + "&auth_code=" + authCode
                    + "&routing_id=" + routing_id
                    + "&poi_id=" + poi_id
                    + "&before_min=" + before_min
                    + "&before_poi=" + before_poi
                    + "&ext=" + ext
                    + "&ring=" + ring;
        } else {
            urlPath = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribeUpdate)
                    + "&auth_code=" + authCode
                    + "&routing_id=" + routing_id
                    + "&poi_id=" + poi_id
                    + "&before_min=" + before_min
                    + "&before_poi=" + before_poi
                    + "&ext=" + ext
                    + "&ring=" + ring;
        }

        // Sent as a GET with an empty parameter map, because every value already sits in urlPath.
        ApiRequest.connectionApi(this
                , urlPath
                , new HashMap<>()
                , new ApiRequest.Callback() {

                    @Override
                    public void onRequestResult(int requestCode, String resultString) {
                        LogUtil.i("requestResult", resultString);
                        // The response is turned into a string map. Nothing happens unless its
                        // "msg" entry equals the success text.
                        HashMap<String, String> hashMap = JsonUtil.getMap(resultString);
                        if (hashMap.get("msg") != null && hashMap.get("msg").equals("成功")) {
                            JSONObject jsonObject = null;
                            JSONArray jsonArray;
                            try {
                                // The "result" entry is parsed as a JSON array. Only its first
                                // object is read, and an empty array shows no dialog.
                                jsonArray = new JSONArray(hashMap.get("result"));
                                if (jsonArray.length() > 0) {
                                    jsonObject = jsonArray.getJSONObject(0);
                                    String status = jsonObject.optString("status","");
                                    String info = jsonObject.optString("info","");
                                    String text = "";
                                    // A non-empty status maps to text: "1" gives the subscribed
                                    // message, "2" the over-limit message, and any other value the
                                    // failure message. An empty or missing status shows the
                                    // server's info text instead.
                                    if (!status.isEmpty()) {
                                        if (status.equals("1"))
                                            text = "訂閱成功";
                                        else if (status.equals("2"))
                                            text = "超過通知上限3筆，若要申請新通知，請刪除通知再新增！";
                                        else
                                            text = "訂閱失敗";
                                    } else 
                                        text = info;

                                    AlertDialog.Builder alertMsg = new AlertDialog.Builder(NotificationSettingBSActivity.this);
                                    alertMsg.setTitle("提醒您");
                                    alertMsg.setMessage(text);
                                    // Confirming returns RESULT_OK whatever text was shown,
                                    // including the over-limit and failure messages.
                                    alertMsg.setPositiveButton("確定", (dialog, which) -> {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    });
                                    alertMsg.show();
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                    @Override
                    public void onConnectionError(int requestCode, String message) {
                    }
                }, ApiRequest.HttpConnectType.HTTP_GET, null);
    }

    /**
     * Sets the peek height to 0, so the collapsed sheet is not visible. Expansion is postponed
     * until the first global layout, when the sheet has been measured. The state callback finishes
     * the activity once the sheet is hidden or collapsed, so dragging it down closes the screen.
     */
    private void initBottomSheet() {
        LinearLayout layoutBottomSheet = findViewById(R.id.bottomSheet);
        behavior = BottomSheetBehavior.from(layoutBottomSheet);

        // 開啟
        behavior.setPeekHeight(0);
        ViewTreeObserver vto = layoutBottomSheet.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the expansion happen a single time, so later
                // layouts do not reopen a sheet the user is dragging shut.
                layoutBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // 關閉
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Both states are treated as closed because, with a peek height of 0, collapsed
                // and hidden look the same.
                if (newState == BottomSheetBehavior.STATE_HIDDEN
                        || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    finish();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Gives the window a light status bar with dark icons, drawn by the window itself.
     */
    private void setStatusBarAndTitleBarStyle() {
        //Set Status Bar Style
        Window window = getWindow();

        //Clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //Use dark status bar icons and let the window draw the system bar backgrounds
        View decorView = window.getDecorView();
        // The new flag is ORed in so the visibility flags already set on the decor view are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The window must draw the system bar backgrounds for the light status bar appearance to
        // take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Releases the last preview player so its native resources do not outlive the activity; the
     * other players were already released on later preview taps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) mp.release();
    }
}
