/*
 * The main screen: a FragmentTabHost with five tabs, starting on the favorite tab when stored
 * favorites exist and on the realtime tab otherwise. A step-numbered intro overlay runs on top of
 * the realtime tab. Its buttons move it between steps, and RealtimeFragment takes over at step 3
 * and is expected to call back into showIntroStep7. The "myFavorite" preferences hold the favorite
 * route lists and the showIntro flag, which both checkMyFavoriteInfo and introEnd clear. onCreate
 * also asks for location permission through a dialog and a launcher, starts an in-app review
 * request, and puts a confirmation dialog on the back button.
 */
package com.dratavia.lagi2.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.fragment.FavoriteFragment;
import com.dratavia.lagi2.fragment.NewsFragment;
import com.dratavia.lagi2.fragment.OtherMenuFragment;
import com.dratavia.lagi2.fragment.RealtimeFragment;
import com.dratavia.lagi2.fragment.RouteTraceFragment;
import com.dratavia.lagi2.utils.DialogUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class MainActivity extends BaseKTActivity {
    private FragmentTabHost tabHost;
    private DialogUtil dialogUtil;
    /**
     * handlerClean calls length() on this, so it must be set before a message reaches that
     * handler.
     */
    private String cleanStatus;
    private RealtimeFragment realtimeFragment;
    /**
     * The "myFavorite" preferences. checkMyFavoriteInfo opens them during onCreate, so later code
     * such as startIntro reads them without a null check.
     */
    private SharedPreferences preference;
    /**
     * isInIntro stops startIntro from restarting a running intro. introStep records the current
     * step; the values set in this class are 1, 2, 3 and 7 to 10.
     */
    public boolean isInIntro = false;
    public int introStep = 0;
    private View introBg, introLayout;
    private Button intro1StartBtn, intro1SkipBtn, intro2StartBtn, intro2SkipBtn, intro7StartBtn, intro7SkipBtn,
            intro8StartBtn, intro8SkipBtn, intro9StartBtn, intro9SkipBtn, intro10CloseBtn;
    private Group intro1Group, intro2Group, intro7Group, intro8Group, intro9Group, intro10Group;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity is started. A denial does nothing. A grant finds the realtime fragment and
     * refreshes its location, and any exception from that refresh is swallowed.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestPermission(),
        isGranted -> {
            if (isGranted) {
                if (preference == null) {
                    preference = getSharedPreferences("myFavorite", Context.MODE_PRIVATE);  //讀取SharedPreferences裡的內容
                }

                // The fragment is looked up by its tab tag, the tab_realtime string, because the
                // field set in onCreate may still be null.
                if (realtimeFragment == null) {
                    realtimeFragment = (RealtimeFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tab_realtime));
                }

                if (realtimeFragment != null) {
                    try {
                        realtimeFragment.refreshCurrentLocation();
                    } catch (Exception e) {}
                }
            }
        });

    // Shows the clean status in a dialog when it is not empty
    private Handler handlerClean = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message contents are not read; the dialog text comes only from the cleanStatus
            // field, and an empty status shows nothing.
            if (cleanStatus.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                TextView titleMessage = new TextView(MainActivity.this);
                titleMessage.setText(MainActivity.this.getResources().getString(R.string.clean_status_label));
                titleMessage.setGravity(Gravity.CENTER);
                titleMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
                titleMessage.setBackgroundColor(Color.GRAY);
                titleMessage.setTextColor(Color.WHITE);
                builder.setCustomTitle(titleMessage);
                builder.setMessage(cleanStatus);
                builder.setNegativeButton(MainActivity.this.getString(R.string.close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                // The message TextView is fetched after show(), when the dialog's content view
                // exists, so the text-size change on the next line has to follow this call.
                dialog.show();
                ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        setEdgeToEdge();
        setInsetsPadding();

        dialogUtil = new DialogUtil();
        // The intro views are bound here so startIntro, showIntroStep7 and introEnd can use them
        // later.
        setIntroViews();
        // This needs dialogUtil, so it must come after the DialogUtil is created on the line
        // above.
        checkNetwork();

        //get FragmentTabHost
        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // setup with the realtabcontent container has to precede every addTab call. Each tab's tag
        // is its title string, which later lookups use.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);

        //set FragmentTabs
        String tab1tittle = getResources().getString(R.string.tab_realtime);
        View tabView = createTabView(tabHost.getContext(), tab1tittle, R.drawable.realtime_tab_change);
        tabHost.addTab(tabHost.newTabSpec(tab1tittle).setIndicator(tabView),
                RealtimeFragment.class, null);
        // The fragment may not be attached yet right after addTab, which is why later code repeats
        // this lookup whenever the field is null.
        realtimeFragment = (RealtimeFragment) getSupportFragmentManager().findFragmentByTag(tab1tittle);

        String tab2title = getResources().getString(R.string.tab_tittle2);
        tabView = createTabView(tabHost.getContext(), tab2title, R.drawable.trace_tab_change);
        tabHost.addTab(tabHost.newTabSpec(tab2title).setIndicator(tabView),
                RouteTraceFragment.class, null);

        String tab3title = getResources().getString(R.string.tab_tittle3);
        tabView = createTabView(tabHost.getContext(), tab3title, R.drawable.news_tab_change);
        tabHost.addTab(tabHost.newTabSpec(tab3title).setIndicator(tabView),
                NewsFragment.class, null);

        String tab4title = getResources().getString(R.string.tab_tittle4);
        tabView =  createTabView(tabHost.getContext(), tab4title, R.drawable.favorite_tab_change);
        tabHost.addTab(tabHost.newTabSpec(tab4title).setIndicator(tabView),
                FavoriteFragment.class, null);

        String tab5title = getResources().getString(R.string.tab_other_menu);
        tabView =  createTabView(tabHost.getContext(), tab5title, R.drawable.other_menu_tab_change);
        tabHost.addTab(tabHost.newTabSpec(tab5title).setIndicator(tabView),
                OtherMenuFragment.class, null);

        // Index 3 is the fourth tab added, FavoriteFragment; index 0 is RealtimeFragment. For
        // example, a stored route_id of "12,,5" is cleaned to "12,5,", which is non-empty, so the
        // app opens on tab 3.
        if (checkMyFavoriteInfo()) {
            tabHost.setCurrentTab(3);
        } else {
            tabHost.setCurrentTab(0);
        }

        // Back asks for confirmation. Yes calls finishAffinity and then System.exit(0), ending the
        // process; No only closes the dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                //作使用者要求結束程式時所要處理的工作
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCustomTitle(setTitle(getResources().getString(R.string.close)))
                        .setMessage(getResources().getString(R.string.close_message))
                        .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            // 按下確定按鍵時要執行的動作
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), null)
                        .show();
            }
        });

        // Creates an instance of ReviewManager
        ReviewManager manager = ReviewManagerFactory.create(this);

        // Requests a ReviewInfo object
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review request is made on every onCreate. Only a successful request launches the
        // review flow, its outcome is ignored, and a failed request is silent.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Log.d("lagi2", "In-App Review Successful");

                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished; the app flow continues regardless of the result.
                });
            }
        });

        // Without fine location permission, an explanation dialog comes first and the system
        // request is launched only from its submit button; cancel does nothing.
        int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.loc_permission_dialog_title)
                    .setMessage(R.string.loc_permission_dialog_content)
                    .setPositiveButton(R.string.submit, (dialog, which) -> {
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                    .create()
                    .show();
        }
        else {
            if (preference == null) {
                preference = getSharedPreferences("myFavorite", Context.MODE_PRIVATE);  //讀取SharedPreferences裡的內容
            }
        }
    }

    /**
     * Shows step 1 only if the showIntro preference is not false (it defaults to true), the
     * realtime tab (index 0) is current, and no intro is running. The views change inside
     * runOnUiThread, so callers on other threads can call this.
     */
    public void startIntro() {
        final int currentTab = tabHost.getCurrentTab();
        if (preference.getBoolean("showIntro", true) && currentTab == 0 && !isInIntro) {
            isInIntro = true;
            introStep = 1;
            runOnUiThread(() -> {
                introBg.setVisibility(View.VISIBLE);
                intro1Group.setVisibility(View.VISIBLE);
                introLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    private void setIntroViews() {
        introBg = findViewById(R.id.introBg);
        introLayout = findViewById(R.id.introLayout);
        intro1StartBtn = findViewById(R.id.intro1StartBtn);
        intro1SkipBtn = findViewById(R.id.intro1SkipBtn);
        intro2StartBtn = findViewById(R.id.intro2StartBtn);
        intro2SkipBtn = findViewById(R.id.intro2SkipBtn);
        intro7StartBtn = findViewById(R.id.intro7StartBtn);
        intro7SkipBtn = findViewById(R.id.intro7SkipBtn);
        intro8StartBtn = findViewById(R.id.intro8StartBtn);
        intro8SkipBtn = findViewById(R.id.intro8SkipBtn);
        intro9StartBtn = findViewById(R.id.intro9StartBtn);
        intro9SkipBtn = findViewById(R.id.intro9SkipBtn);
        intro10CloseBtn = findViewById(R.id.intro10CloseBtn);
        intro1Group = findViewById(R.id.intro1Group);
        intro2Group = findViewById(R.id.intro2Group);
        intro7Group = findViewById(R.id.intro7Group);
        intro8Group = findViewById(R.id.intro8Group);
        intro9Group = findViewById(R.id.intro9Group);
        intro10Group = findViewById(R.id.intro10Group);

        // The empty listener makes the background clickable, so it takes the taps meant for views
        // beneath it while the overlay is up.
        introBg.setOnClickListener(v -> {});
        intro1SkipBtn.setOnClickListener(v -> {
            introEnd();
        });
        intro1StartBtn.setOnClickListener(v -> {
            introStep = 2;
            intro1Group.setVisibility(View.GONE);
            intro2Group.setVisibility(View.VISIBLE);
        });
        intro2SkipBtn.setOnClickListener(v -> {
            introEnd();
        });
        // Step 2 to 3 hides the dim background but leaves introLayout visible, and hands the
        // walkthrough to RealtimeFragment.showIntroStep3.
        intro2StartBtn.setOnClickListener(v -> {
            introStep = 3;
            intro2Group.setVisibility(View.GONE);
            introBg.setVisibility(View.GONE);
            if (realtimeFragment == null) {
                realtimeFragment = (RealtimeFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.tab_realtime));
            }
            realtimeFragment.showIntroStep3();
        });

        // Steps 7 to 10 advance one at a time by swapping groups; every skip button and the step
        // 10 close button end the intro.
        intro7StartBtn.setOnClickListener(v -> {
            introStep = 8;
            intro7Group.setVisibility(View.GONE);
            intro8Group.setVisibility(View.VISIBLE);
        });
        intro7SkipBtn.setOnClickListener(v -> {
            introEnd();
        });
        intro8StartBtn.setOnClickListener(v -> {
            introStep = 9;
            intro8Group.setVisibility(View.GONE);
            intro9Group.setVisibility(View.VISIBLE);
        });
        intro8SkipBtn.setOnClickListener(v -> {
            introEnd();
        });
        intro9StartBtn.setOnClickListener(v -> {
            introStep = 10;
            intro9Group.setVisibility(View.GONE);
            intro10Group.setVisibility(View.VISIBLE);
        });
        intro9SkipBtn.setOnClickListener(v -> {
            introEnd();
        });
        intro10CloseBtn.setOnClickListener(v -> {
            introEnd();
        });
    }

    /**
     * Resumes the overlay at step 7 by showing the background again. introLayout is still visible
     * from startIntro, since step 3 hid only the background and group 2.
     */
    public void showIntroStep7() {
        introStep = 7;
        introBg.setVisibility(View.VISIBLE);
        intro7Group.setVisibility(View.VISIBLE);
    }

    /**
     * Writing showIntro=false makes every later startIntro call a no-op.
     */
    private void introEnd() {
        isInIntro = false;
        introBg.setVisibility(View.GONE);
        introLayout.setVisibility(View.GONE);
        if (preference == null) {
            preference = getSharedPreferences("myFavorite", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("showIntro", false);
        editor.apply();
    }


    //取得動態訊息內容
    public String getCleanStatus(String QueryStr) {
        // Makes a blocking Jsoup GET, so it cannot run on the main thread. It takes the text
        // between <body> and </body> of the parsed page, reads it as a JSON object with a "result"
        // array, and returns a status. Any exception is only printed, and the method returns
        // whatever status was already read, "" if it failed before the loop.
        Log.d("JSON-getCleanStatus", QueryStr);
        String status = "";
        try {
            Document doc = Jsoup.connect(QueryStr).get();
            String string = doc.toString();
            String str = parserSubString(string, "<body>", "</body>").trim();

            //將data代入JSONObject
            JSONObject jsonreader = new JSONObject(str);
            //取得json中的result區塊
            JSONArray jsonauthor = jsonreader.getJSONArray("result");

            // Each element overwrites status, so only the last one counts. With results whose
            // status is "A" and then "B", the method returns "B"; an empty array returns "".
            for (int i = 0; i < jsonauthor.length(); i++) {
                JSONObject temp = (JSONObject) jsonauthor.get(i);
                status = temp.getString("status");

            }//END for
        }//END try

        catch (javax.net.ssl.SSLException e) { e.printStackTrace(); }
        catch (IOException el) { el.printStackTrace(); }
        catch (Exception e) { e.printStackTrace(); }
        return status;
    }  // END getCleanStatus()

    /**
     * Uses the first occurrence of each tag and returns "" unless startTag is found and endTag
     * comes after it. Example: "<body>{x}</body>" gives start 0 and end 9, so substring(6, 9) is
     * "{x}".
     */
    String parserSubString(String sourceString, String startTag, String endTag) {
        int start = sourceString.indexOf(startTag);
        int end = sourceString.indexOf(endTag);
        String result = "";

        if (end > start && start >= 0)
            result = sourceString.substring(start + startTag.length(), end);
        return result;
    }  // END  parserSubString()

    /**
     * These accessors give fragments the header views owned by this activity's layout; each call
     * looks the view up again.
     */
    public ImageButton getBackBtn() {
        return findViewById(R.id.backBtn);
    }
    public ProgressBar getProgressBar() {
        return findViewById(R.id.progressBar);
    }
    public void setTabTittleText(int resId) {
        ((TextView) findViewById(R.id.tittleText)).setText(resId);
    }

    /**
     * Inflates custom_tab with no parent because the tab host attaches the view as the tab
     * indicator.
     */
    private static View createTabView(final Context context, String text, int drawableId) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.customTabText);
        tv.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.customTabIcon);
        img.setImageResource(drawableId);
        return view;
    }

    /**
     * The no-network dialog opens when there is no active network, when it is not connected, or
     * when it is connected but not available. The check runs once, in onCreate.
     */
    private void checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Get ActiveNetworkInfo
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Check network info is valid
        // It will be false is no network is available
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (!activeNetwork.isAvailable()) {
                dialogUtil.openDialog(this);
            }
        } else {
            dialogUtil.openDialog(this);
        }
    }

    /**
     * The String parameter makes a call with a String resolve to this overload, not to
     * Activity.setTitle(CharSequence). It builds a grey, centred 22dip title view for dialogs and
     * does not change the window title.
     */
    public TextView setTitle(String str) {
        TextView titleMessage = new TextView(this);
        titleMessage.setText(str);
        titleMessage.setGravity(Gravity.CENTER);
        titleMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        titleMessage.setBackgroundColor(Color.GRAY);
        titleMessage.setTextColor(Color.WHITE);
        return titleMessage;
    }

    /**
     * route_id, route_name and town_name are parallel comma-separated lists. Entries with an empty
     * route id are dropped along with the name and town at the same index, and the cleaned lists
     * are written back. Returns true only if a route remains. For example, "12,,5" / "A,B,C" /
     * "X,Y,Z" become "12,5," / "A,C," / "X,Z,".
     */
    private boolean checkMyFavoriteInfo() {
        if (preference == null) {
            preference = getSharedPreferences("myFavorite", Context.MODE_PRIVATE);  //讀取SharedPreferences裡的內容
        }
        SharedPreferences.Editor editor = preference.edit();  //輾轉Editor物件
        String tempRouteId, tempRouteName, tempTownName, routeIdList, routeNameList, townNameList;
        routeIdList = preference.getString("route_id", "");
        routeNameList = preference.getString("route_name", "");
        townNameList = preference.getString("town_name", "");

        Log.d("lagi2", "routeIdList = " + routeIdList);
        Log.d("lagi2", "routeNameList = " + routeNameList);
        Log.d("lagi2", "townNameList = " + townNameList);

        if (routeIdList.isEmpty()|| routeNameList.isEmpty() || townNameList.isEmpty()) {
            return false;
        } else {
            String[] routeIdArray, routeNameArray, townNameArray;
            // split drops trailing empty strings, so the trailing comma this method writes does
            // not produce an extra empty entry on the next run.
            routeIdArray = routeIdList.split(",");
            routeNameArray = routeNameList.split(",");
            townNameArray = townNameList.split(",");
            tempRouteId = "";
            tempRouteName = "";
            tempTownName = "";

            // The name and town arrays are indexed by the route id position, so each must have at
            // least as many entries as routeIdArray.
            for (int i = 0; i < routeIdArray.length; i++) {
                if (!routeIdArray[i].isEmpty()) {
                    tempRouteId += routeIdArray[i] + ",";
                    tempRouteName += routeNameArray[i] + ",";
                    tempTownName += townNameArray[i] + ",";
                }
            }

            editor.putString("route_id", tempRouteId);
            editor.putString("route_name", tempRouteName);
            editor.putString("town_name", tempTownName);
            // commit writes the cleaned lists synchronously, before the emptiness check decides
            // the result.
            editor.commit();
            Log.d("lagi2", "tempRouteId = " + tempRouteId);
            Log.d("lagi2", "tempRouteName = " + tempRouteName);
            Log.d("lagi2", "tempTownName = " + tempTownName);

            if (tempRouteId.isEmpty() || tempRouteName.isEmpty() || tempTownName.isEmpty()) {
                return false;
            }

            // Having saved favorites also turns the intro off, so startIntro will not show it.
            editor.putBoolean("showIntro", false);
            editor.apply();

            return true;
        }
    }

    public void forceCrash(View view) {
    }

}  // END MainActivity
