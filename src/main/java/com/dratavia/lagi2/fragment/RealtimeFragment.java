/*
 * Shows collection vehicles and points on one map in two tabs: a route tab that follows one chosen
 * route, and a nearby tab that searches around a centre position. Worker threads fetch data
 * through jSONdataUtil, then message a Handler that clears realtime_map and redraws it from the
 * lists they filled. Each tab has a 15-second CountDownTimer that refetches and restarts itself;
 * tab switches, pause and destroy cancel both timers. Point markers carry '%'-joined snippets that
 * the click listener, the selection dialog and the intro guide split back into fields by index.
 * realtime_map is set only in onMapReady, and every drawing path needs it set first.
 */
package com.dratavia.lagi2.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.domain.Car;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.domain.PointReportData;
import com.dratavia.lagi2.domain.RoutingPath;
import com.dratavia.lagi2.domain.SpinnerData;
import com.dratavia.lagi2.utils.CustInfoWindowAdapter;
import com.dratavia.lagi2.utils.DialogUtil;
import com.dratavia.lagi2.utils.GuideOverlay;
import com.dratavia.lagi2.utils.GuideStep;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.LocationUtil;
import com.dratavia.lagi2.utils.LoginUtil;
import com.dratavia.lagi2.utils.PasswordUtil;
import com.dratavia.lagi2.utils.RealTimeInfoWindowAdapter;
import com.dratavia.lagi2.utils.StaticDataUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by both tabs and their worker threads. look_car selects 垃圾車 (0) or 資收車 (1) for the
 * route tab, and poi_look_car does the same for the nearby tab. route_id, route_name, poi_id and
 * poi_name name the route and point that the favorite, notification and report actions work on.
 */
public class RealtimeFragment extends Fragment implements LocationListener, OnMapReadyCallback {
    private SharedPreferences preference;
    private MainActivity mainActivity;

    /**
     * Filled by the getCarInfo worker and drawn by handlerCar through setCarInfo. setCarInfo
     * empties poi_info and routingPathList after drawing, so they hold data only between one fetch
     * and its redraw. car_info stays filled, and inputMalFunction reads it later for the
     * clean-status badge.
     */
    private List<Car> car_info;
    private List<Poi> poi_info;
    private List<RoutingPath> routingPathList;
    private LoginUtil loginUtil;
    private LocationUtil locationUtil;
    private JSONdataUtil jSONdataUtil;
    private RealTimeInfoWindowAdapter carlocation_info_window;
    private GoogleMap carlocation_map;
    private ImageButton carlocation_info_window_icon;
    private RelativeLayout carlocation_layout,carlocation_map_layout,carlocation_route_info_layout;
    private LinearLayout carlocation_icon_layout,mylocation_icon_layout;
    private ConstraintLayout mylocation_map_layout;
    /**
     * The route spinner's current selection. getCarInfo copies these into route_id and route_name
     * before it fetches, so the later actions target the route that was last loaded.
     */
    private String routeId, routeName;
    /**
     * Overwritten for each matching car in setCarInfo, so it holds the id of the last car visited
     * there.
     */
    private String carId = "";
    private TextView carlocation_route_car_id, carlocation_route_gps_time, realtime_carlocation_tab,
            carlocation_counter, carlocation_address,
            carlocation_added_icon,clean_status,circular_icon, reflesh_icon,
            mylocation_poi_circular_icon, mylocation_car_circular_icon, mylocation_gps_icon,
            mylocation_reflesh_icon,mylocation_car_type_icon,realtime_mylocation_tab, mylocation_counter,recycle_icon;
    private ImageView show_icon;
    private Spinner carlocation_town_select, carlocation_route_select;
    private Button carlocation_route_search;
    private Polyline polyline;
    private ImageButton backBtn;
    private ImageView center_marker;
    /**
     * Both timers run for 15 s and tick every 1 s. Each onFinish refetches and restarts the same
     * timer, so a timer keeps cycling until a cancel call stops it.
     */
    private CountDownTimer countCarLocationTimer, countMyLocationTimer;
    private ArrayAdapter<SpinnerData> adapter_town, adapter_route;
    /**
     * Search centre of the nearby tab, shared by all instances of this class because it is static.
     * getCurrentLocation sets it from the device or from the default, and setInfoNoGPS sets it
     * from the camera target. setMyLocationInfo reads it on its worker thread to build the query
     * URLs, and myLocationHandler reads it to place the centre marker and circle.
     */
    private static double lat = 24.9934208, lng = 121.2988363;
    /**
     * Positions of the last 資收車 (recy_point) and the last other car (lagi_point) that setCarPoiMap
     * drew with valid coordinates. Both are reset to null on every redraw. inputMalFunction
     * switches the route tab to 資收車 only while recy_point is set.
     */
    private LatLng lagi_point, recy_point;
    /**
     * Town names loaded in onViewCreated. Both favorite paths look up a route's town using the
     * first nine characters of the route id as key, and a missing key appends the text "null".
     */
    private Map<String, String> town = new HashMap<>();
    private ProgressBar progressBar;
    private ProgressDialog progressDialog1;
    private ProgressDialog progressDialog2;
    /**
     * Weekday names indexed from Sunday at 0, which matches Calendar.DAY_OF_WEEK minus one.
     * recycleDay pairs them with character positions in a route's weekday string.
     */
    private String[] str_days = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Route-tab vehicle type: 0 for 垃圾車, 1 for 資收車. It picks collect_type "lagi" or "recycle" in
     * getCarInfo. It also decides which car sets the clean_status badge and which car the camera
     * follows in setCarPoiMap.
     */
    private int look_car = 0;
    private GoogleMap realtime_map;
    private MapView carlocation_map_view;
    private MapView mylocation_map_view;
    /**
     * Starts as an empty list, so showIntroStep3 and myLocationdrawPoint can read it before the
     * first nearby fetch replaces it.
     */
    private List<Poi> myLocationData = new ArrayList();
    private List<Car> myLocationCar_info;
    /**
     * Search radii in metres. Each default matches index 2 of its picker: 3000 is "3公里" in
     * carRangeOnClick, and 200 is the third entry in poiRangeOnClick.
     */
    private int mylocation_car_range = 3000;
    private int mylocation_poi_range = 200;
    private final int REQUEST_FINE_LOCATION_PERMISSION = 102;
    private SwitchCompat switchTrace;
    private LocationManager locationManager;
    private MarkerOptions markerOptions;
    /**
     * Nearby-tab vehicle type, 0 for 垃圾車 and 1 for 資收車. inputMalFunction("poi") toggles it, and
     * setMyLocationInfo sends it as collect_type.
     */
    private int poi_look_car = 0;
    private View reportDialogView;
    private TextView rpDialogRouteText;
    private TextView rpDialogPointText;
    private EditText rpDialogContentET;
    private View rpDialogSubmitBtn, rpDialogCancelBtn;
    final int PERMISSION_REQUEST_CODE = 112;
    /**
     * Built by infoWindowAddFavoriteClick from the tapped marker's snippet. showReportDialog does
     * nothing while this is still null.
     */
    private PointReportData pointReportData;
    private ImageButton infoWindowFavorite;
    /**
     * Target of the selection dialog's three actions. getCarInfo sets only the route.
     * myLocationdrawPoint presets all four from the first nearby point, and the nearby
     * marker-click listener overwrites them from the tapped snippet.
     */
    private String route_id;
    private String route_name;
    private String poi_id;
    private String poi_name;

    private View selDialogLayout, selDialog, selDialogCloseBtn, selSuccessDialog, selDialogDiv2;
    private TextView selDialogTitle, selDialogItem1, selDialogItem2, selDialogItem3, selSuccessDialogText, selConfirmBtn;
    private TextView guideOverlayPopupTitle, guideOverlayPopupDesc, guideOverlayPopupArriveTime, guideOverlayPopupMemo, guideOverlayPopupMemo1;
    private StaticDataUtil staticDataUtil;
    private DialogUtil dialogUtil;
    private View selDialogFinger;
    private View guideOverlayPopup, overlayPopupView;
    private ConstraintLayout overlayPopupLayout;
    private ImageButton guideInfoWindowFavorite;
    private View guideInfoWindowFinger;

    /**
     * Holds the four steps added in findViews. The showStep(0) to showStep(3) calls in this class
     * refer to them in that order: the nearby map, the guide popup, the notification item and the
     * success dialog.
     */
    private GuideOverlay guideOverlay;

    /**
     * Shows guide step 0 only after nearby points have loaded. With an empty list the call returns
     * and the intro does not advance from here.
     */
    public void showIntroStep3() {
        if (myLocationData.isEmpty()) {
            return;
        }

        guideOverlay.showStep(0);
    }

    /**
     * During the intro, replaces the map's info window with guideOverlayPopup, filled from the
     * marker's '%'-joined snippet. For a nearby point built by myLocationHandler, field 0 is the
     * name, 1 the arrival text, 2 the memo time and 3 the memo.
     */
    private void showIntroStep4(Marker marker) {
        guideOverlayPopup.setVisibility(View.VISIBLE);
        guideOverlayPopupTitle.setText(marker.getTitle());
        guideInfoWindowFinger.setVisibility(View.VISIBLE);

        String snippet = marker.getSnippet();

        if (snippet != null && !snippet.isEmpty()) {
            // The limit -1 keeps trailing empty fields, so the indices stay aligned. For example,
            // "a%b%%" splits into four fields, where a plain split would give two.
            String[] splitSnippet = snippet.split("%", -1);
            guideOverlayPopupDesc.setText(splitSnippet[0]);
            guideOverlayPopupArriveTime.setText(splitSnippet[1]);
            // When the snippet contains the literal 預估到達時間, field 4 fills the memo and memo1 is
            // hidden. Otherwise fields 2 and 3 fill memo and memo1.
            guideOverlayPopupMemo.setText(
                    snippet.contains("預估到達時間") ? splitSnippet[4] : splitSnippet[2]
            );

            if (snippet.contains("預估到達時間")) {
                guideOverlayPopupMemo1.setVisibility(View.INVISIBLE);
            } else {
                guideOverlayPopupMemo1.setText(splitSnippet[3]);
            }

            // Snippets with three fields or fewer get no favorite button; nearby-point snippets
            // have nine fields.
            guideInfoWindowFavorite.setVisibility(splitSnippet.length <= 3 ? View.INVISIBLE : View.VISIBLE);
            // 攔截點擊
            overlayPopupLayout.setOnClickListener((view) -> {
                // do nothing
            });
            // Opens the same selection dialog as a tap on the map's info window. While the intro
            // runs it also moves the guide to step 2, the notification item. Then it closes the
            // popup.
            guideInfoWindowFavorite.setOnClickListener((view) -> {
                infoWindowAddFavoriteClick(marker);

                if (mainActivity.isInIntro) {
                    guideOverlay.showStep(2);
                }

                guideOverlayPopup.setVisibility(View.GONE);
            });
        }
        // Step 1 is shown even when the marker has no snippet. In that case the popup keeps its
        // earlier texts except for the title.
        guideOverlay.showStep(1);
    }

    /**
     * The cast requires the host to be MainActivity; any other activity raises ClassCastException.
     * mainActivity supplies the shared back button, the progress bar and the intro state used
     * throughout this class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("=====>","RealtimeFragment onAttach");

        mainActivity = (MainActivity) activity;
    }

    /**
     * Builds custInfoWindow here because findViews, which runs later from onViewCreated, takes the
     * favorite button from it. The child SupportMapFragment in the layout delivers the map later,
     * to onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("=====>","RealtimeFragment onCreateView");
        View view = inflater.inflate(R.layout.frg_realtime, container, false);
        custInfoWindow = new CustInfoWindowAdapter(getActivity());
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.realtime_map);
        // The map arrives asynchronously, and realtime_map stays null until onMapReady runs. Code
        // that draws, clears or reads the camera must wait for that callback.
        mapFragment.getMapAsync(this);

        MapsInitializer.initialize(getActivity());
        return view;
    }

    /**
     * Each new map resets both tabs to 垃圾車, cancels any running timers and configures zoom
     * controls, padding and the info-window adapter. If a GPS or network provider is enabled, it
     * centres on the device, loads the nearby tab and starts that tab's countdown. If neither is
     * enabled, it only opens the GPS dialog.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        realtime_map = googleMap;
        look_car = 0;
        poi_look_car = 0;
        if (countCarLocationTimer != null) {
            getCarLocationCountBackListener(false);
            Log.d("lagi2", "countCarLocationTimer stop");
        }
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
            Log.d("lagi2", "getMyLocationCountBackListener stop");
        }

        //檢查權限
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        realtime_map.getUiSettings().setZoomControlsEnabled(true);
        realtime_map.getUiSettings().setMapToolbarEnabled(false);
        // A bottom padding of 40 pixels moves the map's own controls up by that amount.
        realtime_map.setPadding(0,0,0,40);

        // Every marker's info window goes through custInfoWindow. Its favorite button is the same
        // view that findViews stores in infoWindowFavorite.
        realtime_map.setInfoWindowAdapter(custInfoWindow);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if ( locationManager != null) {
            boolean networkIsEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            boolean gpsIsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Both branches do the same work; which provider is enabled only changes the log line.
            if (gpsIsEnabled) {
                Log.d("lagi2","gpsIsEnabled is open");

                // getCurrentLocation must run first. It clears the map and sets the lat and lng
                // that the setMyLocationInfo worker reads for its queries.
                getCurrentLocation();
                setMyLocationInfo(true);

                // Creates a new countMyLocationTimer; any earlier one was cancelled at the top of
                // this method.
                getMyLocationCountBack();
            } else if(networkIsEnabled) {
                Log.d("lagi2","networkIsEnabled is open");

                getCurrentLocation();
                setMyLocationInfo(true);

                getMyLocationCountBack();
            } else {
                // No fetch and no timer start here. countMyLocationTimer stays null until a tab
                // click, the GPS button or a refresh creates it through the listener helper.
                dialogUtil.openGPSDialog(getActivity());
            }
        }
    }

    /**
     * The helper objects are created before findViews and setListeners, because the listeners, and
     * the worker threads they start, call jSONdataUtil, dialogUtil, locationUtil and
     * staticDataUtil.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainActivity.setTabTittleText(R.string.tab_realtime);

        loginUtil = new LoginUtil();
        locationUtil = new LocationUtil();
        jSONdataUtil = new JSONdataUtil();
        dialogUtil = new DialogUtil();
        staticDataUtil = new StaticDataUtil();

        findViews();
        setListeners();

        // Used by addFavorites and by selDialogItem1 to turn a route-id prefix into a town name.
        town = staticDataUtil.lagiImport();
    }

    /**
     * Looks up every view this class touches. The back button and progress bar belong to
     * MainActivity, so their visibility is shared with the rest of the app.
     */
    private void findViews() {
        backBtn = mainActivity.getBackBtn();
        backBtn.setVisibility(View.GONE);

        realtime_carlocation_tab = getView().findViewById(R.id.realtime_carlocation_tab);

        carlocation_layout = getView().findViewById(R.id.carlocation_layout);
        carlocation_route_info_layout = getView().findViewById(R.id.carlocation_route_info_layout);
        carlocation_map_layout = getView().findViewById(R.id.carlocation_map_layout);
        carlocation_town_select = getView().findViewById(R.id.carlocation_town_select);
        carlocation_route_select = getView().findViewById(R.id.carlocation_route_select);

        carlocation_counter = getView().findViewById(R.id.carlocation_counter);
        carlocation_added_icon = getView().findViewById(R.id.carlocation_added_icon);
        circular_icon = getView().findViewById(R.id.circular_icon);
        // carlocation_info_window_icon and infoWindowFavorite (set below) hold the same button
        // from custInfoWindow. It starts hidden and is shown only for nearby markers whose snippet
        // has more than three fields.
        carlocation_info_window_icon = custInfoWindow.getFavoriteBtn();
        carlocation_info_window_icon.setVisibility(View.INVISIBLE);
        reflesh_icon = getView().findViewById(R.id.reflesh_icon);
        recycle_icon = getView().findViewById(R.id.recycle_icon);
        clean_status = getView().findViewById(R.id.clean_status);

        realtime_mylocation_tab = getView().findViewById(R.id.realtime_mylocation_tab);
        mylocation_icon_layout = getView().findViewById(R.id.mylocation_icon_layout);
        mylocation_map_layout = getView().findViewById(R.id.mylocation_map_layout);
        mylocation_poi_circular_icon = getView().findViewById(R.id.mylocation_poi_circular_icon);
        mylocation_car_circular_icon = getView().findViewById(R.id.mylocation_car_circular_icon);
        mylocation_gps_icon = getView().findViewById(R.id.mylocation_gps_icon);
        mylocation_reflesh_icon = getView().findViewById(R.id.mylocation_reflesh_icon);
        mylocation_counter = getView().findViewById(R.id.mylocation_counter);
        mylocation_car_type_icon = getView().findViewById(R.id.mylocation_car_type_icon);
        center_marker = getView().findViewById(R.id.center_marker);

        switchTrace = getView().findViewById(R.id.switch_trace);
        reportDialogView = getView().findViewById(R.id.point_report_dialog);
        rpDialogRouteText = getView().findViewById(R.id.dialogRoute);
        rpDialogPointText = getView().findViewById(R.id.dialogPoint);
        rpDialogContentET = getView().findViewById(R.id.rpDialogContent);
        rpDialogSubmitBtn = getView().findViewById(R.id.rpDialogSubmit);
        rpDialogCancelBtn = getView().findViewById(R.id.rpDialogCancel);
        infoWindowFavorite = custInfoWindow.getFavoriteBtn();
        selDialogLayout = getView().findViewById(R.id.realtime_items_select_dialog_layout);
        selDialog = getView().findViewById(R.id.selDialog);
        selDialogTitle = getView().findViewById(R.id.selDialogTitle);
        selDialogItem1 = getView().findViewById(R.id.selDialogItem1);
        selDialogItem2 = getView().findViewById(R.id.selDialogItem2);
        selDialogItem3 = getView().findViewById(R.id.selDialogItem3);
        selDialogDiv2 = getView().findViewById(R.id.selDialogDiv2);
        selDialogCloseBtn = getView().findViewById(R.id.selDialogCloseBtn);
        selSuccessDialog = getView().findViewById(R.id.selSuccessDialog);
        selSuccessDialogText = getView().findViewById(R.id.selSuccessDialogText);
        selConfirmBtn = getView().findViewById(R.id.selConfirmBtn);
        selDialogFinger = getView().findViewById(R.id.selDialogFinger);
        Log.d("lagi2","findViews.infoWindowFavorite = " + infoWindowFavorite);

        guideOverlayPopup = getView().findViewById(R.id.guideOverlayPopup);
        guideOverlayPopupTitle = guideOverlayPopup.findViewById(R.id.overlay_popup_title);
        guideOverlayPopupDesc = guideOverlayPopup.findViewById(R.id.overlay_popup_desc);
        guideOverlayPopupArriveTime = guideOverlayPopup.findViewById(R.id.overlay_popup_arrivetime);
        guideOverlayPopupMemo = guideOverlayPopup.findViewById(R.id.overlay_popup_memo);
        guideOverlayPopupMemo1 = guideOverlayPopup.findViewById(R.id.overlay_popup_memo1);
        guideInfoWindowFavorite = guideOverlayPopup.findViewById(R.id.infoWindowFavorite);
        guideInfoWindowFinger = guideOverlayPopup.findViewById(R.id.infoWindowFinger);
        overlayPopupView = guideOverlayPopup.findViewById(R.id.overlayPopupView);
        overlayPopupLayout = guideOverlayPopup.findViewById(R.id.overlayPopupLayout);

        progressBar = mainActivity.getProgressBar();
        progressBar.setVisibility(View.GONE);

        // The order of these four steps fixes the indices passed to every guideOverlay.showStep
        // call in this class.
        List<GuideStep> steps = new ArrayList<>();
        steps.add(new GuideStep(mylocation_map_layout));
        steps.add(new GuideStep(overlayPopupView));
        steps.add(new GuideStep(selDialogItem2));
        steps.add(new GuideStep(selSuccessDialog));

        guideOverlay = new GuideOverlay(requireActivity(), steps);
    }

    /**
     * Both tab labels share realtimeTabOnClick, which tells them apart by view id.
     */
    private void setListeners() {
        realtime_carlocation_tab.setOnClickListener(realtimeTabOnClick);
        carlocation_town_select.setOnItemSelectedListener(townChange);
        carlocation_route_select.setOnItemSelectedListener(routeChange);
        carlocation_added_icon.setOnClickListener(addFavoritesOnClick);
        circular_icon.setOnClickListener(malfunction);
        reflesh_icon.setOnClickListener(renew);
        recycle_icon.setOnClickListener(recycleDayOnClick);

        realtime_mylocation_tab.setOnClickListener(realtimeTabOnClick);
        mylocation_poi_circular_icon.setOnClickListener(poiRangeOnClick);
        mylocation_car_circular_icon.setOnClickListener(carRangeOnClick);
        mylocation_reflesh_icon.setOnClickListener(refreshOnClick);
        mylocation_gps_icon.setOnClickListener(gpsOnClick);
        mylocation_car_type_icon.setOnClickListener(poiMalfunction);
        // Any change to the switch refetches nearby points, because setMyLocationInfo reads
        // isChecked into the trace query parameter.
        switchTrace.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setMyLocationInfo(true);
            }
        });

        // dialog需攔截手勢
        selDialog.setOnClickListener((view) -> { /* do nothing */ });
        selSuccessDialogText.setOnClickListener((view) -> { /* do nothing */ });
        // Closes the success panel and the whole dialog layer. During the intro it also removes
        // the guide overlay and hands over to MainActivity at step 7.
        selConfirmBtn.setOnClickListener((view) -> {
            selSuccessDialog.setVisibility(View.GONE);
            selDialogLayout.setVisibility(View.GONE);

            if (mainActivity.isInIntro) {
                guideOverlay.remove();
                mainActivity.introStep = 7;
                mainActivity.showIntroStep7();
            }
        });
        // A tap on the backdrop closes everything. The no-op listeners on selDialog and
        // selSuccessDialogText take taps inside those panels, so those taps do not close them.
        selDialogLayout.setOnClickListener((view) -> {
            selDialogLayout.setVisibility(View.GONE);
        });
        selDialogCloseBtn.setOnClickListener((view) -> {
            selDialogLayout.setVisibility(View.GONE);
        });
        // Adds route_id to three parallel comma-terminated strings in "myFavorite". With stored
        // ids "R1," and route_id "R2", route_id becomes "R1,R2,", and route_name and town_name
        // each get one matching entry. This keeps the three lists aligned by position.
        selDialogItem1.setOnClickListener((view) -> {
            preference = getActivity().getSharedPreferences("myFavorite", Context.MODE_PRIVATE);

            SharedPreferences.Editor edit = preference.edit();
            String favoritesRouteIds = preference.getString("route_id", "");// 取得所有收藏路線routing id字串
            String favoritesRouteNames = preference.getString("route_name", "");// 取得所有收藏路線名稱字串
            String favoritesTownNames = preference.getString("town_name", "");// 取得所有收藏路線行政區字串
            String[] favoritesRouteIdsArray = favoritesRouteIds.split(",");

            // Ids are compared exactly after splitting, so "R1" does not count as a duplicate of
            // "R10". An existing id shows the already-saved text and returns before anything is
            // written.
            for (String routeId : favoritesRouteIdsArray) {
                if (routeId.equals(route_id)) {
                    selSuccessDialogText.setText(route_name + "-" + getString(R.string.favorite_exist));
                    selDialog.setVisibility(View.GONE);
                    selSuccessDialog.setVisibility(View.VISIBLE);
                    return;
                }
            }

            edit.putString("route_id", favoritesRouteIds + route_id + ",");
            edit.putString("route_name", favoritesRouteNames + route_name + ",");
            // The town is looked up with the first nine characters of route_id, so route_id must
            // have at least nine characters here.
            edit.putString("town_name", favoritesTownNames + town.get(route_id.substring(0, 9)) + ",");

            // commit writes synchronously and reports whether it succeeded. If it fails, the
            // dialog simply closes with no message.
            Boolean result = edit.commit();
            if (result) {
                selSuccessDialogText.setText(route_name + "-" + getString(R.string.favorite_add_succees));
                selDialog.setVisibility(View.GONE);
                selSuccessDialog.setVisibility(View.VISIBLE);
            } else {
                selDialogLayout.setVisibility(View.GONE);
            }
        });
        // The subscribe request runs on a new thread and posts its result string to
        // pushMsgSubscribeHandler, which runs on the main looper and shows the success panel.
        // selDialog hides at once. If the thread throws, no message is sent and only the backdrop
        // stays visible.
        selDialogItem2.setOnClickListener((view)-> {
            new Thread(){
                @Override
                public void run() {
                    try {
                        SharedPreferences sp = getActivity().getSharedPreferences("authCode", Context.MODE_PRIVATE);
                        String authCode = sp.getString("authCode", "");
                        // add push notification to subscribe
                        String url = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribe) +
                                "&auth_code=" + authCode +
                                "&routing_id=" + route_id +
                                "&poi_id=" + poi_id;
                        // The auth code is masked before the URL is written to the log.
                        Log.d("=====>", url.replaceAll("&auth_code=[^&]*", "&auth_code=***"));
                        String result = jSONdataUtil.pushMsgSubscribe(url);
                        Message msg = new Message();
                        msg.obj = result;
                        pushMsgSubscribeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            selDialog.setVisibility(View.GONE);
        });
        // infoWindowAddFavoriteClick filled pointReportData when it opened this dialog, so the
        // report form shows that same point.
        selDialogItem3.setOnClickListener((view)-> {
            showReportDialog();
            selDialogLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Cancels both timers first, so only the chosen tab's timer runs afterwards. The route tab
     * turns the device-location layer off and reloads towns, which leads through townChange and
     * routeChange to a car fetch. The nearby tab turns the layer on, re-locates, refetches and
     * starts a new countdown. Both layer changes happen only when a location permission is
     * granted.
     */
    View.OnClickListener realtimeTabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (countCarLocationTimer != null) {
                getCarLocationCountBackListener(false);
                Log.d("lagi2", "getCarLocationCountBackListener stop");
            }
            if (countMyLocationTimer != null) {
                getMyLocationCountBackListener(false);
                Log.d("lagi2", "getMyLocationCountBackListener stop");
            }

            int permission;
            int permission1;
            switch (v.getId()) {
                case R.id.realtime_carlocation_tab:
                    realtime_carlocation_tab.setTextColor(getResources().getColor(R.color.loginTextColor));
                    realtime_mylocation_tab.setTextColor(getResources().getColor(R.color.tabUnClickBackground));

                    mylocation_icon_layout.setVisibility(View.GONE);
                    carlocation_layout.setVisibility(View.VISIBLE);
                    carlocation_route_info_layout.setVisibility(View.VISIBLE);

                    clean_status.setVisibility(View.VISIBLE);
                    center_marker.setVisibility(View.GONE);
                    mylocation_counter.setVisibility(View.GONE);
                    carlocation_counter.setVisibility(View.VISIBLE);
                    switchTrace.setVisibility(View.GONE);
                    //檢查權限
                    permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (permission1 == PackageManager.PERMISSION_GRANTED) {
                            realtime_map.setMyLocationEnabled(false);
                        }
                    } else {
                        realtime_map.setMyLocationEnabled(false);
                    }
                    // The town list arrives in handlerTown. Setting its adapter selects the first
                    // town, which fires townChange and then a route load.
                    setTownInfo();
                    break;
                case R.id.realtime_mylocation_tab:
                    realtime_carlocation_tab.setTextColor(getResources().getColor(R.color.tabUnClickBackground));
                    realtime_mylocation_tab.setTextColor(getResources().getColor(R.color.loginTextColor));
                    carlocation_layout.setVisibility(View.GONE);
                    carlocation_route_info_layout.setVisibility(View.GONE);
                    mylocation_icon_layout.setVisibility(View.VISIBLE);
                    clean_status.setVisibility(View.GONE);

                    center_marker.setVisibility(View.GONE);
                    mylocation_counter.setVisibility(View.VISIBLE);
                    carlocation_counter.setVisibility(View.GONE);
                    switchTrace.setVisibility(View.VISIBLE);
                    //檢查權限
                    permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (permission1 == PackageManager.PERMISSION_GRANTED) {
                            realtime_map.setMyLocationEnabled(true);
                        }
                    } else {
                        realtime_map.setMyLocationEnabled(true);
                    }
                    getCurrentLocation();
                    setMyLocationInfo(true);
                    // Creates a fresh timer object rather than restarting the one cancelled above.
                    getMyLocationCountBack();
                    break;
            }
        }
    };

    /**
     * Each town selection reloads that town's routes on a worker thread, and handlerRoute applies
     * them.
     */
    AdapterView.OnItemSelectedListener townChange = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            setRouteInfo();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * A new route resets the route tab to 垃圾車, fetches its cars, starts a fresh 15-second
     * countdown and updates recycle_icon with today's recycling text.
     */
    AdapterView.OnItemSelectedListener routeChange = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (carlocation_route_select.getSelectedItem() != null) {
                routeId = ((SpinnerData) carlocation_route_select.getSelectedItem()).getValue();
                routeName = ((SpinnerData) carlocation_route_select.getSelectedItem()).getText();

                if (countCarLocationTimer != null) {
                    getCarLocationCountBackListener(false);
                }
                Drawable img = getContext().getResources().getDrawable(R.drawable.icon1_2_3_1);
                circular_icon.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                circular_icon.setText("垃圾車");
                look_car = 0;
                getCarInfo();
                getCarLocationCountBack();
                displayRoutingMemo(routeId);
            } else {
                Toast.makeText(getActivity(), getString(R.string.open_network), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    View.OnClickListener search = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (carlocation_route_select.getSelectedItem() != null) {
                routeId = ((SpinnerData) carlocation_route_select.getSelectedItem()).getValue();
                routeName = ((SpinnerData) carlocation_route_select.getSelectedItem()).getText();

                if (countCarLocationTimer != null) {
                    getCarLocationCountBackListener(false);
                }
                getCarInfo();
                getCarLocationCountBack();
            } else {
                Toast.makeText(getActivity(), getString(R.string.open_network), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Applies the adapter that setTownSpinner built on the worker thread. If that fetch threw,
     * whatever adapter_town held before is applied instead.
     */
    private Handler handlerTown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            carlocation_town_select.setAdapter(adapter_town);
        }
    };

    private Handler handlerRoute = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            carlocation_route_select.setAdapter(adapter_route);
        }
    };

    /**
     * If cars were found, the route-tab map is redrawn. If none were found, the countdown stops,
     * so auto-refresh resumes only after a new route, the refresh icon or a type toggle restarts
     * it.
     */
    private Handler handlerCar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (car_info.size() > 0) {
                infoWindowFavorite.setVisibility(View.INVISIBLE);
                setCarInfo();
            } else {
                if (countCarLocationTimer != null) {
                    getCarLocationCountBackListener(false);
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.re_search), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Refetches now, then cancels before starting, so the countdown restarts from the full 15
     * seconds.
     */
    private View.OnClickListener renew = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getCarInfo();
            getCarLocationCountBackListener(false);
            getCarLocationCountBackListener(true);
        }
    };

    /**
     * Adds the route chosen in the spinner, not route_id, which may come from a tapped nearby
     * marker.
     */
    View.OnClickListener addFavoritesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addFavorites(getActivity(), carlocation_route_select, town);
        }
    };

    /**
     * Lists the weekdays on which the spinner's route has recycling.
     */
    private View.OnClickListener recycleDayOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recycleDay();
        }
    };

    private View.OnClickListener showIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), show_icon);
            popupMenu.getMenuInflater().inflate(R.menu.realtime_carlocation_menu_list, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().toString().equals(getString(R.string.reflesh_text))) {
                        getCarInfo();
                        getCarLocationCountBackListener(false);
                        getCarLocationCountBackListener(true);
                    } else if (item.getTitle().toString().equals(getString(R.string.mal_report_text))) {
                        inputMalFunction("route");
                    } else if (item.getTitle().toString().equals(displayRoutingMemo(((SpinnerData) carlocation_route_select.getSelectedItem()).getValue()))) {
                        recycleDay();
                    } else if (item.getTitle().toString().equals(getString(R.string.add_favorite_label))) {
                        addFavorites(getActivity(), carlocation_route_select, town);
                    }
                    return true;
                }
            });
            FavoriteFragment.setForceShowIcon(popupMenu);
            popupMenu.show();
        }
    };

    /**
     * Redraws the nearby tab from the lists that setMyLocationInfo filled. It draws cars first,
     * then points with their route traces, then the centre marker with its search circle and three
     * fixed sites. The map is cleared first, so markers from the route tab or from an earlier
     * search disappear.
     */
    private Handler myLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            realtime_map.clear();

            //显示car_location
            for (int index = 0; index < myLocationCar_info.size(); index++) {
                // The direction string picks one of eight rotated icons for the vehicle type. A
                // direction that matches none of them keeps lagicar_1, for either type.
                int drawableClick = R.drawable.lagicar_1;
                String car_direction = myLocationCar_info.get(index).getDirection();

                if (myLocationCar_info.get(index).getCarType().equals(getString(R.string.lagi_car_text))) {
                    if (car_direction.equals(getString(R.string.direction_east))) {
                        drawableClick = R.drawable.lagicar_1;
                    } else if (car_direction.equals(getString(R.string.direction_east_south))) {
                        drawableClick = R.drawable.lagicar_2;
                    } else if (car_direction.equals(getString(R.string.direction_south))) {
                        drawableClick = R.drawable.lagicar_3;
                    } else if (car_direction.equals(getString(R.string.direction_west_south))) {
                        drawableClick = R.drawable.lagicar_4;
                    } else if (car_direction.equals(getString(R.string.direction_west))) {
                        drawableClick = R.drawable.lagicar_5;
                    } else if (car_direction.equals(getString(R.string.direction_west_north))) {
                        drawableClick = R.drawable.lagicar_6;
                    } else if (car_direction.equals(getString(R.string.direction_north))) {
                        drawableClick = R.drawable.lagicar_7;
                    } else if (car_direction.equals(getString(R.string.direction_east_north))) {
                        drawableClick = R.drawable.lagicar_8;
                    }
                } else {
                    if (car_direction.equals(getString(R.string.direction_east))) {
                        drawableClick = R.drawable.recycar_1;
                    } else if (car_direction.equals(getString(R.string.direction_east_south))) {
                        drawableClick = R.drawable.recycar_2;
                    } else if (car_direction.equals(getString(R.string.direction_south))) {
                        drawableClick = R.drawable.recycar_3;
                    } else if (car_direction.equals(getString(R.string.direction_west_south))) {
                        drawableClick = R.drawable.recycar_4;
                    } else if (car_direction.equals(getString(R.string.direction_west))) {
                        drawableClick = R.drawable.recycar_5;
                    } else if (car_direction.equals(getString(R.string.direction_west_north))) {
                        drawableClick = R.drawable.recycar_6;
                    } else if (car_direction.equals(getString(R.string.direction_north))) {
                        drawableClick = R.drawable.recycar_7;
                    } else if (car_direction.equals(getString(R.string.direction_east_north))) {
                        drawableClick = R.drawable.recycar_8;
                    }
                }

                // A car snippet holds three fields (name, place and call time) followed by a
                // trailing '%'. split("%") drops the trailing empty field, so the click listener
                // sees three fields, treats the marker as a car and hides the favorite button.
                if (myLocationCar_info.get(index).getRoutingName().length() > 0) {
                    myLocationdrawPoint(Double.parseDouble(myLocationCar_info.get(index).getLat()), Double.parseDouble(myLocationCar_info.get(index).getLng()),
                            myLocationCar_info.get(index).getCar_id(), myLocationCar_info.get(index).getGName() + myLocationCar_info.get(index).getRoutingName() + "%" +
                                    getString(R.string.info_win_place) + myLocationCar_info.get(index).getAddr() + "%" +
                                    getString(R.string.info_win_call_time) + myLocationCar_info.get(index).getMonth() + "/" + myLocationCar_info.get(index).getDate() + " " + myLocationCar_info.get(index).getHours() + ":" + myLocationCar_info.get(index).getMinutes() + "%",
                            drawableClick, "", 0);
                } else {
                    myLocationdrawPoint(Double.parseDouble(myLocationCar_info.get(index).getLat()), Double.parseDouble(myLocationCar_info.get(index).getLng()),
                            myLocationCar_info.get(index).getCar_id(), myLocationCar_info.get(index).getGName() + "%" + getString(R.string.info_win_place) + myLocationCar_info.get(index).getAddr() + "%" +
                                    getString(R.string.info_win_call_time) + myLocationCar_info.get(index).getMonth() + "/" + myLocationCar_info.get(index).getDate() + " " + myLocationCar_info.get(index).getHours() + ":" + myLocationCar_info.get(index).getMinutes() + "%",
                            drawableClick, "", 0);
                }
            }

            //顯示poi_location
            for (int index = 0; index < myLocationData.size(); index++) {
                myLocationData.get(index).getArrive_time().split(":");
                String shift_time = myLocationData.get(index).getShift();
                String routingPath1 = myLocationData.get(index).getRoutingPath1();
                String routingPath2 = myLocationData.get(index).getRoutingPath2();
                String strokeColor = myLocationData.get(index).getColor();
                String show = myLocationData.get(index).getShow();

                // The icon depends on show and shift. show "0" gives recycleyellow for shift "0"
                // and recyclebule otherwise; "1" gives recyclepink; any other value gives
                // recycle_gray. In 資收車 mode a point is drawn only when its recycle arrival text is
                // non-empty, and its snippet then uses the recycle arrival and memo times.
                if ("0".equals(show)) {
                    if ("0".equals(shift_time)) {
                        if (poi_look_car == 1) {
                            if (myLocationData.get(index).getShow_recycle_arrive_time() != null) {
                                if (myLocationData.get(index).getShow_recycle_arrive_time().length() > 0) {
                                    // Builds a nine-field snippet that is read back by index: 0
                                    // name, 1 arrival text, 2 memo time, 3 memo, 4 routing id, 5
                                    // poi id, 6 gid, 7 gName, 8 arrival time. The arrival time is
                                    // also drawn as the icon's label.
                                    myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                            myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                                    myLocationData.get(index).getShow_recycle_arrive_time() + "%" + myLocationData.get(index).getShow_recycle_memo_time() + "%" +
                                                    myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                                    myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                                    myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                            R.drawable.recycleyellow, myLocationData.get(index).getArrive_time(), 130);
                                }
                            }
                        } else {
                            myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                    myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                            myLocationData.get(index).getShow_arrive_time() + "%" + myLocationData.get(index).getShow_memo_time() + "%" +
                                            myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                            myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                            myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                    R.drawable.recycleyellow, myLocationData.get(index).getArrive_time(), 130);
                        }
                    } else {
                        if (poi_look_car == 1) {
                            if (myLocationData.get(index).getShow_recycle_arrive_time() != null) {
                                if (myLocationData.get(index).getShow_recycle_arrive_time().length() > 0) {
                                    myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                            myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                                    myLocationData.get(index).getShow_recycle_arrive_time() + "%" + myLocationData.get(index).getShow_recycle_memo_time() + "%" +
                                                    myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                                    myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                                    myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                            R.drawable.recyclebule, myLocationData.get(index).getArrive_time(), 130);
                                }
                            }
                        } else {
                            myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                    myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                            myLocationData.get(index).getShow_arrive_time() + "%" + myLocationData.get(index).getShow_memo_time() + "%" +
                                            myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                            myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                            myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                    R.drawable.recyclebule, myLocationData.get(index).getArrive_time(), 130);
                        }
                    }
                } else if ("1".equals(show)) {
                    if (poi_look_car == 1) {
                        if (myLocationData.get(index).getShow_recycle_arrive_time() != null) {
                            if (myLocationData.get(index).getShow_recycle_arrive_time().length() > 0) {
                                myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                        myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                                myLocationData.get(index).getShow_recycle_arrive_time() + "%" + myLocationData.get(index).getShow_recycle_memo_time() + "%" +
                                                myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                                myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                                myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                        R.drawable.recyclepink, myLocationData.get(index).getArrive_time(), 130);
                            }
                        }
                    } else {
                        myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                        myLocationData.get(index).getShow_arrive_time() + "%" + myLocationData.get(index).getShow_memo_time() + "%" +
                                        myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                        myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                        myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                R.drawable.recyclepink, myLocationData.get(index).getArrive_time(), 130);
                    }
                } else {
                    if (poi_look_car == 1) {
                        if (myLocationData.get(index).getShow_recycle_arrive_time() != null) {
                            if (myLocationData.get(index).getShow_recycle_arrive_time().length() > 0) {
                                myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                        myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                                myLocationData.get(index).getShow_recycle_arrive_time() + "%" + myLocationData.get(index).getShow_recycle_memo_time() + "%" +
                                                myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                                myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                                myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                        R.drawable.recycle_gray, myLocationData.get(index).getArrive_time(), 130);
                            }
                        }
                    } else {
                        myLocationdrawPoint(myLocationData.get(index).getLat(), myLocationData.get(index).getLon(),
                                myLocationData.get(index).getRouting_name(), myLocationData.get(index).getPoiName() + "%" +
                                        myLocationData.get(index).getShow_arrive_time() + "%" + myLocationData.get(index).getShow_memo_time() + "%" +
                                        myLocationData.get(index).getShow_memo() + "%" + myLocationData.get(index).getRouting_id() + "%" +
                                        myLocationData.get(index).getPoiId() + "%" + myLocationData.get(index).getGid() + "%" +
                                        myLocationData.get(index).getGName() + "%" + myLocationData.get(index).getArrive_time(),
                                R.drawable.recycle_gray, myLocationData.get(index).getArrive_time(), 130);
                    }
                }

                // A trace string is a list of "lng,lat" pairs joined by '|'. For example,
                // "121.5,25.0|121.6,25.1" becomes LatLng(25.0, 121.5) and LatLng(25.1, 121.6).
                // Each point can add two traces, both in the point's own colour as parsed by
                // Color.parseColor.
                LatLng center_point = null;
                PolylineOptions polylineOptions = null;
                if (routingPath2 != null && routingPath2.length() > 0) {
                    polylineOptions = new PolylineOptions();
                    ArrayList<LatLng> polylines = new ArrayList<>();
                    String nodes[] = routingPath2.split("\\|");
                    String pos[] = null;
                    for (int i = 0; i < nodes.length; i++) {
                        pos = nodes[i].split(",");
                        if (pos != null) {
                            center_point = new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
                            polylines.add(center_point);
                        }
                    }
                    polylineOptions.addAll(polylines);
                    polylineOptions.width(8);
                    polylineOptions.color(Color.parseColor(strokeColor));
                    polyline = realtime_map.addPolyline(polylineOptions);
                    // The polyline field keeps only the last trace added. The clear() at the start
                    // of the next redraw removes all of them from the map.
                    polyline.setZIndex(2);
                }
                if (routingPath1 != null && routingPath1.length() > 0) {
                    // Errors while building routingPath1, such as a malformed pair or colour, are
                    // swallowed, so the loop carries on with the next point.
                    try {
                        polylineOptions = new PolylineOptions();
                        ArrayList<LatLng> polylines = new ArrayList<>();
                        String nodes[] = routingPath1.split("\\|");
                        String pos[] = null;
                        for (int i = 0; i < nodes.length; i++) {
                            pos = nodes[i].split(",");
                            if (pos != null) {
                                center_point = new LatLng(Double.parseDouble(pos[1]), Double.parseDouble(pos[0]));
                                polylines.add(center_point);
                            }
                        }
                        polylineOptions.addAll(polylines);
                        polylineOptions.width(8);
                        polylineOptions.color(Color.parseColor(strokeColor));
                        polyline = realtime_map.addPolyline(polylineOptions);
                        polyline.setZIndex(2);
                    } catch (Exception e) {

                    }
                }
            }
            // Places the centre marker at the static lat and lng. The circle shows
            // mylocation_poi_range in metres, filled with 0x22FF0000, which is red at an alpha of
            // 0x22 out of 0xFF.
            myLocationdrawPoint(lat, lng, "", "", R.drawable.maps_marker, "", 0);
            LatLng center_point = new LatLng(lat, lng);
            CircleOptions circleOptions = new CircleOptions()
                    .center(center_point)   //设置圆心
                    .radius(mylocation_poi_range)   //设置半径
                    .strokeColor(Color.GRAY)    //边框颜色
                    .fillColor(0x22FF0000)  //内部填充颜色
                    .strokeWidth(5); //边框宽度
            realtime_map.addCircle(circleOptions);

            //焚化廠
            myLocationdrawPoint(Double.parseDouble(getString(R.string.lagi_lat)), Double.parseDouble(getString(R.string.lagi_lng)), "", "",
                    R.drawable.lagi, "焚化廠", 0);
            //资收场
            myLocationdrawPoint(Double.parseDouble(getString(R.string.recycle_lat)), Double.parseDouble(getString(R.string.recycle_lng)), "", "",
                    R.drawable.recycle, "資收場", 0);
            //生质能中心
            myLocationdrawPoint(Double.parseDouble(getString(R.string.biomass_lat)), Double.parseDouble(getString(R.string.biomass_lng)), "", "",
                    R.drawable.biomass, "生質能中心", 0);
            progressBar.setVisibility(View.GONE);
            // This check runs before the car list is cleared below, so the toast appears only when
            // both searches returned nothing.
            if(myLocationCar_info.size()==0 && myLocationData.size()==0 ) {
                Toast.makeText(getActivity(), getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
            }
            // Only the car list is emptied. myLocationData stays, so showIntroStep3, the
            // first-point match in myLocationdrawPoint and a later car-radius change (which skips
            // the point query) can still use it.
            myLocationCar_info.clear();
        }
    };

    /**
     * Bound to the main looper because the subscribe thread sends from the background. Results
     * "0", "1" and "2" set the fail, success and already-registered texts; any other value leaves
     * the previous text. During the intro it also moves to step 6 and shows guide step 3, the
     * success panel.
     */
    Handler pushMsgSubscribeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                selSuccessDialog.setVisibility(View.VISIBLE);

                if (mainActivity.isInIntro) {
                    selDialogFinger.setVisibility(View.GONE);
                    mainActivity.introStep = 6;
                    guideOverlay.showStep(3);
                }

                switch (msg.obj.toString()) {
                    case "0":
                        selSuccessDialogText.setText(getString(R.string.reg_fail));
                        break;
                    case "1":
                        selSuccessDialogText.setText(getString(R.string.reg_succees));
                        break;
                    case "2":
                        selSuccessDialogText.setText(getString(R.string.reg_exist));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    Handler smsMsgSubscribeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Map<String, String> msgMap = (Map<String, String>) msg.obj;
                if (msgMap.get("type").equals("reg")) {
                    if (msgMap.get("status").equals("1")) {
                        Toast.makeText(getActivity(), getString(R.string.reg_succees), Toast.LENGTH_LONG).show();
                    } else if (msgMap.get("status").equals("0")) {
                        Toast.makeText(getActivity(), getString(R.string.reg_fail), Toast.LENGTH_LONG).show();
                    } else if (msgMap.get("status").equals("2")) {
                        Toast.makeText(getActivity(), getString(R.string.reg_exist), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (msgMap.get("status").equals("1")) {
                        Toast.makeText(getActivity(), getString(R.string.subscribe_succees), Toast.LENGTH_LONG).show();
                    } else if (msgMap.get("status").equals("0")) {
                        Toast.makeText(getActivity(), getString(R.string.subscribe_fail), Toast.LENGTH_LONG).show();
                    } else if (msgMap.get("status").equals("2")) {
                        Toast.makeText(getActivity(), getString(R.string.subscribe_limit), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    Handler smsMsgRestoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Map<String, String> msgMap = (Map<String, String>) msg.obj;
                if (msgMap.get("status").equals("1")) {
                    preference = getActivity().getSharedPreferences("phone", Context.MODE_PRIVATE);
                    SharedPreferences.Editor phoneEdit = preference.edit();
                    phoneEdit.putString("phone", msgMap.get("phone").toString());
                    phoneEdit.commit();
                    Toast.makeText(getActivity(), getString(R.string.restore_succees), Toast.LENGTH_LONG).show();
                } else if (msgMap.get("status").equals("0")) {
                    Toast.makeText(getActivity(), getString(R.string.restore_fail), Toast.LENGTH_LONG).show();
                } else if (msgMap.get("status").equals("2")) {
                    Toast.makeText(getActivity(), getString(R.string.restore_phone_not_exist), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    //Button到站區間
    private View.OnClickListener poiRangeOnClick = new View.OnClickListener() {
        // The last choice is stored in this listener, so the picker reopens on it; the initial 2
        // matches the 200 m default. Picking "500" (index 3) sets the radius to 500 and refetches
        // both cars and points.
        int itemSelected = 2;

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String dataItem[] = {getString(R.string.search_range_50), getString(R.string.search_range_100), getString(R.string.search_range_200), getString(R.string.search_range_500), getString(R.string.search_range_800)};
            String dataListArray[] = {"50", "100", "200", "500", "800"};
            Map<String, String> dataMap = new HashMap<String, String>();
            for (int i = 0; i < dataItem.length; i++)
                dataMap.put(dataItem[i], dataListArray[i]);
            builder.setCustomTitle(setTitle(getString(R.string.search_poi_range_title), 22));
            builder.setSingleChoiceItems(dataItem, itemSelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mylocation_poi_range = Integer.parseInt(dataListArray[which]);
                    setMyLocationInfo(true);
                    itemSelected = which;
                    dialog.dismiss();
                }
            });
            // The empty handler is still enough to close the dialog, because an AlertDialog button
            // dismisses its dialog by default.
            builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int position) {

                }
            });
            AlertDialog dialog = builder.create();
            ListView listView = dialog.getListView();
            listView.setDivider(new ColorDrawable(Color.GRAY)); // set color
            listView.setDividerHeight(1); // set height
            dialog.show();
        }
    };

    //Button車子區間
    private View.OnClickListener carRangeOnClick = new View.OnClickListener() {
        // Same pattern for the car radius, but setMyLocationInfo(false) skips the point query. The
        // previous points are redrawn around the same centre together with the newly fetched cars.
        int itemSelected = 2;

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String dataItem[] = {"1公里", "2公里", "3公里", "5公里"};
            String dataListArray[] = {"1000", "2000", "3000", "5000"};
            Map<String, String> dataMap = new HashMap<String, String>();
            for (int i = 0; i < dataItem.length; i++)
                dataMap.put(dataItem[i], dataListArray[i]);
            builder.setCustomTitle(setTitle(getString(R.string.search_range_title), 22));
            builder.setSingleChoiceItems(dataItem, itemSelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mylocation_car_range = Integer.parseInt(dataListArray[which]);
                    setMyLocationInfo(false);
                    itemSelected = which;
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int position) {

                }
            });
            AlertDialog dialog = builder.create();
            ListView listView = dialog.getListView();
            listView.setDivider(new ColorDrawable(Color.GRAY)); // set color
            listView.setDividerHeight(1); // set height
            dialog.show();
        }
    };

    /**
     * Searches around the map's current camera centre instead of the device position.
     */
    private View.OnClickListener refreshOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInfoNoGPS();
        }
    };

    /**
     * Re-reads the device position, refetches, and restarts the countdown from 15 seconds.
     */
    private View.OnClickListener gpsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (countMyLocationTimer != null) {
                getMyLocationCountBackListener(false);
            }
            getCurrentLocation();
            setMyLocationInfo(true);
            getMyLocationCountBackListener(true);
        }
    };

    /**
     * Toggles the route tab between 垃圾車 and 資收車 and refetches that route.
     */
    private View.OnClickListener malfunction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputMalFunction("route");
        }
    };

    /**
     * Toggles the nearby tab between 垃圾車 and 資收車 and refetches around the same centre.
     */
    private View.OnClickListener poiMalfunction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputMalFunction("poi");
        }
    };

    Handler malFunctionSendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.obj.equals(getString(R.string.succees))) {
                    Toast.makeText(getActivity(), getString(R.string.mal_send_success_text), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.mal_send_fail_text), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created in onCreateView and installed as the map's info-window adapter in onMapReady.
     */
    private CustInfoWindowAdapter custInfoWindow;

    /**
     * Builds the gray, white-text title bar used by the AlertDialogs in this class. The height is
     * a fixed 150 pixels, and size is in dp; callers pass 22.
     */
    public TextView setTitle(String msg, int size) {
        TextView tv = new TextView(getActivity());
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        tv.setHeight(150);
        tv.setBackgroundColor(Color.GRAY);
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    /**
     * Loads towns off the main thread. The message is sent even when the fetch threw, so
     * handlerTown runs in every case.
     */
    private void setTownInfo() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    setTownSpinner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerTown.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    private void setTownSpinner() {
        String url = getString(R.string.api_url) + getString(R.string.lagifQueryTowns);
        List<SpinnerData> data = jSONdataUtil.getTown(url);
        adapter_town = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, data);
        adapter_town.setDropDownViewResource(R.layout.myspinner);
    }

    /**
     * Works like setTownInfo, but for the routes of the selected town; handlerRoute applies the
     * result.
     */
    private void setRouteInfo() {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    setRouteSpinner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerRoute.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * Sends the selected town's value as gid and gets back the town's routes as SpinnerData
     * value/text pairs.
     */
    private void setRouteSpinner() {
        String selected_town = ((SpinnerData) carlocation_town_select.getSelectedItem()).getValue();
        String url = getString(R.string.api_url) + getString(R.string.lagifQueryRouteByTown) + "&gid=" + selected_town;
        List<SpinnerData> data = jSONdataUtil.getRoute(url);
        adapter_route = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, data);
        adapter_route.setDropDownViewResource(R.layout.myspinner);
    }

    /**
     * Each route maps to a weekday string indexed from Sunday at 0, where '2' marks a recycling
     * day. On a Monday DAY_OF_WEEK is 2, so character 1 is read; for "0202000" that is '2', and
     * recycle_icon shows the recycling text. A route missing from the map returns the no-recycling
     * text and leaves recycle_icon unchanged.
     */
    private String displayRoutingMemo(String routeId) {
        String text = getString(R.string.today_no_recycle_text);
        Map<String, String> routings_map = jSONdataUtil.getRoutings();
        if (routings_map.get(routeId) != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            if (routings_map.get(routeId).substring(today - 1, today).equals("2")) {
                recycle_icon.setText(getString(R.string.poi_today_recycle_text));
                text = getString(R.string.today_recycle_text); //今日有資收
            } else {
                recycle_icon.setText(getString(R.string.poi_today_no_recycle_text));
                text = getString(R.string.today_no_recycle_text); //今日未資收
            }
        }
        return text;
    }

    /**
     * Copies the spinner route into route_id and route_name, then fetches on a worker thread. It
     * gets the route's cars, the points within 500 m of a chosen car, and the route trace, using
     * collect_type from look_car. Any exception is printed, and handlerCar is messaged anyway.
     */
    private void getCarInfo() {
        route_id = routeId;
        route_name = routeName;
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String carData = getString(R.string.api_url) + getString(R.string.lagifQueryRealtimeByRoute) + "&routing_id=" + route_id;
                    car_info = jSONdataUtil.getRealCar(carData);
                    // These stay "1" when no car passes the test below. Otherwise the last passing
                    // car's position becomes the centre of the point search.
                    String lng = "1";
                    String lat = "1";
                    for (int index = 0; index < car_info.size(); index++) {
                        Car car = car_info.get(index);
                        if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
                            lng = car.getLng();
                            lat = car.getLat();
                        }
                    }

                    String collect_type = "lagi";
                    if (look_car == 1) {
                        collect_type = "recycle";
                    }
                    String poiData = getString(R.string.api_url) + getString(R.string.lagifPoiNearByCarPos2) + "&lat=" + lat + "&lng=" + lng + "&range=500&routing=" + route_id + "&car_type=" + collect_type;
                    poi_info = jSONdataUtil.getNearPoi(poiData);

                    String tracePathData = getString(R.string.api_url) + getString(R.string.poiTraceByRoute) + "&routing_id=" + route_id + "&car_type=" + collect_type;
                    routingPathList = jSONdataUtil.getRoutingPath(tracePathData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerCar.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * The clean_status badge follows the selected type: 資收車 cars set it only in 資收車 mode, and the
     * other cars only in 垃圾車 mode. With several cars, the last one visited wins. After that, the
     * markers and the trace are drawn and the point and trace lists are emptied.
     */
    private void setCarInfo() {
        String month = "", date = "", hours = "", minutes = "";
        for (int index = 0; index < car_info.size(); index++) {
            Car car = car_info.get(index);
            if (car.getCarType().equals(getString(R.string.recyle_car_text))) {
                carId = car.getCar_id();
                month = car.getMonth();
                date = car.getDate();
                hours = car.getHours();
                minutes = car.getMinutes();
                String color = car.getColor();
                String status = car.getClean_status();
                if (look_car == 1) {
                    ((GradientDrawable) clean_status.getBackground()).setColor(Color.parseColor(color));
                    clean_status.setText(status);
                }
            }
        }
        for (int index = 0; index < car_info.size(); index++) {
            Car car = car_info.get(index);
            if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
                carId = car.getCar_id();
                month = car.getMonth();
                date = car.getDate();
                hours = car.getHours();
                minutes = car.getMinutes();
                String color = car.getColor();
                String status = car.getClean_status();
                if (look_car == 0) {
                    ((GradientDrawable) clean_status.getBackground()).setColor(Color.parseColor(color));
                    clean_status.setText(status);
                }
            }
        }
        String car_time = month + "/" + date + " " + hours + ":" + minutes;
        setCarPoiMap();
        drawRoutingPath();
        // These lists are cleared only after setCarPoiMap and drawRoutingPath have read them.
        poi_info.clear();
        routingPathList.clear();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears the map, then draws the points coloured by shift and clean status, the three fixed
     * sites, the 資收車 cars and then the other cars. Cars that fail the locationUtil checks are
     * skipped and leave recy_point or lagi_point null.
     */
    private void setCarPoiMap() {
        realtime_map.clear();
        recy_point=null;
        lagi_point = null;

        for (int index = 0; index < poi_info.size(); index++) {
            String arrive_time = poi_info.get(index).getArrive_time();
            String schedule_time = poi_info.get(index).getSchedule_time();
            String real_time = poi_info.get(index).getReal_time();

            // Clean status "0" is gray, "1" deep and "2" light; the colour is orange for shift "0"
            // and blue otherwise. The snippet has five fields: name, schedule time, memo, routing
            // id and arrival time. The route-tab click listener does not parse it.
            if (poi_info.get(index).getShift().equals("0")) {
                int drawableClick = 0;
                if (poi_info.get(index).getClean_status().equals("0")) {
                    drawableClick = R.drawable.recycle_gray;
                } else if (poi_info.get(index).getClean_status().equals("1")) {
                    drawableClick = R.drawable.recycle_deep_orange;
                } else if (poi_info.get(index).getClean_status().equals("2")) {
                    drawableClick = R.drawable.recycle_light_orange;
                }
                drawPoint(poi_info.get(index).getLat(), poi_info.get(index).getLon(),
                        poi_info.get(index).getRouting_name(), poi_info.get(index).getPoiName() + "%" + getString(R.string.info_win_schedule_time) + poi_info.get(index).getSchedule_time() + "%" + poi_info.get(index).getMemo() + "%" + poi_info.get(index).getRouting_id() + "%" + getString(R.string.info_win_arrive_time)
                                + poi_info.get(index).getArrive_time(), drawableClick, poi_info.get(index).getArrive_time(), false, 130);
            } else {
                int drawableClick = 0;
                if (poi_info.get(index).getClean_status().equals("0")) {
                    drawableClick = R.drawable.recycle_gray;
                } else if (poi_info.get(index).getClean_status().equals("1")) {
                    drawableClick = R.drawable.recycle_deep_bule;
                } else if (poi_info.get(index).getClean_status().equals("2")) {
                    drawableClick = R.drawable.recycle_light_blue;
                }
                drawPoint(poi_info.get(index).getLat(), poi_info.get(index).getLon(),
                        poi_info.get(index).getRouting_name(), poi_info.get(index).getPoiName() + "%" + getString(R.string.info_win_schedule_time) + poi_info.get(index).getSchedule_time() + "%" + poi_info.get(index).getMemo() + "%" + poi_info.get(index).getRouting_id() + "%" + getString(R.string.info_win_arrive_time)
                                + poi_info.get(index).getArrive_time(), drawableClick, poi_info.get(index).getArrive_time(), false, 130);
            }
        }

        //焚化廠
        drawPoint(Double.parseDouble(getString(R.string.lagi_lat)), Double.parseDouble(getString(R.string.lagi_lng)), "", "",
                R.drawable.lagi, "焚化廠", false, 0);
        //资收场
        drawPoint(Double.parseDouble(getString(R.string.recycle_lat)), Double.parseDouble(getString(R.string.recycle_lng)), "", "",
                R.drawable.recycle, "資收場", false, 0);

        //生质能中心
        drawPoint(Double.parseDouble(getString(R.string.biomass_lat)), Double.parseDouble(getString(R.string.biomass_lng)), "", "",
                R.drawable.biomass, "生質能中心", false, 0);

        for (int index = 0; index < car_info.size(); index++) {
            Car car = car_info.get(index);
            int drawableClick = R.drawable.recycar_1;
            if (car.getCarType().equals(getString(R.string.recyle_car_text))) {
                if (car.getStatus().equals(getString(R.string.flameout))) {
                    drawableClick = R.drawable.recycar_stop;
                } else {
                    if (car.getDirection().equals(getString(R.string.direction_east))) {
                        drawableClick = R.drawable.recycar_1;
                    } else if (car.getDirection().equals(getString(R.string.direction_east_south))) {
                        drawableClick = R.drawable.recycar_2;
                    } else if (car.getDirection().equals(getString(R.string.direction_south))) {
                        drawableClick = R.drawable.recycar_3;
                    } else if (car.getDirection().equals(getString(R.string.direction_west_south))) {
                        drawableClick = R.drawable.recycar_4;
                    } else if (car.getDirection().equals(getString(R.string.direction_west))) {
                        drawableClick = R.drawable.recycar_5;
                    } else if (car.getDirection().equals(getString(R.string.direction_west_north))) {
                        drawableClick = R.drawable.recycar_6;
                    } else if (car.getDirection().equals(getString(R.string.direction_north))) {
                        drawableClick = R.drawable.recycar_7;
                    } else if (car.getDirection().equals(getString(R.string.direction_east_north))) {
                        drawableClick = R.drawable.recycar_8;
                    }
                }
                if (locationUtil.isValidLat(car.getLat()) == 1 && locationUtil.isValidLng(car.getLng()) == 1) {
                    String car_time = car.getMonth() + "/" + car.getDate() + " " + car.getHours() + ":" + car.getMinutes();
                    recy_point = new LatLng(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()));
                    // animateCamera is true only for the car of the selected type, so the camera
                    // follows that car at the current zoom.
                    if (look_car == 1) {
                        drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()), car.getCar_id(),
                                getString(R.string.info_win_place) + car.getAddr() + "%" + getString(R.string.info_win_call_time) + car_time + "%" + " " + "%" + " " + "%" + " ", drawableClick, "", true, 200);
                    } else {
                        drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()), car.getCar_id(),
                                getString(R.string.info_win_place) + car.getAddr() + "%" + getString(R.string.info_win_call_time) + car_time + "%" + " " + "%" + " " + "%" + " ", drawableClick, "", false, 200);
                    }
                }
            }
        }

        for (int index = 0; index < car_info.size(); index++) {
            Car car = car_info.get(index);
            int drawableClick = R.drawable.lagicar_1;
            if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
                if (car.getStatus().equals(getString(R.string.flameout))) {
                    drawableClick = R.drawable.lagicar_stop;
                } else {
                    if (car.getDirection().equals(getString(R.string.direction_east))) {
                        drawableClick = R.drawable.lagicar_1;
                    } else if (car.getDirection().equals(getString(R.string.direction_east_south))) {
                        drawableClick = R.drawable.lagicar_2;
                    } else if (car.getDirection().equals(getString(R.string.direction_south))) {
                        drawableClick = R.drawable.lagicar_3;
                    } else if (car.getDirection().equals(getString(R.string.direction_west_south))) {
                        drawableClick = R.drawable.lagicar_4;
                    } else if (car.getDirection().equals(getString(R.string.direction_west))) {
                        drawableClick = R.drawable.lagicar_5;
                    } else if (car.getDirection().equals(getString(R.string.direction_west_north))) {
                        drawableClick = R.drawable.lagicar_6;
                    } else if (car.getDirection().equals(getString(R.string.direction_north))) {
                        drawableClick = R.drawable.lagicar_7;
                    } else if (car.getDirection().equals(getString(R.string.direction_east_north))) {
                        drawableClick = R.drawable.lagicar_8;
                    }
                }
                if (locationUtil.isValidLat(car.getLat()) == 1 && locationUtil.isValidLng(car.getLng()) == 1) {
                    String car_time = car.getMonth() + "/" + car.getDate() + " " + car.getHours() + ":" + car.getMinutes();
                    lagi_point = new LatLng(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()));
                    if (look_car == 0) {
                        drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()), car.getCar_id(),
                                getString(R.string.info_win_place) + car.getAddr() + "%" + getString(R.string.info_win_call_time) + car_time + "%" + " " + "%" + " " + "%" + " ", drawableClick, "", true, 200);
                    } else {
                        drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()), car.getCar_id(),
                                getString(R.string.info_win_place) + car.getAddr() + "%" + getString(R.string.info_win_call_time) + car_time + "%" + " " + "%" + " " + "%" + " ", drawableClick, "", false, 200);
                    }
                }
            }
        }
    }

    /**
     * Adds one car-tab marker. An empty info string leaves the marker without a snippet. With
     * animateCamera the camera keeps its current zoom rounded to a whole level, so 15.6 becomes
     * 16.
     */
    private void drawPoint(double lat, double lng, String title, String info, int iconRes, String label, boolean animateCamera, int circle) {
        LatLng point = new LatLng(lat, lng);
        markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.title(title);
        if (!"".equals(info)) {
            markerOptions.snippet(info);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(getActivity(), iconRes, label)));
        markerOptions.anchor(0.5f, 0.5f);
        realtime_map.addMarker(markerOptions);
        if (animateCamera) {
            int zoomLevel = Math.round(realtime_map.getCameraPosition().zoom);
            Log.d("lagi2", "zoomLevel:" + String.valueOf(zoomLevel));
            realtime_map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, zoomLevel));
        }

        // Each drawPoint call replaces the previous listener. Clearing the info-window listener
        // keeps route-tab markers from opening the selection dialog. Returning false keeps the
        // map's default behaviour of centring on the marker and showing its info window.
        realtime_map.setOnMarkerClickListener((marker) -> {
            infoWindowFavorite.setVisibility(View.INVISIBLE);
            realtime_map.setOnInfoWindowClickListener(null);
            return false;
        });
    }

    /**
     * Joins the trace points, in order, into one blue line at z-index 2. A null list draws
     * nothing; an empty list adds a line with no points.
     */
    private void drawRoutingPath() {
        PolylineOptions polylineOptions = new PolylineOptions();
        ArrayList<LatLng> polylines = new ArrayList<>();
        //polyline
        if (routingPathList != null) {
            for (int pos_index = 0; pos_index < routingPathList.size(); pos_index++) {
                polylines.add(new LatLng(routingPathList.get(pos_index).getLat(), routingPathList.get(pos_index).getLon()));
            }
            polylineOptions.addAll(polylines);
            polylineOptions.width(8);
            polylineOptions.color(Color.BLUE);
            // The earlier line is removed through its handle, although the clear() in setCarPoiMap
            // has already taken it off the map.
            if (polyline != null) {
                polyline.remove();
            }
            polyline = realtime_map.addPolyline(polylineOptions);
            polyline.setZIndex(2);
        }
    }

    /**
     * Draws the label in blue bold 11 dp text onto a copy of the icon. The copy is made mutable
     * because a Canvas can draw only into a mutable bitmap.
     */
    static Bitmap writeTextOnDrawable(Context context, int drawableId, String msg) {
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);
        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLUE);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(convertToPixels(context, 11));
        Rect textRect = new Rect();

        Canvas canvas = new Canvas(bm);
        if (textRect.width() >= (canvas.getWidth() - 4)) {
            paint.setTextSize(convertToPixels(context, 11));
        }
        // x is two pixels left of centre, and the text is centred on it. y lies below the bitmap:
        // for a 100-px icon with ascent+descent of -10, y = (int)(105.26 + 5) = 110. The white
        // band then runs from 55 to 83 (integer half and quarter), and the baseline sits at about
        // 76.7.
        int x = (canvas.getWidth() / 2) - 2;
        int y = (int) ((canvas.getHeight() / 0.95) - ((paint.descent() + paint.ascent()) / 2));

        Paint paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE);
        paintWhite.setStyle(Paint.Style.FILL);

        Paint paintBorder = new Paint();
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(Color.BLUE);
        paintBorder.setStrokeWidth(2);

        RectF whiteRect = new RectF(0, (float) (y - y / 2), canvas.getWidth(), (float) (y - y / 4));
        // The white band and its blue border are drawn only for a non-empty label, so unlabelled
        // icons keep their original look.
        if (msg != null && msg.length() > 0) {
            canvas.drawRect(whiteRect, paintWhite);
            canvas.drawRect(whiteRect, paintBorder);
        }
        canvas.drawText(msg, x, (float) (y - y / 3.3), paint);
        return bm;
    }

    /**
     * Rounds dp to the nearest whole pixel. For example, 11 dp at density 2.75 gives 30.25 + 0.5 =
     * 30.75, which truncates to 30.
     */
    public static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;
        return (int) ((nDP * conversionScale) + 0.5f);
    }

    @SuppressWarnings("unused")
    private Bitmap getResizedBitmap(Bitmap image, int bitmapWidth, int bitmapHeight, boolean isNecessaryToKeepOrig) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) bitmapWidth) / width;
        float scaleHeight = ((float) bitmapHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
        if (!isNecessaryToKeepOrig) {
            image.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Creates and starts a new timer object on each call. If it finishes while the fragment is
     * detached, it stops for good. During the intro it skips the car fetch but still restarts.
     */
    private void getCarLocationCountBack() {
        countCarLocationTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                if (((MainActivity)getActivity()).isInIntro) {
                    // intro 期間不reload車資訊
                } else {
                    getCarInfo();
                }

                getCarLocationCountBackListener(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left as two digits: 9400 ms gives 9, shown as "09".
                carlocation_counter.setText(String.format("%02d", millisUntilFinished / 1000L) + getString(R.string.info_count_time1));
            }
        }.start();
    }

    /**
     * cancel followed by start restarts the countdown from the full 15 s. Before any route has
     * started the countdown, start begins it and cancel does nothing.
     */
    private void getCarLocationCountBackListener(boolean start) {
        if (start) {
            if (countCarLocationTimer == null) getCarLocationCountBack(); else countCarLocationTimer.start();
        } else if (countCarLocationTimer != null) {
            countCarLocationTimer.cancel();
        }
    }

    //加入myFavorite: the route chosen in routeSelect; the route tab adds its routes here too.
    static void addFavorites(Activity activity, Spinner routeSelect, Map<String, String> town) {
        SharedPreferences preference = activity.getSharedPreferences("myFavorite", Context.MODE_PRIVATE);
        Boolean add_favorite = true;
        SharedPreferences.Editor edit = preference.edit();
        String favoritesRouteIds = preference.getString("route_id", "");// 取得所有收藏路線routing id字串
        String favoritesRouteNames = preference.getString("route_name", "");// 取得所有收藏路線名稱字串
        String favoritesTownNames = preference.getString("town_name", "");// 取得所有收藏路線行政區字串
        String[] favoritesRouteIdsArray = favoritesRouteIds.split(",");

        // Uses the spinner's current route, while selDialogItem1 uses route_id from the last
        // marker. An empty route list has none, which gives the no-route message.
        SpinnerData selectedRoute = (SpinnerData) routeSelect.getSelectedItem();
        String selectedRouteId = selectedRoute == null ? null : selectedRoute.getValue();
        String selectedRouteName = selectedRoute == null ? null : selectedRoute.getText();
        if (selectedRouteId != null) {
            // Ids are compared exactly, so "R1" is not treated as a duplicate of "R10".
            for (int i = 0; i < favoritesRouteIdsArray.length; i++) {
                if (favoritesRouteIdsArray[i].equals(selectedRouteId)) {
                    add_favorite = false;
                    break;
                }
            }
            if (add_favorite) {
                edit.putString("route_id", favoritesRouteIds + selectedRouteId + ",");
                edit.putString("route_name", favoritesRouteNames + selectedRouteName + ",");
                // Same nine-character town lookup as selDialogItem1, so the selected route id
                // needs at least nine characters.
                edit.putString("town_name", favoritesTownNames + town.get(selectedRouteId.substring(0, 9)) + ",");
                // commit blocks until the write finishes. If it fails, no toast is shown.
                Boolean result = edit.commit();
                if (result) {
                    Toast.makeText(activity, selectedRouteName + "-" + activity.getString(R.string.favorite_add_succees), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, selectedRouteName + "-" + activity.getString(R.string.favorite_exist), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.search_route_add), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the recycling days of the spinner's route, using the same weekday string as
     * displayRoutingMemo. For "0202020" it shows 一、三、五. A route with no entry, or with no '2' in
     * positions 1 to 6, shows the recycle_none text.
     */
    private void recycleDay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String recycleDate = "";
        String message = "";
        Map<String, String> routings_map = jSONdataUtil.getRoutings();
        String selectedRouteId = ((SpinnerData) carlocation_route_select.getSelectedItem()).getValue();
        String selectedRouteName = ((SpinnerData) carlocation_route_select.getSelectedItem()).getText();
        if (routings_map.get(selectedRouteId) != null) {
            // The loop starts at 1, so position 0 (日) is not checked.
            for (int i = 1; i < str_days.length; i++) {
                if (routings_map.get(selectedRouteId).substring(i, i + 1).equals("2")) {
                    if (recycleDate.length() > 0) {
                        recycleDate += "、";
                    }
                    recycleDate += str_days[i];

                }
            }
        }
        if (recycleDate.length() == 0) {
            recycleDate = getString(R.string.recycle_none);
        }
        builder.setCustomTitle(setTitle(selectedRouteName, 22));
        message = getString(R.string.recycle_date_label) + recycleDate;
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Re-centres on the device and refetches, without touching the countdown.
     */
    public void refreshCurrentLocation() {
        getCurrentLocation();
        setMyLocationInfo(true);
    }

    /**
     * Reads [lat, lng] from locationUtil and clears the map. When both values fail the range
     * checks, as with 0 and 0, the default position from resources is used. The camera then moves
     * to the resulting position at zoom 16.
     */
    private void getCurrentLocation() {
        double[] location = locationUtil.getlocation(getActivity());
        lat = location[0];
        lng = location[1];
        realtime_map.clear();
        if (isValidLat(lat) == 0 && isValidLng(lng) == 0) {
            lat = Double.parseDouble(getString(R.string.default_lat));
            lng = Double.parseDouble(getString(R.string.default_lng));
        }
        realtime_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
    }

    /**
     * On a worker thread, fetches cars within mylocation_car_range and, when poiInfo is true,
     * points within mylocation_poi_range of lat and lng. It may also start the intro. It messages
     * myLocationHandler in every case, even after an exception.
     */
    private void setMyLocationInfo(boolean poiInfo) {
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String collect_type = "lagi";
                    if (poi_look_car == 1) {
                        collect_type = "recycle";
                    }
                    // The car query runs on every call, whatever poiInfo is, so a car-radius
                    // change still refreshes the cars.
                    String carData = getString(R.string.api_url) + getString(R.string.lagifCarsNearBy1) + "&lat=" + lat + "&lng=" + lng + "&range=" + mylocation_car_range;
                    myLocationCar_info = jSONdataUtil.getNearCars(getActivity(), carData);
                    int trace = 0;
                    if (switchTrace.isChecked()) {
                        trace = 1;
                    }
                    String addrData = getString(R.string.api_url) + getString(R.string.lagifQueryPoiByAddr) + "&lat=" + lat + "&lng=" + lng + "&range="
                            + mylocation_poi_range + "&car_type=" + collect_type + "&query=1&trace=" + trace;
                    if (poiInfo) {
                        myLocationData = jSONdataUtil.getAddressNearPoi(addrData);

                        // The intro starts only when not already in it, when points were found,
                        // and when lat and lng both differ from the defaults. getActivity returns
                        // null once the fragment is detached, and any error in this block is
                        // ignored.
                        try {
                            if (getActivity() != null) {
                                if (!((MainActivity) getActivity()).isInIntro) {
                                    if (!myLocationData.isEmpty()) {
                                        // 位置不是預設座標時才啟動intro
                                        if (lat != Double.parseDouble(getString(R.string.default_lat))
                                                && lng != Double.parseDouble(getString(R.string.default_lng))) {
                                            ((MainActivity) getActivity()).startIntro();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                    if (myLocationCar_info.size() > 0) {
                        Log.d("lagi2", "Car_id() = " + myLocationCar_info.get(0).getCar_id());
                        Log.d("lagi2", "Month() = " + myLocationCar_info.get(0).getMonth());
                        Log.d("lagi2", "Date() = " + myLocationCar_info.get(0).getDate());
                        Log.d("lagi2", "Hours() = " + myLocationCar_info.get(0).getHours());
                        Log.d("lagi2", "Minutes() = " + myLocationCar_info.get(0).getMinutes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myLocationHandler.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * Re-binds the form's buttons on each call, for the current pointReportData. An empty message
     * keeps the form open and shows a toast. A submitted form stays open until the reply dialog
     * from reportPoint is confirmed.
     */
    public void showReportDialog() {
        if (pointReportData == null) {
            return;
        }

        rpDialogPointText.setText(String.format("%s %s", pointReportData.gName, pointReportData.poi_name));
        rpDialogRouteText.setText(pointReportData.routing_name);
        rpDialogSubmitBtn.setOnClickListener((view) -> {
            String content = rpDialogContentET.getText().toString();
            if (content.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.report_content_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            reportPoint(pointReportData, content);
        });
        rpDialogCancelBtn.setOnClickListener((view) -> {
            rpDialogContentET.setText("");
            reportDialogView.setVisibility(View.GONE);
        });
        reportDialogView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a nearby-tab marker like drawPoint does, but without moving the camera, and installs
     * the nearby marker-click listener.
     */
    private void myLocationdrawPoint(double lat, double lng, String title, String info, int iconRes, String label, int circle) {
        LatLng point = new LatLng(lat, lng);
        markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconRes));
        markerOptions.title(title);
        if (!"".equals(info)) {
            markerOptions.snippet(info);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(getActivity(), iconRes, label)));
        markerOptions.anchor(0.5f, 0.5f);
        realtime_map.addMarker(markerOptions);
        // When a marker's coordinates exactly match the first nearby point, route_id, route_name,
        // poi_id and poi_name are preset from that point. This gives the intro's actions a target
        // before any tap.
        if (myLocationData != null) {
            if (myLocationData.size() > 0 && lat == myLocationData.get(0).getLat() && lng == myLocationData.get(0).getLon()) {
                route_id = myLocationData.get(0).getRouting_id();
                route_name = myLocationData.get(0).getRouting_name();
                poi_id = myLocationData.get(0).getPoiId();
                this.poi_name = myLocationData.get(0).getPoiName();
            }
        }

        // Markers without a snippet keep the default behaviour. split("%") drops trailing empty
        // fields. A point gives nine fields and sets the targets from fields 4, 5 and 0, with the
        // title as route name; a car gives three fields and hides the favorite button.
        realtime_map.setOnMarkerClickListener((marker) -> {
            if (marker.getSnippet() == null || marker.getSnippet().isEmpty()) {
                return false;
            }

            String[] splitSnippet = marker.getSnippet().split("%");
            if (splitSnippet.length > 3) {
                route_id = splitSnippet[4];
                route_name = marker.getTitle();
                poi_id = splitSnippet[5];
                this.poi_name = splitSnippet[0];

                infoWindowFavorite.setVisibility(View.VISIBLE);
                checkAddrMyFavorite();
                infoWindowFavorite.setVisibility(View.VISIBLE);
                checkAddrMyFavorite();

                // At intro step 3, the tap moves the intro to step 4, zooms to 16 on the marker
                // and shows the guide popup. Returning true suppresses the normal info window.
                if (mainActivity.isInIntro && mainActivity.introStep == 3) {
                    mainActivity.introStep = 4;

                    realtime_map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 16));

                    showIntroStep4(marker);

                    return true;
                }
            } else {
                infoWindowFavorite.setVisibility(View.INVISIBLE);
                realtime_map.setOnInfoWindowClickListener(null);
            }
            return false;
        });
    }

    /**
     * After this runs, tapping the info window calls infoWindowAddFavoriteClick for that marker.
     */
    private void checkAddrMyFavorite() {
        infoWindowFavorite.setImageResource(R.drawable.favorites_added_over);
        realtime_map.setOnInfoWindowClickListener(infoWindowAddFavorite);
    }

    /**
     * A method reference kept in one field, so the same listener object is registered every time.
     */
    private final GoogleMap.OnInfoWindowClickListener infoWindowAddFavorite = this::infoWindowAddFavoriteClick;

    /**
     * Copies the nine-field snippet into pointReportData (gid 6, poi id 5, routing id 4, name 0,
     * gName 7, arrival 8, route name from the title) and opens the three-item selection dialog.
     * The snippet must have at least nine fields.
     */
    private void infoWindowAddFavoriteClick(Marker marker) {
        String[] strArray = marker.getSnippet().split("%");

        pointReportData = new PointReportData();
        pointReportData.gid = strArray[6];
        pointReportData.poi_id = strArray[5];
        pointReportData.routing_id = strArray[4];
        pointReportData.poi_name = strArray[0];
        pointReportData.routing_name = marker.getTitle();
        pointReportData.arrive_time =strArray[8];
        pointReportData.gName = strArray[7];

        String[] items = new String[] {
                getString(R.string.add_favorite_label),
                getString(R.string.poi_notification),
                getString(R.string.point_report)
        };

        selDialogTitle.setText(getString(R.string.tab_tittle4));

        selDialogItem1.setText(items[0]);
        selDialogItem2.setText(items[1]);
        selDialogItem3.setText(items[2]);

        selDialog.setVisibility(View.VISIBLE);
        selDialogLayout.setVisibility(View.VISIBLE);
        // In 資收車 mode the notification item and its divider are hidden; in 垃圾車 mode they show.
        if (poi_look_car != 0) {
            selDialogItem2.setVisibility(View.GONE);
            selDialogDiv2.setVisibility(View.GONE);
        } else {
            selDialogItem2.setVisibility(View.VISIBLE);
            selDialogDiv2.setVisibility(View.VISIBLE);
        }

        // The pointing finger shows only during the intro, which also moves to step 5 here.
        selDialogFinger.setVisibility(View.GONE);
        if (mainActivity.isInIntro) {
            mainActivity.introStep = 5;
            selDialogFinger.setVisibility(View.VISIBLE);
        }
    }

    private void freeSmsApply() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.sms_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        Button okbutton = (Button) view.findViewById(R.id.okbutton);
        Button restorebutton = (Button) view.findViewById(R.id.restorebutton);
        final EditText free_sms_phone_input = (EditText) view.findViewById(R.id.free_sms_phone_input);
        final EditText free_sms_password_input = (EditText) view.findViewById(R.id.free_sms_password_input);
        final EditText free_sms_password_confirm_input = (EditText) view.findViewById(R.id.free_sms_password_confirm_input);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                if (free_sms_phone_input.getText().toString().length() > 0 && free_sms_password_input.getText().toString().length() > 5
                        && free_sms_password_confirm_input.getText().toString().length() > 5
                        && free_sms_password_input.getText().toString().equals(free_sms_password_confirm_input.getText().toString())) {
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                PasswordUtil passwordUtil = new PasswordUtil();
                                // register to free SMS msg service
                                String urlReg = getString(R.string.api_url) + getString(R.string.lagifSmsMemberReg) +
                                        "&phone=" + free_sms_phone_input.getText().toString() +
                                        "&password=" + passwordUtil.encode(free_sms_password_input.getText().toString());
                                Log.d("=====>", urlReg.replaceAll("&password=[^&]*", "&password=***"));
                                String result = jSONdataUtil.smsMsgSubscribe(urlReg);
                                Map<String, String> msgMap = new HashMap<>();
                                msgMap.put("status", result);
                                msgMap.put("phone", free_sms_phone_input.getText().toString());
                                msgMap.put("type", "reg");
                                msg.obj = msgMap;
                                if (result.equals("1")) {
                                    String url = getString(R.string.api_url) + getString(R.string.lagifSmsMsgSubscribe) +
                                            "&phone=" + free_sms_phone_input.getText().toString() +
                                            "&routing_id=" + route_id +
                                            "&poi_id=" + poi_id;
                                    Log.d("=====>", url);
                                    result = jSONdataUtil.smsMsgSubscribe(url);
                                    msgMap.put("status", result);
                                    msgMap.put("type", "subscribe");
                                    msg.obj = msgMap;
                                }
                                smsMsgSubscribeHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            builder.cancel();
                        }
                    };
                    t.start();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.free_sms_check), Toast.LENGTH_LONG).show();
                }
            }
        });

        restorebutton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                if (free_sms_phone_input.getText().toString().length() > 0 && free_sms_password_input.getText().toString().length() > 5
                        && free_sms_password_confirm_input.getText().toString().length() > 5
                        && free_sms_password_input.getText().toString().equals(free_sms_password_confirm_input.getText().toString())) {
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                PasswordUtil passwordUtil = new PasswordUtil();
                                // restore sms msg service
                                String urlReg = getString(R.string.api_url) + getString(R.string.lagifSmsMsgRestore) +
                                        "&phone=" + free_sms_phone_input.getText().toString() +
                                        "&password=" + passwordUtil.encode(free_sms_password_input.getText().toString());
                                Log.d("=====>", urlReg.replaceAll("&password=[^&]*", "&password=***"));
                                String result = jSONdataUtil.smsMsgSubscribe(urlReg);
                                Map<String, String> msgMap = new HashMap<>();
                                msgMap.put("status", result);
                                msgMap.put("phone", free_sms_phone_input.getText().toString());
                                msg.obj = msgMap;
                                smsMsgRestoreHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            builder.cancel();
                        }
                    };
                    t.start();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.free_sms_check), Toast.LENGTH_LONG).show();
                }
            }
        });

        Button backbutton = (Button) view.findViewById(R.id.backbutton);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });

        builder.setView(view);
        builder.show();
    }

    /**
     * Creates the nearby countdown. Its onFinish refetches around the current lat and lng (not a
     * fresh device position) and restarts the countdown.
     */
    private void getMyLocationCountBack() {
        countMyLocationTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onFinish() {
                setInfoNoGPS1();
                getMyLocationCountBackListener(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mylocation_counter.setText(String.format("%02d", millisUntilFinished / 1000L) + getString(R.string.info_count_time1));
            }
        }.start();
    }

    /**
     * Before getMyLocationCountBack has run (no location provider when the map became ready),
     * start begins the countdown and cancel does nothing.
     */
    private void getMyLocationCountBackListener(boolean start) {
        if (start) {
            if (countMyLocationTimer == null) getMyLocationCountBack(); else countMyLocationTimer.start();
        } else if (countMyLocationTimer != null) {
            countMyLocationTimer.cancel();
        }
    }

    /**
     * Moves the search centre to the camera target and empties the old points first. If the fetch
     * then fails, no old points are drawn around the new centre.
     */
    private void setInfoNoGPS() {
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
        }
        LatLng x = realtime_map.getCameraPosition().target;
        lat = x.latitude;
        lng = x.longitude;
        Log.d("lagi2", "latitude = " + lat);
        Log.d("lagi2", "longitude = " + lng);
        myLocationData.clear();
        setMyLocationInfo(true);
        getMyLocationCountBackListener(true);
    }

    /**
     * Refetches around the unchanged lat and lng and restarts the countdown. The nearby timer and
     * the nearby type toggle use it.
     */
    private void setInfoNoGPS1() {
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
        }
        LatLng x = realtime_map.getCameraPosition().target;
        Log.d("lagi2", "latitude = " + lat);
        Log.d("lagi2", "longitude = " + lng);
        setMyLocationInfo(true);
        getMyLocationCountBackListener(true);
    }

    /**
     * With "poi", flips the nearby type and refetches. With any other value, flips the route type:
     * it goes to 資收車 only from 垃圾車 while a 資收車 is drawn (recy_point set), and otherwise back to
     * 垃圾車. It then updates the badge from car_info, refetches and restarts the countdown.
     */
    private void inputMalFunction(String point) {
        if (point.equals("poi")) {
            if (poi_look_car == 0) {
                Drawable img = getContext().getResources().getDrawable(R.drawable.icon1_2_3_2);
                mylocation_car_type_icon.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                mylocation_car_type_icon.setText("資收車");
                poi_look_car = 1;
            } else {
                Drawable img = getContext().getResources().getDrawable(R.drawable.icon1_2_3_1);
                mylocation_car_type_icon.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                mylocation_car_type_icon.setText("垃圾車");
                poi_look_car = 0;
            }
            setInfoNoGPS1();
        } else {
            // If a route's 資收車 has invalid coordinates, setCarPoiMap leaves recy_point null, so
            // this toggle always returns to 垃圾車.
            if (look_car == 0 && recy_point != null) {
                if (car_info.size() > 0) {
                    for (int index = 0; index < car_info.size(); index++) {
                        Car car = car_info.get(index);
                        if (car.getCarType().equals(getString(R.string.recyle_car_text))) {
                            String color = car.getColor();
                            String status = car.getClean_status();
                            ((GradientDrawable) clean_status.getBackground()).setColor(Color.parseColor(color));
                            clean_status.setText(status);
                            Log.d("lagi2", "clean_status:" + car.getCarType() + ":" + status);
                        }
                    }
                }
                Drawable img = getContext().getResources().getDrawable(R.drawable.icon1_2_3_2);
                circular_icon.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                circular_icon.setText("資收車");
                look_car = 1;
            } else {
                if (car_info.size() > 0) {
                    for (int index = 0; index < car_info.size(); index++) {
                        Car car = car_info.get(index);
                        if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
                            String color = car.getColor();
                            String status = car.getClean_status();
                            ((GradientDrawable) clean_status.getBackground()).setColor(Color.parseColor(color));
                            clean_status.setText(status);
                            Log.d("lagi2", "clean_status:" + car.getCarType() + ":" + status);
                        }
                    }
                }
                Drawable img = getContext().getResources().getDrawable(R.drawable.icon1_2_3_1);
                circular_icon.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
                circular_icon.setText("垃圾車");
                look_car = 0;
            }

            getCarInfo();
            getCarLocationCountBackListener(false);
            getCarLocationCountBackListener(true);
        }
    }

    /**
     * Timers cancelled in onPause are not restarted here. A tab click, route change, refresh or
     * GPS action starts them again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancelling both timers stops their ticks from updating the counters and their onFinish from
     * fetching while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countCarLocationTimer != null) {
            getCarLocationCountBackListener(false);
        }
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
        }
    }

    /**
     * Cancels both timers again; a second cancel after onPause has no further effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countCarLocationTimer != null) {
            getCarLocationCountBackListener(false);
        }
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (carlocation_map_view != null) {
            carlocation_map_view.onLowMemory();
        }
        if (mylocation_map_view != null) {
            mylocation_map_view.onLowMemory();
        }
    }

    private LocationSource.OnLocationChangedListener mListener;

    @Override
    public void onLocationChanged(Location location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
            realtime_map.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.realtime_map);
        if (fragment != null) {
            // commitAllowingStateLoss removes the child map fragment even after state has been
            // saved, where a plain commit would throw IllegalStateException.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        if (countCarLocationTimer != null) {
            getCarLocationCountBackListener(false);
        }
        if (countMyLocationTimer != null) {
            getMyLocationCountBackListener(false);
        }
    }

    /**
     * Returns 1 for latitudes from 21 to 26 inclusive and 0 otherwise. For example, 24.99 gives 1
     * and 0 gives 0.
     */
    public int isValidLat(double lat) {
        int validLat = 1;
        if (lat >= 21 && lat <= 26) {
            validLat = 1;
        } else {
            validLat = 0;
        }
        return validLat;
    }

    /**
     * Returns 1 for longitudes from 120 to 122 inclusive and 0 otherwise. For example, 121.3 gives
     * 1 and 0 gives 0.
     */
    public int isValidLng(double lng) {
        int validLng = 1;
        if (lng >= 120 && lng <= 122) {
            validLng = 1;
        } else {
            validLng = 0;
        }
        return validLng;
    }

    private static final int SHORT_DELAY = 1000;

    /**
     * Sends the report on a worker thread and shows the server's reply text in a dialog on the UI
     * thread; that dialog's button clears and hides the form. Exceptions are swallowed, including
     * requireActivity failing on a detached fragment, so on failure the form stays open with no
     * message.
     */
    private void reportPoint(PointReportData pointReportData, String mal_content) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String ret = "";
                    String gid, routing_id, routing_name, poi_id, poi_name, arrive_time;
                    gid = pointReportData.gid;
                    routing_id = pointReportData.routing_id;
                    routing_name = pointReportData.routing_name;
                    poi_id = pointReportData.poi_id;
                    poi_name = pointReportData.poi_name;
                    arrive_time = pointReportData.arrive_time;
                    String carData = getString(R.string.api_url) + getString(R.string.malfunctionInsert1) + "&gid=" + gid + "&routing_id=" + routing_id + "&routing_name=" + routing_name +
                            "&mal_content=" + URLEncoder.encode(mal_content, "UTF-8") + "&poi_id=" + poi_id +
                            "&poi_name=" + poi_name + "&arrive_time=" + arrive_time;
                    Log.d("=====>", carData);
                    ret = jSONdataUtil.reportPoint(carData);
                    String finalRet = ret;
                    requireActivity().runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(finalRet);
                        builder.setPositiveButton(getString(R.string.submit), (dialog, which) -> {
                            rpDialogContentET.setText("");
                            reportDialogView.setVisibility(View.GONE);
                        });
                        builder.show();
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }
}
