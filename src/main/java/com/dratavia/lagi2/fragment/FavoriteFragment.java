/*
 * Shows saved routes and this device's stop subscriptions in two tabs, and moves between a route
 * list and a live map of one route. Tapping a route starts getCarInfo on a worker thread, which
 * fills car_info, poi_info and routingPathList. handlerCar then draws them on the main thread
 * through setCarInfo, setCarPoiMap and drawRoutingPath, and the countdown timer repeats that load.
 * The subscription tab follows a similar loop: setPoiInfo loads both lists and handlerPoi builds
 * their rows. Each toggle, edit or removal on a row ends in setPoiInfo again. look_car and
 * recy_point are shared between switchCarType, the worker thread and the map drawing.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.NotificationSettingBSActivity;
import com.dratavia.lagi2.domain.Car;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.domain.RoutingPath;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.LocationUtil;
import com.dratavia.lagi2.utils.RealTimeInfoWindowAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites tab. favoriteTab1 lists the routes kept in "myFavorite" (three parallel
 * comma-separated strings, as RealtimeFragment writes them); a tapped route opens its cars, stops
 * and path on the map, loaded like RealtimeFragment's car tab and reloaded on a 15 s
 * CountDownTimer. favoriteTab2 lists the push subscriptions of this device's auth code and the SMS
 * subscriptions of the stored phone. Network calls run on plain threads and pass their results to
 * Handlers created on the main thread.
 */
public class FavoriteFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Set in onAttach. It supplies the back button, progress bar, tab title and dialog title view,
     * which all belong to the activity and not to this fragment's layout.
     */
    private MainActivity mainActivity;
    private SharedPreferences preference;
    /**
     * A new instance on each view creation. Besides parsing responses, it keeps the town route
     * list (getRoutings) that displayRoutingMemo and recycleDay read run_type from.
     */
    private JSONdataUtil jSONdataUtil;
    private LocationUtil locationUtil;
    /**
     * Null until onMapReady runs; the map drawing methods assume it has been set.
     */
    private GoogleMap favorite_map;
    private RealTimeInfoWindowAdapter custInfoWindow;

    /**
     * Replaced by the worker thread in getCarInfo and read by handlerCar on the main thread after
     * the message arrives.
     */
    private List<Car> car_info;
    private List<Poi> poi_info;
    /**
     * setCarInfo clears this list and poi_info after drawing, so each load starts from a fresh
     * response.
     */
    private List<RoutingPath> routingPathList;
    /**
     * Rows in stored order; a row's list position is its index here, which routeOnClick and
     * removeFavorite rely on.
     */
    private List<Map<String, String>> favorite_info = new ArrayList<>();
    /**
     * Each row map carries a "type" key that poiAdapter uses to tell push rows from SMS rows.
     */
    private List<Map<String, String>> push_info = new ArrayList<>();
    private List<Map<String, String>> sms_info = new ArrayList<>();

    private TextView favoriteTab1, favoriteTab2, favorite_route_name, favorite_car_id, favorite_gps_time,
            favorite_addr, favorite_counter, clean_status, circular_icon, reflesh_icon, recycle_icon;
    private ImageView show_icon;
    private RelativeLayout favorite_layout, favorite_route_list_layout, favorite_map_layout, favorite_poi_list_layout;
    private ListView favorite_list, favorite_poi_push_list, favorite_poi_sms_list;
    private ImageButton backBtn;
    private ProgressBar progressBar;
    private CountDownTimer countCarLocationTimer;
    /**
     * Set when a route row is tapped and read by getCarInfo, displayRoutingMemo and recycleDay for
     * the route on the map.
     */
    private String routeId, routeName;
    /**
     * 0 shows and centres on 垃圾車, 1 on 資收車. Opening a route resets it to 0.
     */
    private int look_car = 0;
    /**
     * Set only for a drawn 資收車 with a valid position; the car-type switch needs it to go to 資收車.
     */
    private LatLng recy_point;

    /**
     * The notification settings sheet returns RESULT_OK once the server has answered, and the
     * subscription lists are then reloaded.
     */
    private final ActivityResultLauncher<Intent> notificationSettingLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled or failed sheet returns another code, and the lists are left as they
                // are.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setPoiInfo();
                }
            });

    /**
     * Makes the popup draw its items' icons: through PopupMenu itself from API 29, and before
     * that through the setForceShowIcon of the popup's MenuPopupHelper (field mPopup).
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
            return;
        }
        try {
            // On older versions the field and method are reached by reflection. Any failure is
            // printed, and the popup still shows, only without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopupHelper = field.get(popupMenu);
            menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(menuPopupHelper, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows 資收車 or 垃圾車, with its icon, on a car-type button; the route tab's buttons use it too.
     */
    static void showCarType(TextView button, boolean recycle) {
        // Picks the recycle icon and text when recycle is true, and otherwise the 垃圾車 icon and
        // text.
        Drawable img = button.getResources().getDrawable(recycle ? R.drawable.icon1_2_3_2 : R.drawable.icon1_2_3_1);
        // The icon goes above the text, with the drawable's own size as its bounds.
        button.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        button.setText(recycle ? R.string.recyle_car_text : R.string.lagi_car_text);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("=====>", "FavoriteFragment onAttach");
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("=====>", "FavoriteFragment onCreateView");
        View view = inflater.inflate(R.layout.frg_favorite, container, false);
        // The map lives in a child fragment of frg_favorite. getMapAsync calls onMapReady later,
        // so favorite_map is not set when onCreateView returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.favorite_map);
        mapFragment.getMapAsync(this);

        MapsInitializer.initialize(getActivity());
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        favorite_map = googleMap;
        favorite_map.getUiSettings().setZoomControlsEnabled(true);
        favorite_map.getUiSettings().setMapToolbarEnabled(false);
        // Bottom padding of 40 pixels moves the map's controls and camera centre up.
        favorite_map.setPadding(0, 0, 0, 40);
        // Marker snippets built in setCarPoiMap, with their parts joined by '%', are shown through
        // this adapter.
        custInfoWindow = new RealTimeInfoWindowAdapter(getActivity());
        favorite_map.setInfoWindowAdapter(custInfoWindow);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity's title bar shows this tab's title while the fragment is on screen.
        mainActivity.setTabTittleText(R.string.tab_tittle4);

        jSONdataUtil = new JSONdataUtil();
        locationUtil = new LocationUtil();

        // findViews must come first, because setListeners and setFavoriteInfo use the views it
        // looks up.
        findViews();
        setListeners();
        setFavoriteInfo();
    }

    private void findViews() {
        // The back button and progress bar are shared with the activity. Both start hidden because
        // the tab opens on the route list.
        backBtn = mainActivity.getBackBtn();
        backBtn.setVisibility(View.GONE);
        progressBar = mainActivity.getProgressBar();
        progressBar.setVisibility(View.GONE);

        favoriteTab1 = getView().findViewById(R.id.favoriteTab1);
        favoriteTab2 = getView().findViewById(R.id.favoriteTab2);
        favorite_layout = getView().findViewById(R.id.favorite_layout);
        favorite_route_list_layout = getView().findViewById(R.id.favorite_route_list_layout);
        favorite_list = getView().findViewById(R.id.favorite_list);

        favorite_map_layout = getView().findViewById(R.id.favorite_map_layout);
        favorite_route_name = getView().findViewById(R.id.favorite_route_name);
        favorite_car_id = getView().findViewById(R.id.favorite_car_id);
        favorite_gps_time = getView().findViewById(R.id.favorite_gps_time);
        favorite_addr = getView().findViewById(R.id.favorite_addr);
        favorite_counter = getView().findViewById(R.id.favorite_counter);
        clean_status = getView().findViewById(R.id.clean_status);
        circular_icon = getView().findViewById(R.id.circular_icon);
        reflesh_icon = getView().findViewById(R.id.reflesh_icon);
        recycle_icon = getView().findViewById(R.id.recycle_icon);
        show_icon = getView().findViewById(R.id.show_icon);

        favorite_poi_list_layout = getView().findViewById(R.id.favorite_poi_list_layout);
        favorite_poi_push_list = getView().findViewById(R.id.favorite_poi_push_list);
        favorite_poi_sms_list = getView().findViewById(R.id.favorite_poi_sms_list);
    }

    private void setListeners() {
        favoriteTab1.setOnClickListener(favoriteTabOnClick);
        favoriteTab2.setOnClickListener(favoriteTabOnClick);
        favorite_list.setOnItemClickListener(routeOnClick);
        // Back leaves the map view, which also cancels the reload timer.
        backBtn.setOnClickListener(v -> showRouteList());
        circular_icon.setOnClickListener(v -> switchCarType());
        reflesh_icon.setOnClickListener(renew);
        recycle_icon.setOnClickListener(v -> recycleDay());
        show_icon.setOnClickListener(showIconOnClick);
    }

    /**
     * Either tab leaves the route view first, so the car timer never runs behind the lists.
     */
    private final View.OnClickListener favoriteTabOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Called first so a running car timer stops before either list is shown.
            showRouteList();
            boolean routes = v.getId() == R.id.favoriteTab1;
            favoriteTab1.setTextColor(getResources().getColor(routes ? R.color.loginTextColor : R.color.tabUnClickBackground));
            favoriteTab2.setTextColor(getResources().getColor(routes ? R.color.tabUnClickBackground : R.color.loginTextColor));
            favorite_layout.setVisibility(routes ? View.VISIBLE : View.GONE);
            favorite_poi_list_layout.setVisibility(routes ? View.GONE : View.VISIBLE);
            // Only the subscription tab loads from the network. The route tab reuses the rows
            // built by setFavoriteInfo.
            if (!routes) {
                setPoiInfo();
            }
        }
    };

    private void showRouteList() {
        // Null until a route has been opened for the first time.
        if (countCarLocationTimer != null) {
            countCarLocationTimer.cancel();
        }
        favorite_map_layout.setVisibility(View.GONE);
        favorite_route_list_layout.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
    }

    /**
     * One row per stored route id, with the name and town of the same position. An empty id (as
     * "".split(",") gives) makes no row.
     */
    private void setFavoriteInfo() {
        preference = getActivity().getSharedPreferences("myFavorite", Context.MODE_PRIVATE);
        // String.split drops trailing empty strings, so "A,B," gives ["A","B"]. The three strings
        // must hold the same number of entries, because names and towns are read at the id's
        // index.
        String[] routeIds = preference.getString("route_id", "").split(",");
        String[] routeNames = preference.getString("route_name", "").split(",");
        String[] townNames = preference.getString("town_name", "").split(",");
        favorite_info = new ArrayList<>();
        for (int i = 0; i < routeIds.length; i++) {
            if (!routeIds[i].isEmpty()) {
                Map<String, String> favorite = new HashMap<>();
                favorite.put("route_id", routeIds[i]);
                favorite.put("route_name", routeNames[i]);
                favorite.put("town_name", townNames[i]);
                // The row text is town then name, for example town "Town" and name "Route 5" give
                // "Town Route 5".
                favorite.put("route_text", townNames[i] + " " + routeNames[i]);
                favorite_info.add(favorite);
            }
        }
        String[] from = {"route_text", "route_id"};
        int[] to = {R.id.favoritelist_listview_routing, R.id.favoritelist_listview_routing_id};
        // getView is overridden to attach a remove handler to each row. A tap on the row itself is
        // handled separately by routeOnClick.
        favorite_list.setAdapter(new SimpleAdapter(getActivity(), favorite_info, R.layout.favorite_listview, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.findViewById(R.id.favoritelist_listview_remove).setOnClickListener(v -> removeFavorite(position));
                return view;
            }
        });
    }

    /**
     * Asks first, then writes the three lists back without that entry, so entry n of each still
     * belongs to the same route.
     */
    private void removeFavorite(int position) {
        String removeName = favorite_info.get(position).get("route_name");
        new AlertDialog.Builder(getActivity())
                .setMessage(removeName + "\n" + getString(R.string.favorite_remove))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // The entry is dropped from the in-memory list first. The loop then writes
                    // each remaining entry followed by a comma, for example "A,B,", which
                    // setFavoriteInfo splits back into two entries; with nothing left it writes
                    // "".
                    favorite_info.remove(position);
                    String routeIds = "", routeNames = "", townNames = "";
                    for (Map<String, String> favorite : favorite_info) {
                        routeIds += favorite.get("route_id") + ",";
                        routeNames += favorite.get("route_name") + ",";
                        townNames += favorite.get("town_name") + ",";
                    }
                    SharedPreferences.Editor edit = preference.edit();
                    edit.putString("route_id", routeIds);
                    edit.putString("route_name", routeNames);
                    edit.putString("town_name", townNames);
                    // commit writes synchronously, so setFavoriteInfo below reads the updated
                    // strings.
                    edit.commit();
                    Toast.makeText(getActivity(), removeName + "-" + getString(R.string.favorite_remove_succees), Toast.LENGTH_SHORT).show();
                    // Rebuilding the list and adapter renumbers the rows, keeping positions in
                    // line with favorite_info.
                    setFavoriteInfo();
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    private final AdapterView.OnItemClickListener routeOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The id and name come from favorite_info at the tapped row's position.
            routeId = favorite_info.get(position).get("route_id");
            routeName = favorite_info.get(position).get("route_name");
            favorite_route_list_layout.setVisibility(View.GONE);
            favorite_map_layout.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            favorite_route_name.setText(routeName);
            // The previous route's car details are blanked until setCarInfo fills them for this
            // route.
            favorite_car_id.setText("");
            favorite_gps_time.setText("");
            favorite_addr.setText("");

            look_car = 0;
            showCarType(circular_icon, false);
            // The old timer is cancelled before getCarLocationCountBack makes a new one, so two
            // countdowns never run at once.
            if (countCarLocationTimer != null) {
                countCarLocationTimer.cancel();
            }
            // The first load starts at once, and the timer triggers the next one 15 s later.
            getCarInfo();
            getCarLocationCountBack();
        }
    };

    private final View.OnClickListener renew = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loads now and restarts the countdown, so the next automatic reload is again a full
            // 15 s away. It uses the timer that opening a route created.
            getCarInfo();
            countCarLocationTimer.cancel();
            countCarLocationTimer.start();
        }
    };

    private final View.OnClickListener showIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is anchored on show_icon, and its items do the same as the refresh,
            // car-type and recycle-day buttons.
            PopupMenu popupMenu = new PopupMenu(getActivity(), show_icon);
            popupMenu.getMenuInflater().inflate(R.menu.favorite_menu_list, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.favorite_menu_reflesh:
                        renew.onClick(show_icon);
                        break;
                    case R.id.favorite_menu_car:
                        switchCarType();
                        break;
                    case R.id.favorite_menu_recycle:
                        recycleDay();
                        break;
                }
                // Returning true for every item marks the click as handled.
                return true;
            });
            setForceShowIcon(popupMenu);
            popupMenu.show();
        }
    };

    /**
     * Goes to 資收車 only from 垃圾車 mode and when a 資收車 was drawn; every other case goes to 垃圾車.
     * Reloads and restarts the countdown from 15 s.
     */
    private void switchCarType() {
        // For example, look_car 0 with a 資收車 drawn gives 1; look_car 1 gives 0; look_car 0 with no
        // 資收車 drawn stays 0. recy_point reflects the last drawing.
        boolean recycle = look_car == 0 && recy_point != null;
        look_car = recycle ? 1 : 0;
        showCarType(circular_icon, recycle);
        // The reload fetches stops and path for the new car_type and recentres on the chosen car
        // type.
        renew.onClick(circular_icon);
    }

    private void getCarLocationCountBack() {
        // 15000 ms in ticks of 1000 ms. onTick shows the whole seconds left in two digits, for
        // example 14999 ms as "14".
        countCarLocationTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onFinish() {
                // Once the fragment has no activity, the loop ends here without loading or
                // restarting.
                if (getActivity() == null) {
                    return;
                }
                getCarInfo();
                // Restarting from onFinish makes the countdown repeat every 15 s until it is
                // cancelled.
                countCarLocationTimer.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                favorite_counter.setText(String.format("%02d", millisUntilFinished / 1000L) + getString(R.string.info_count_time1));
            }
        }.start();
    }

    /**
     * The same three requests as RealtimeFragment's car tab. The route's run_type (for the
     * recycle day) comes with its town's route list, fetched while it is not cached yet.
     */
    private void getCarInfo() {
        // The id is copied before the thread starts, so a later tap cannot change the URLs of a
        // request already running.
        final String route_id = routeId;
        progressBar.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                try {
                    String carData = getString(R.string.api_url) + getString(R.string.lagifQueryRealtimeByRoute) + "&routing_id=" + route_id;
                    car_info = jSONdataUtil.getRealCar(carData);
                    // "1" stays as the position when no 垃圾車 is listed. Otherwise the last 垃圾車 in
                    // the list sets the point the stop search is centred on.
                    String lng = "1";
                    String lat = "1";
                    for (Car car : car_info) {
                        if (!car.getCarType().equals(getString(R.string.recyle_car_text))) {
                            lng = car.getLng();
                            lat = car.getLat();
                        }
                    }
                    // look_car is read on the worker thread and selects the car_type for both the
                    // stop search and the path.
                    String collect_type = look_car == 1 ? "recycle" : "lagi";
                    // Stops are asked for within range=500 of that car's position on this route.
                    String poiData = getString(R.string.api_url) + getString(R.string.lagifPoiNearByCarPos2) + "&lat=" + lat + "&lng=" + lng + "&range=500&routing=" + route_id + "&car_type=" + collect_type;
                    poi_info = jSONdataUtil.getNearPoi(poiData);
                    String tracePathData = getString(R.string.api_url) + getString(R.string.poiTraceByRoute) + "&routing_id=" + route_id + "&car_type=" + collect_type;
                    routingPathList = jSONdataUtil.getRoutingPath(tracePathData);
                    // The first nine characters of the route id serve as the town gid. A shorter
                    // id throws, and the catch below prints the exception.
                    if (jSONdataUtil.getRoutings() == null || jSONdataUtil.getRoutings().get(route_id) == null) {
                        jSONdataUtil.getRoute(getString(R.string.api_url) + getString(R.string.lagifQueryRouteByTown) + "&gid=" + route_id.substring(0, 9));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent whether the requests succeeded or not, so the handler always
                // runs once per load.
                handlerCar.sendEmptyMessage(0);
            }
        }.start();
    }

    private final Handler handlerCar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The recycle-day label is updated before the car check, so it appears even when no
            // car comes back.
            displayRoutingMemo();
            // With no cars the timer stops and the user is asked to search again; markers from the
            // previous load stay on the map.
            if (car_info.size() > 0) {
                setCarInfo();
            } else {
                if (countCarLocationTimer != null) {
                    countCarLocationTimer.cancel();
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.re_search), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The last car of the viewed type fills the route info and the clean status.
     */
    private void setCarInfo() {
        for (Car car : car_info) {
            // Compares the two booleans, so only cars whose type matches look_car are used. Each
            // match overwrites the texts, so the last one is shown.
            if (car.getCarType().equals(getString(R.string.recyle_car_text)) == (look_car == 1)) {
                favorite_car_id.setText(getString(R.string.car_id_label) + car.getCar_id());
                favorite_gps_time.setText(getString(R.string.gps_time_label) + car.getMonth() + "/" + car.getDate() + " " + car.getHours() + ":" + car.getMinutes());
                favorite_addr.setText(getString(R.string.info_win_place) + car.getAddr());
                ((GradientDrawable) clean_status.getBackground()).setColor(Color.parseColor(car.getColor()));
                clean_status.setText(car.getClean_status());
            }
        }
        setCarPoiMap();
        drawRoutingPath(favorite_map, routingPathList);
        // Both lists are cleared after drawing so the next load repaints only fresh data.
        poi_info.clear();
        routingPathList.clear();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Stops (orange icons for shift "0", blue for others; gray, deep or light by clean status),
     * the three landmarks, then the cars; only cars of the viewed type move the camera.
     */
    private void setCarPoiMap() {
        // clear removes every marker and the path line, so each load redraws everything.
        // recy_point is reset so that a 資收車 no longer reported disables the switch.
        favorite_map.clear();
        recy_point = null;
        for (Poi poi : poi_info) {
            // Shift "0" picks orange icons and any other shift blue. Clean status "1" picks the
            // deep shade, "2" the light one, and any other value gray.
            boolean day = poi.getShift().equals("0");
            int drawableClick = R.drawable.recycle_gray;
            if (poi.getClean_status().equals("1")) {
                drawableClick = day ? R.drawable.recycle_deep_orange : R.drawable.recycle_deep_bule;
            } else if (poi.getClean_status().equals("2")) {
                drawableClick = day ? R.drawable.recycle_light_orange : R.drawable.recycle_light_blue;
            }
            // The snippet joins stop name, schedule time, memo, routing id and arrive time with
            // '%', and the arrive time is also drawn on the icon as its label.
            drawPoint(poi.getLat(), poi.getLon(), poi.getRouting_name(), poi.getPoiName() + "%" + getString(R.string.info_win_schedule_time) + poi.getSchedule_time() + "%" + poi.getMemo() + "%" + poi.getRouting_id() + "%" + getString(R.string.info_win_arrive_time)
                    + poi.getArrive_time(), drawableClick, poi.getArrive_time(), false);
        }

        //焚化廠
        drawPoint(Double.parseDouble(getString(R.string.lagi_lat)), Double.parseDouble(getString(R.string.lagi_lng)), "", "", R.drawable.lagi, "焚化廠", false);
        //资收场
        drawPoint(Double.parseDouble(getString(R.string.recycle_lat)), Double.parseDouble(getString(R.string.recycle_lng)), "", "", R.drawable.recycle, "資收場", false);
        //生质能中心
        drawPoint(Double.parseDouble(getString(R.string.biomass_lat)), Double.parseDouble(getString(R.string.biomass_lng)), "", "", R.drawable.biomass, "生質能中心", false);

        // The two icon arrays follow the same eight-direction order. For example, the
        // direction_south string at index 2 selects lagicar_3 or recycar_3.
        String[] directions = {getString(R.string.direction_east), getString(R.string.direction_east_south), getString(R.string.direction_south),
                getString(R.string.direction_west_south), getString(R.string.direction_west), getString(R.string.direction_west_north),
                getString(R.string.direction_north), getString(R.string.direction_east_north)};
        int[] recycleIcons = {R.drawable.recycar_1, R.drawable.recycar_2, R.drawable.recycar_3, R.drawable.recycar_4,
                R.drawable.recycar_5, R.drawable.recycar_6, R.drawable.recycar_7, R.drawable.recycar_8};
        int[] lagiIcons = {R.drawable.lagicar_1, R.drawable.lagicar_2, R.drawable.lagicar_3, R.drawable.lagicar_4,
                R.drawable.lagicar_5, R.drawable.lagicar_6, R.drawable.lagicar_7, R.drawable.lagicar_8};
        // 資收車 first, then the others, as on the car tab.
        for (int type = 1; type >= 0; type--) {
            for (Car car : car_info) {
                boolean recycle = car.getCarType().equals(getString(R.string.recyle_car_text));
                // Cars of the other type in this pass, or without a valid position, are skipped,
                // so they neither draw a marker nor set recy_point.
                if (recycle != (type == 1) || locationUtil.isValidLat(car.getLat()) != 1 || locationUtil.isValidLng(car.getLng()) != 1) {
                    continue;
                }
                int[] icons = recycle ? recycleIcons : lagiIcons;
                int drawableClick = icons[0];
                if (car.getStatus().equals(getString(R.string.flameout))) {
                    drawableClick = recycle ? R.drawable.recycar_stop : R.drawable.lagicar_stop;
                } else {
                    for (int i = 0; i < directions.length; i++) {
                        if (car.getDirection().equals(directions[i])) {
                            drawableClick = icons[i];
                        }
                    }
                }
                if (recycle) {
                    // When several 資收車 are drawn, the last one's position is kept for
                    // switchCarType.
                    recy_point = new LatLng(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()));
                }
                String car_time = car.getMonth() + "/" + car.getDate() + " " + car.getHours() + ":" + car.getMinutes();
                // The car snippet is padded with three blank parts so it has five '%'-separated
                // parts, like a stop's snippet.
                drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()), car.getCar_id(),
                        getString(R.string.info_win_place) + car.getAddr() + "%" + getString(R.string.info_win_call_time) + car_time + "%" + " " + "%" + " " + "%" + " ",
                        drawableClick, "", type == look_car);
            }
        }
    }

    private void drawPoint(double lat, double lng, String title, String info, int drawableClick, String poi_name, boolean animateCamera) {
        LatLng point = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.title(title);
        // The landmarks pass an empty info and so get no snippet.
        if (!"".equals(info)) {
            markerOptions.snippet(info);
        }
        // The icon bitmap is the drawable with the given text written on it by RealtimeFragment's
        // helper.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(RealtimeFragment.writeTextOnDrawable(getActivity(), drawableClick, poi_name)));
        // The icon is centred on the point instead of hanging from its bottom edge.
        markerOptions.anchor((float) 0.5, (float) 0.5);
        favorite_map.addMarker(markerOptions);
        if (animateCamera) {
            // The camera pans to the point and keeps the current zoom, rounded to a whole level.
            int zoomLevel = Math.round(favorite_map.getCameraPosition().zoom);
            favorite_map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, zoomLevel));
        }
    }

    /**
     * Draws a route's path, as JSONdataUtil.getRoutingPath reads it, as the blue line over its
     * stops. The route tab draws its path with it too.
     */
    static void drawRoutingPath(GoogleMap map, List<RoutingPath> routingPath) {
        PolylineOptions polylineOptions = new PolylineOptions();
        ArrayList<LatLng> polylines = new ArrayList<>();
        // The points are joined in list order, so the line follows the order the trace was
        // returned in.
        for (RoutingPath path : routingPath) {
            polylines.add(new LatLng(path.getLat(), path.getLon()));
        }
        polylineOptions.addAll(polylines);
        polylineOptions.width(8);
        polylineOptions.color(Color.BLUE);
        Polyline polyline = map.addPolyline(polylineOptions);
        // zIndex 2 draws the line above map overlays with a lower z-index.
        polyline.setZIndex(2);
    }

    /**
     * Today's character of the route's run_type ("2" = recycling, Sunday first) sets recycle_icon.
     */
    private void displayRoutingMemo() {
        Map<String, String> routings_map = jSONdataUtil.getRoutings();
        if (routings_map != null && routings_map.get(routeId) != null) {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so today - 1 is the character
            // index. For example, Tuesday (3) reads the character at index 2. run_type needs at
            // least seven characters.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            boolean recycle = routings_map.get(routeId).substring(today - 1, today).equals("2");
            recycle_icon.setText(getString(recycle ? R.string.poi_today_recycle_text : R.string.poi_today_no_recycle_text));
        }
    }

    /**
     * Lists the route's recycling days Monday to Saturday, or recycle_none.
     */
    private void recycleDay() {
        // The dialog title comes from the activity and the message from
        // RouteTraceFragment.recycleDate, both based on the route currently open.
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(mainActivity.setTitle(routeName))
                .setMessage(RouteTraceFragment.recycleDate(getActivity(), jSONdataUtil.getRoutings(), routeId))
                .setNegativeButton(getString(R.string.close), null)
                .show();
    }

    private String readAuthCode() {
        // Returns "" when no auth code has been stored.
        return getActivity().getSharedPreferences("authCode", Context.MODE_PRIVATE).getString("authCode", "");
    }

    private String readPhone() {
        return getActivity().getSharedPreferences("phone", Context.MODE_PRIVATE).getString("phone", "");
    }

    /**
     * Loads the push subscriptions of the stored auth code and, when a phone is stored, its SMS
     * subscriptions; without a phone the SMS list stays empty.
     */
    private void setPoiInfo() {
        // The lists are filled by a worker thread, and the progress bar stays visible until
        // handlerPoi runs.
        progressBar.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                try {
                    String pushUrl = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribeQuery) + "&auth_code=" + readAuthCode();
                    push_info = jSONdataUtil.getPushMsgSubscribe(pushUrl);
                    String phone = readPhone();
                    // Reset before the request, so with no phone stored the SMS list is shown
                    // empty and not left over from an earlier load.
                    sms_info = new ArrayList<>();
                    if (!phone.isEmpty()) {
                        String smsUrl = getString(R.string.api_url) + getString(R.string.lagifSmsMsgSubscribeQuery) + "&phone=" + phone;
                        sms_info = jSONdataUtil.getSmsMsgSubscribe(smsUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a failure; the lists then hold what they had before the failing
                // call.
                handlerPoi.sendEmptyMessage(0);
            }
        }.start();
    }

    private final Handler handlerPoi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh adapters are set each time, so the rows always reflect the latest lists.
            favorite_poi_push_list.setAdapter(poiAdapter(push_info));
            favorite_poi_sms_list.setAdapter(poiAdapter(sms_info));
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Rows of either list. Push rows ("type" push) also get the state and edit icons.
     */
    private SimpleAdapter poiAdapter(List<Map<String, String>> data) {
        String[] from = {"routing_name", "poi_name", "gname", "arrive_time", "routing_id", "poi_id"};
        int[] to = {R.id.notification_listview_routing_name, R.id.notification_listview_poi_name, R.id.notification_listview_gname,
                R.id.notification_listview_arrive_time, R.id.notification_listview_routing_id, R.id.notification_listview_poi_id};
        return new SimpleAdapter(getActivity(), data, R.layout.favorite_notification_listview, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Map<String, String> item = data.get(position);
                // Every row map must have a "type" key, or this comparison throws.
                boolean push = item.get("type").equals("push");
                ImageView stat = view.findViewById(R.id.notification_listview_push_stat);
                ImageView edit = view.findViewById(R.id.notification_listview_push_edit);
                stat.setVisibility(push ? View.VISIBLE : View.GONE);
                edit.setVisibility(push ? View.VISIBLE : View.GONE);
                if (push) {
                    // notify_status "1" shows the open icon; any other value shows the closed one.
                    stat.setImageResource(item.get("notify_status").equals("1") ? R.drawable.btn_noti_open : R.drawable.btn_noti_close);
                    stat.setOnClickListener(v -> notifySubscribe(item));
                    edit.setOnClickListener(v -> editSubscribe(item));
                }
                // Removal is offered on both kinds of row; removeSubscribe picks the endpoint by
                // type.
                view.findViewById(R.id.notification_listview_push_remove).setOnClickListener(v -> removeSubscribe(item));
                return view;
            }
        };
    }

    /**
     * Turns the stop's push notification off when it is on, else on, then reloads the lists.
     */
    private void notifySubscribe(Map<String, String> item) {
        // A status of "1" is sent as "0", and any other status as "1".
        String notify_status = item.get("notify_status").equals("1") ? "0" : "1";
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribeNotify) + "&auth_code=" + readAuthCode()
                            + "&routing_id=" + item.get("routing_id") + "&poi_id=" + item.get("poi_id") + "&notify_status=" + notify_status;
                    // A new Message has what 0, which handlerSubscribe treats as a toggle and not
                    // a removal.
                    Message msg = new Message();
                    msg.obj = jSONdataUtil.pushMsgSubscribe(url);
                    handlerSubscribe.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void editSubscribe(Map<String, String> item) {
        Intent intent = new Intent(getActivity(), NotificationSettingBSActivity.class);
        intent.putExtra("mode", NotificationSettingBSActivity.NOTIFICATION_UPDATE);
        intent.putExtra("routing_id", item.get("routing_id"));
        intent.putExtra("poi_id", item.get("poi_id"));
        // before_min is sent as an int, so the row's value must be a decimal number.
        intent.putExtra("before_min", Integer.parseInt(item.get("before_min")));
        intent.putExtra("before_poi", item.get("before_poi"));
        intent.putExtra("ext", item.get("ext"));
        intent.putExtra("ring", item.get("ring"));
        // The launcher's callback reloads the lists when the sheet returns RESULT_OK.
        notificationSettingLauncher.launch(intent);
    }

    /**
     * Asks, then removes the push subscription (by auth code) or the SMS one (by phone).
     */
    private void removeSubscribe(Map<String, String> item) {
        new AlertDialog.Builder(getActivity())
                .setMessage(item.get("poi_name") + "\n" + getString(R.string.subscribe_remove))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The row's type chooses both the endpoint and the key: the auth code
                            // for push, the stored phone for SMS.
                            String url = item.get("type").equals("push")
                                    ? getString(R.string.api_url) + getString(R.string.lagifPushMsgSubscribeRemove) + "&auth_code=" + readAuthCode()
                                    : getString(R.string.api_url) + getString(R.string.lagifSmsMsgSubscribeRemove) + "&phone=" + readPhone();
                            url += "&routing_id=" + item.get("routing_id") + "&poi_id=" + item.get("poi_id");
                            Message msg = new Message();
                            // what 1 marks the message as a removal for handlerSubscribe.
                            msg.what = 1;
                            msg.obj = jSONdataUtil.pushMsgSubscribeRemove(url);
                            handlerSubscribe.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start())
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    /**
     * what 1 is a removal, reported by its status ("1" removed); both kinds reload the lists.
     */
    private final Handler handlerSubscribe = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The removal status is compared with "1"; any other status, including null,
                // reports failure.
                Toast.makeText(getActivity(), getString(msg.obj.equals("1") ? R.string.subscribe_remove_succees : R.string.subscribe_remove_fail), Toast.LENGTH_LONG).show();
            }
            // Toggles and removals both end with a fresh load of the two lists.
            setPoiInfo();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the automatic reloads. Opening a route or refreshing starts the countdown
        // again.
        if (countCarLocationTimer != null) {
            countCarLocationTimer.cancel();
        }
    }

    /**
     * Removes the child map fragment, as RealtimeFragment does, and stops the timer so it cannot
     * touch the destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child map fragment is removed after the view is gone; commitAllowingStateLoss lets
        // this happen even after state has been saved.
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.favorite_map);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (countCarLocationTimer != null) {
            countCarLocationTimer.cancel();
        }
    }
}
