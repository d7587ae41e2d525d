/*
 * Draws one town's collection routes, or the stops around an address, on a Google map, and lists
 * the drawn route's stops per shift. Startup runs in a fixed order: onAttach keeps the
 * MainActivity, onCreateView asks for the map, onViewCreated binds views and listeners and loads
 * the static town and road data, and onMapReady fetches the town list, whose first selection loads
 * that town's routes. A route search fills timeTable and routeTrace, and an address search fills
 * location and addressPoi. Each search then has its handler clear the map and redraw from those
 * fields. The car-type toggles and the range dialog repeat the last search of their kind with the
 * new setting, but only if one was made.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.NotificationSettingBSActivity;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.domain.RoutingPath;
import com.dratavia.lagi2.domain.SpinnerData;
import com.dratavia.lagi2.utils.CustInfoWindowAdapter;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.StaticDataUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The route and timetable tab. The route button draws the chosen route's stops and path on the
 * map, and the route-detail icon lays its timetable over the map, one tab per shift. The address
 * button draws the stops around an address of the chosen town instead. look_car and poi_look_car
 * pick the car type of the route and of the address search: 0 for 垃圾車, 1 for 資收車. Network calls
 * run on plain threads and pass their results to Handlers on the main thread, and only those
 * Handlers touch views and the map.
 */
public class RouteTraceFragment extends Fragment implements OnMapReadyCallback {
    private MainActivity mainActivity;
    private JSONdataUtil jSONdataUtil;
    private StaticDataUtil staticDataUtil;
    private CustInfoWindowAdapter custInfoWindow;
    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap trace_map;

    private Spinner town_select, route_select;
    private Button route_btn, address_btn;
    private AutoCompleteTextView address_edit;
    private LinearLayout route_icon_linearlayout, address_icon_linearlayout, timeTableTabLayout;
    private TextView recycle_date, route_detail_icon, add_favorites_icon, route_car_icon,
            poi_range_btn, poi_car_btn, timeTableTab1, timeTableTab2;
    private ImageView route_show_icon, address_show_icon, street_view_btn;
    private ListView route_detail_list;
    private ImageButton backBtn;
    private ProgressBar progressBar;

    /**
     * Road names per town, keyed by the town spinner's display text; townChange gives the matching
     * array to the address field as its autocomplete list.
     */
    private Map<String, String[]> roadMap;
    /**
     * Replaced in onViewCreated by StaticDataUtil.lagiImport; here it is only handed to
     * addFavorites.
     */
    private Map<String, String> town = new HashMap<>();
    /**
     * Indexed like Calendar.DAY_OF_WEEK minus one, with 0 as Sunday, matching the per-day
     * characters of run_type.
     */
    private static final String[] str_days = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * routeId and routeName are the route the route button last asked for, and routeRecycleDate its
     * recycle-day label, read then from the routes of its town; route_id is copied from routeId when
     * its stops are requested, so the push icons use the route of the shown timetable.
     */
    private String routeId, routeName, route_id, routeRecycleDate;
    /**
     * Stops of the last route search, sorted by seq; rows are read by the keys seq, lat, lng,
     * shift, poi_name, poi_id and the show_* text fields.
     */
    private List<Map<String, String>> timeTable = new ArrayList<>();
    /**
     * Path of the last route search, handed to FavoriteFragment.drawRoutingPath when not empty.
     */
    private List<RoutingPath> routeTrace = new ArrayList<>();
    /** The placed address: holds lat and lng only when the server could place it. */
    private Map<String, String> location = new HashMap<>();
    /**
     * Stops near the placed address; replaced only when a new address could be placed.
     */
    private List<Poi> addressPoi = new ArrayList<>();
    private int look_car = 0;
    private int poi_look_car = 0;
    /** Stop search radius around the address in metres; 200 is entry 2 of the range dialog. */
    private int poi_range = 200;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("=====>", "RouteTraceFragment onAttach");
        // The cast throws if the host is not a MainActivity; the title, back button and progress
        // bar all come from it.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_route_trace, container, false);
        custInfoWindow = new CustInfoWindowAdapter(getActivity());
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.trace_map);
        // The map fragment is declared in frg_route_trace, so it is found in the child fragment
        // manager; onMapReady follows later on the main thread.
        mapFragment.getMapAsync(this);

        // Prepares the Maps factory classes, such as BitmapDescriptorFactory and
        // CameraUpdateFactory, which the drawing code uses.
        MapsInitializer.initialize(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainActivity.setTabTittleText(R.string.tab_tittle2);

        jSONdataUtil = new JSONdataUtil();
        staticDataUtil = new StaticDataUtil();

        // findViews needs getView(), which onCreateView's return makes available, and setListeners
        // needs the views findViews sets.
        findViews();
        setListeners();

        // town feeds addFavorites; roadMap feeds the address autocomplete in townChange.
        town = staticDataUtil.lagiImport();
        roadMap = staticDataUtil.getRoadData(getActivity());
    }

    /**
     * The towns load once the map exists, so every handler that draws finds trace_map set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        trace_map = googleMap;
        trace_map.getUiSettings().setZoomControlsEnabled(true);
        trace_map.getUiSettings().setMapToolbarEnabled(false);
        trace_map.setInfoWindowAdapter(custInfoWindow);
        setSpinnerInfo(town_select, jSONdataUtil::getTown, getString(R.string.api_url) + getString(R.string.lagifQueryTowns));
    }

    private void findViews() {
        // Both start hidden; the back button shows only while the timetable is open and the
        // progress bar only while a fetch runs.
        backBtn = mainActivity.getBackBtn();
        backBtn.setVisibility(View.GONE);
        progressBar = mainActivity.getProgressBar();
        progressBar.setVisibility(View.GONE);
        // The stop markers here offer no favourite action.
        custInfoWindow.getFavoriteBtn().setVisibility(View.INVISIBLE);

        town_select = getView().findViewById(R.id.town_select);
        route_select = getView().findViewById(R.id.route_select);
        route_btn = getView().findViewById(R.id.route_btn);
        address_edit = getView().findViewById(R.id.address_edit);
        address_btn = getView().findViewById(R.id.address_btn);
        route_icon_linearlayout = getView().findViewById(R.id.route_icon_linearlayout);
        recycle_date = getView().findViewById(R.id.recycle_date);
        route_detail_icon = getView().findViewById(R.id.route_detail_icon);
        add_favorites_icon = getView().findViewById(R.id.add_favorites_icon);
        route_car_icon = getView().findViewById(R.id.route_car_icon);
        route_show_icon = getView().findViewById(R.id.route_show_icon);
        address_icon_linearlayout = getView().findViewById(R.id.address_icon_linearlayout);
        poi_range_btn = getView().findViewById(R.id.poi_range_btn);
        poi_car_btn = getView().findViewById(R.id.poi_car_btn);
        address_show_icon = getView().findViewById(R.id.address_show_icon);
        street_view_btn = getView().findViewById(R.id.street_view_btn);

        timeTableTabLayout = getView().findViewById(R.id.timeTableTabLayout);
        timeTableTab1 = getView().findViewById(R.id.timeTableTab1);
        timeTableTab2 = getView().findViewById(R.id.timeTableTab2);
        route_detail_list = getView().findViewById(R.id.route_detail_list);
    }

    private void setListeners() {
        town_select.setOnItemSelectedListener(townChange);
        route_btn.setOnClickListener(search);
        route_detail_icon.setOnClickListener((view) -> showTimeTable());
        // The favourite is taken from route_select's current item and town, not from routeId, so
        // it can differ from the drawn route.
        add_favorites_icon.setOnClickListener((view) -> RealtimeFragment.addFavorites(getActivity(), route_select, town));
        route_car_icon.setOnClickListener((view) -> switchCar());
        route_show_icon.setOnClickListener(routeShowIconOnClick);

        address_btn.setOnClickListener((view) -> queryPoiByAddr());
        poi_range_btn.setOnClickListener(poiRangeOnClick);
        poi_car_btn.setOnClickListener((view) -> switchPoiCar());
        address_show_icon.setOnClickListener(addressShowIconOnClick);
        street_view_btn.setOnClickListener(streetViewOnClick);

        timeTableTab1.setOnClickListener((view) -> showTimeTableTab(0));
        timeTableTab2.setOnClickListener((view) -> showTimeTableTab(1));
        // A row tap closes the timetable and centres the map on that stop.
        route_detail_list.setOnItemClickListener((parent, view, position, id) -> {
            // Items come from shiftTable, so lat and lng are the stop's coordinates as strings.
            Map<String, String> point = (Map<String, String>) parent.getItemAtPosition(position);
            hideTimeTable();
            // Zoom 17 is closer than the address view's 16.
            trace_map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))), 17));
        });
        backBtn.setOnClickListener((view) -> hideTimeTable());
    }

    /**
     * Fetches a town or route list from url on a plain thread and sets it as the spinner's adapter
     * on the main thread. Setting the town adapter selects its first town, which fires townChange
     * and loads its routes.
     */
    private void setSpinnerInfo(Spinner spinner, Function<String, List<SpinnerData>> fetch, String url) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                // Stays null if the fetch or the adapter build throws; the post then empties the
                // spinner, so getSelectedItem returns null and the route and address searches show
                // the open_network toast instead.
                ArrayAdapter<SpinnerData> adapter = null;
                try {
                    List<SpinnerData> data = fetch.apply(url);
                    adapter = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, data);
                    adapter.setDropDownViewResource(R.layout.myspinner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An effectively final copy, since the lambda cannot capture the reassigned
                // adapter variable.
                ArrayAdapter<SpinnerData> loaded = adapter;
                handler.post(() -> spinner.setAdapter(loaded));
            }
        }.start();
    }

    /**
     * A town change gives the address field that town's road names and loads the town's routes.
     */
    AdapterView.OnItemSelectedListener townChange = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // getText is the town name that keys roadMap and getValue is the gid sent with the
            // route query.
            SpinnerData selected_town = (SpinnerData) town_select.getSelectedItem();
            String[] road = roadMap.get(selected_town.getText());
            address_edit.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, road));
            // The new adapter selects the new town's first route, but the map keeps the drawn
            // route until the route button is pressed again.
            setSpinnerInfo(route_select, jSONdataUtil::getRoute, getString(R.string.api_url) + getString(R.string.lagifQueryRouteByTown) + "&gid=" + selected_town.getValue());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    View.OnClickListener search = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Null when the route list failed to load or came back empty.
            if (route_select.getSelectedItem() != null) {
                routeId = ((SpinnerData) route_select.getSelectedItem()).getValue();
                routeName = ((SpinnerData) route_select.getSelectedItem()).getText();
                // The label is worked out once per search and reused on every redraw, including
                // redraws after a car switch.
                routeRecycleDate = recycleDate(getActivity(), jSONdataUtil.getRoutings(), routeId);
                getRouteInfo();
            } else {
                Toast.makeText(getActivity(), getString(R.string.open_network), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Loads the stops of routeId for the current car type, in seq order, and its path;
     * handlerRouteMap draws them.
     */
    private void getRouteInfo() {
        // Copied on the main thread before the worker starts; the worker's URLs and the push icons
        // both read route_id.
        route_id = routeId;
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // look_car is read when the worker runs: 0 sends car_type=lagi and 1 sends
                    // car_type=recycle, for both the stops and the path.
                    String collect_type = "lagi";
                    if (look_car == 1) {
                        collect_type = "recycle";
                    }
                    String timeTableData = getString(R.string.api_url) + getString(R.string.lagifQueryTimeTableDetailByRoute) + "&routing_id=" + route_id + "&car_type=" + collect_type;
                    List<Map<String, String>> points = jSONdataUtil.getTimetable(timeTableData);
                    // Numeric order, not text order: seq values 2, 10 and 1 sort to 1, 2, 10,
                    // where a string sort would give 1, 10, 2.
                    points.sort((a, b) -> Integer.parseInt(a.get("seq")) - Integer.parseInt(b.get("seq")));
                    // Assigned only after the sort succeeds; if any step throws, the fields not
                    // yet assigned keep their previous values and the handler redraws those.
                    timeTable = points;

                    String traceData = getString(R.string.api_url) + getString(R.string.lagifQueryTraceByRoute) + "&routing_id=" + route_id + "&car_type=" + collect_type;
                    routeTrace = jSONdataUtil.getRoutingPath(traceData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after a failure too, so the progress bar is hidden in every case.
                handlerRouteMap.sendEmptyMessage(0);
            }
        };
        t.start();
    }

    /**
     * Draws the route's stops and path and fits the camera to the stops. Stop snippets are stop
     * name, arrive time, recycle days and memo, the fields CustInfoWindowAdapter shows.
     */
    private Handler handlerRouteMap = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            // Clearing also removes any address marker, circle and stops from an address search.
            trace_map.clear();
            address_icon_linearlayout.setVisibility(View.GONE);
            route_icon_linearlayout.setVisibility(View.VISIBLE);
            recycle_date.setText(routeRecycleDate);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map<String, String> point : timeTable) {
                LatLng latLng = new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng")));
                // Four fields joined by %, e.g. stop A, times 08:00 and 08:10 and memo x give
                // A%08:00%08:10%x; car type 1 uses the recycle arrive and memo times, type 0 the
                // garbage ones.
                String info = look_car == 1
                        ? point.get("poi_name") + "%" + point.get("show_recycle_arrive_time") + "%" + point.get("show_recycle_memo_time") + "%" + point.get("show_memo")
                        : point.get("poi_name") + "%" + point.get("show_arrive_time") + "%" + point.get("show_memo_time") + "%" + point.get("show_memo");
                // Shift "0" stops get the orange icon; every other shift, including a missing one,
                // gets the blue icon.
                drawPoint(latLng, routeName, info, "0".equals(point.get("shift")) ? R.drawable.recycle_deep_orange : R.drawable.recycle_deep_bule);
                builder.include(latLng);
            }
            // A car type without a path draws no line.
            if (!routeTrace.isEmpty()) {
                FavoriteFragment.drawRoutingPath(trace_map, routeTrace);
            }
            // LatLngBounds.Builder.build throws when nothing was included, hence the size check
            // before fitting the camera with 100 pixels of padding.
            if (timeTable.size() > 0) {
                trace_map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
            }
        }
    };

    private void drawPoint(LatLng point, String title, String info, int drawableClick) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.title(title);
        // An empty info adds no snippet, as for the address marker.
        if (!"".equals(info)) {
            markerOptions.snippet(info);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(drawableClick));
        // Centres the icon on the point instead of the default bottom-centre anchor.
        markerOptions.anchor((float) 0.5, (float) 0.5);
        trace_map.addMarker(markerOptions);
    }

    /**
     * The route's recycle days read from its run_type as RealtimeFragment's recycleDay reads them:
     * Monday to Saturday, each "2" a recycling day. The favourites tab shows the same text.
     */
    static String recycleDate(Context context, Map<String, String> routings_map, String routeId) {
        String recycleDate = "";
        // A missing map or a route without run_type falls through to the recycle_none text.
        if (routings_map != null && routings_map.get(routeId) != null) {
            // Starts at 1, so Sunday, index 0 of run_type, is never listed.
            for (int i = 1; i < str_days.length; i++) {
                // run_type needs at least 7 characters or substring throws. Example: 0202020 has 2
                // at indexes 1, 3 and 5, giving 一、三、五.
                if (routings_map.get(routeId).substring(i, i + 1).equals("2")) {
                    if (recycleDate.length() > 0) {
                        recycleDate += "、";
                    }
                    recycleDate += str_days[i];
                }
            }
        }
        if (recycleDate.length() == 0) {
            recycleDate = context.getString(R.string.recycle_none);
        }
        // The recycle_date_label prefix is added in both cases, also before the recycle_none text.
        return context.getString(R.string.recycle_date_label) + recycleDate;
    }

    /**
     * Lays the timetable of the last searched route over the map, first shift first.
     */
    private void showTimeTable() {
        // Empty before the first route search and after a search that found no stops.
        if (timeTable.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
            return;
        }
        timeTableTabLayout.setVisibility(View.VISIBLE);
        route_detail_list.setVisibility(View.VISIBLE);
        // While the timetable is open, the shared back button closes it; hideTimeTable hides the
        // button again.
        backBtn.setVisibility(View.VISIBLE);
        mainActivity.setTabTittleText(R.string.time_table_label);
        // Always opens on tab 0, whatever tab was shown last.
        showTimeTableTab(0);
    }

    private void hideTimeTable() {
        timeTableTabLayout.setVisibility(View.GONE);
        route_detail_list.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        mainActivity.setTabTittleText(R.string.tab_tittle2);
    }

    /**
     * Tab 0 lists the stops of shift "0", tab 1 those of every other shift. Each row's push icon
     * opens the notification settings for its stop on the shown route.
     */
    private void showTimeTableTab(int tab) {
        // The chosen tab takes loginTextColor and the other tabUnClickBackground.
        timeTableTab1.setTextColor(getResources().getColor(tab == 0 ? R.color.loginTextColor : R.color.tabUnClickBackground));
        timeTableTab2.setTextColor(getResources().getColor(tab == 0 ? R.color.tabUnClickBackground : R.color.loginTextColor));

        List<Map<String, String>> shiftTable = new ArrayList<>();
        for (Map<String, String> point : timeTable) {
            // Keeps a row exactly when "its shift is 0" matches "tab is 0", so tab 1 gets shift 1,
            // any other value and rows with no shift.
            if ("0".equals(point.get("shift")) == (tab == 0)) {
                shiftTable.add(point);
            }
        }
        // from and to are parallel: key i fills view i of route_trace_listview, including the
        // hidden-looking lat, lng and poi_id fields.
        String[] from = {"seq", "poi_name", "arrive_time", "show_arrive_time", "show_recycle_arrive_time", "show_memo_time", "show_memo", "lat", "lng", "poi_id"};
        int[] to = {R.id.item_seq, R.id.item_poi_name, R.id.item_arrive_time, R.id.item_lagi_time, R.id.item_recycle_time, R.id.item_memo_time, R.id.item_memo, R.id.item_lat, R.id.item_lng, R.id.item_poi_id};
        route_detail_list.setAdapter(new SimpleAdapter(getActivity(), shiftTable, R.layout.route_trace_listview, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Set on each getView because rows are recycled, so the listener always uses the
                // row's current position in shiftTable.
                view.findViewById(R.id.item_push_add_icon).setOnClickListener((v) -> {
                    Intent intent = new Intent(getActivity(), NotificationSettingBSActivity.class);
                    intent.putExtra("mode", NotificationSettingBSActivity.NOTIFICATION_SUBSCRIBE);
                    // route_id is read at tap time, the route whose stops the last search
                    // requested.
                    intent.putExtra("routing_id", route_id);
                    intent.putExtra("poi_id", shiftTable.get(position).get("poi_id"));
                    startActivity(intent);
                });
                return view;
            }
        });
    }

    /**
     * Switches the route search between 垃圾車 and 資收車 and redraws a route already searched.
     */
    private void switchCar() {
        // Toggles between 0 and 1.
        look_car = 1 - look_car;
        FavoriteFragment.showCarType(route_car_icon, look_car == 1);
        // routeId stays null until the first route search, so before that only the icon changes.
        if (routeId != null) {
            getRouteInfo();
        }
    }

    private void switchPoiCar() {
        poi_look_car = 1 - poi_look_car;
        FavoriteFragment.showCarType(poi_car_btn, poi_look_car == 1);
        // lat exists only after an address was placed, so the query reruns only then.
        if (location.get("lat") != null) {
            queryPoiByAddr();
        }
    }

    /**
     * Places city + town + address (encoded twice, as OtherMenuFragment sends it), then loads the
     * stops within poi_range of that point; handlerAddressMap draws them.
     */
    private void queryPoiByAddr() {
        // Null when the town list failed to load.
        if (town_select.getSelectedItem() == null) {
            Toast.makeText(getActivity(), getString(R.string.open_network), Toast.LENGTH_LONG).show();
            return;
        }
        // City, town name and trimmed field text are joined with no separator.
        String addr = getString(R.string.city) + ((SpinnerData) town_select.getSelectedItem()).getText()
                + address_edit.getText().toString().trim();
        progressBar.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                try {
                    String gaddr_url = getString(R.string.api_url) + getString(R.string.lagifQueryLocByAddr)
                            + "&address=" + URLEncoder.encode(URLEncoder.encode(addr));
                    // Replaced on every run; if getlocation throws, the previous location stays
                    // and the handler may redraw it.
                    location = jSONdataUtil.getlocation(gaddr_url);
                    if (location.get("lat") != null) {
                        String collect_type = "lagi";
                        if (poi_look_car == 1) {
                            collect_type = "recycle";
                        }
                        // poi_range and poi_look_car are read when the worker runs, so a quick
                        // range or car change before it starts is picked up.
                        String addrData = getString(R.string.api_url) + getString(R.string.lagifQueryPoiByAddr2) + "&lat=" + location.get("lat")
                                + "&lng=" + location.get("lng") + "&range=" + poi_range + "&car_type=" + collect_type;
                        // Left as it was when the address could not be placed; the handler then
                        // returns before reading it.
                        addressPoi = jSONdataUtil.getAddressNearPoi(addrData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after a failure too, so the progress bar is always hidden.
                handlerAddressMap.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * An address the server could not place leaves the map as it was.
     */
    private Handler handlerAddressMap = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            if (location.get("lat") == null) {
                Toast.makeText(getActivity(), getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
                return;
            }
            // Clearing removes the drawn route, so the route icons are hidden and the address
            // icons shown.
            trace_map.clear();
            route_icon_linearlayout.setVisibility(View.GONE);
            address_icon_linearlayout.setVisibility(View.VISIBLE);

            for (Poi poi : addressPoi) {
                String info = poi_look_car == 1
                        ? poi.getPoiName() + "%" + poi.getShow_recycle_arrive_time() + "%" + poi.getShow_recycle_memo_time() + "%" + poi.getShow_memo()
                        : poi.getPoiName() + "%" + poi.getShow_arrive_time() + "%" + poi.getShow_memo_time() + "%" + poi.getShow_memo();
                // Markers are titled with each stop's routing name, since nearby stops can belong
                // to different routes.
                drawPoint(new LatLng(poi.getLat(), poi.getLon()), poi.getRouting_name(), info,
                        "0".equals(poi.getShift()) ? R.drawable.recycle_deep_orange : R.drawable.recycle_deep_bule);
            }
            LatLng point = new LatLng(Double.parseDouble(location.get("lat")), Double.parseDouble(location.get("lng")));
            // The placed address gets maps_marker with no title or snippet.
            drawPoint(point, "", "", R.drawable.maps_marker);
            // The circle marks the search radius, poi_range in metres, around the placed address.
            trace_map.addCircle(new CircleOptions()
                    .center(point)
                    .radius(poi_range)
                    .strokeColor(Color.GRAY)
                    .fillColor(0x22FF0000)
                    .strokeWidth(5));
            trace_map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            // With no stops found, the address marker and circle still show before the toast.
            if (addressPoi.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.no_search_result), Toast.LENGTH_LONG).show();
            }
        }
    };

    //Button到站區間
    private View.OnClickListener poiRangeOnClick = new View.OnClickListener() {
        // Index 2 is 200 m, the default poi_range.
        int itemSelected = 2;

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // dataItem holds the shown labels and dataListArray the metres at the same index, e.g.
            // index 3 is 500.
            String dataItem[] = {getString(R.string.search_range_50), getString(R.string.search_range_100), getString(R.string.search_range_200), getString(R.string.search_range_500), getString(R.string.search_range_800)};
            String dataListArray[] = {"50", "100", "200", "500", "800"};
            builder.setCustomTitle(mainActivity.setTitle(getString(R.string.search_poi_range_title)));
            builder.setSingleChoiceItems(dataItem, itemSelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    poi_range = Integer.parseInt(dataListArray[which]);
                    // Kept in the listener, so the dialog reopens with the last choice checked,
                    // also when opened from the address menu.
                    itemSelected = which;
                    dialog.dismiss();
                    // A new range reruns the query only if an address was already placed.
                    if (location.get("lat") != null) {
                        queryPoiByAddr();
                    }
                }
            });
            // A null listener means the close button only dismisses the dialog.
            builder.setNegativeButton(getString(R.string.close), null);
            AlertDialog dialog = builder.create();
            ListView listView = dialog.getListView();
            listView.setDivider(new ColorDrawable(Color.GRAY));
            listView.setDividerHeight(1);
            dialog.show();
        }
    };

    private View.OnClickListener routeShowIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), route_show_icon);
            popupMenu.getMenuInflater().inflate(R.menu.route_trace_route_menu_list, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener((item) -> {
                // The three items repeat what route_detail_icon, route_car_icon and
                // add_favorites_icon do.
                switch (item.getItemId()) {
                    case R.id.route_menu_time_table:
                        showTimeTable();
                        break;
                    case R.id.route_menu_car:
                        switchCar();
                        break;
                    case R.id.route_menu_favorite:
                        RealtimeFragment.addFavorites(getActivity(), route_select, town);
                        break;
                }
                // Returns true for every item, marking the click as handled.
                return true;
            });
            FavoriteFragment.setForceShowIcon(popupMenu);
            popupMenu.show();
        }
    };

    private View.OnClickListener addressShowIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), address_show_icon);
            popupMenu.getMenuInflater().inflate(R.menu.route_trace_address_menu_list, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener((item) -> {
                switch (item.getItemId()) {
                    case R.id.address_menu_range:
                        // Calls the range listener directly, so both entry points share its saved
                        // choice.
                        poiRangeOnClick.onClick(address_show_icon);
                        break;
                    case R.id.address_menu_car:
                        switchPoiCar();
                        break;
                }
                return true;
            });
            FavoriteFragment.setForceShowIcon(popupMenu);
            popupMenu.show();
        }
    };

    /**
     * Opens Street View at the centre of the map.
     */
    private View.OnClickListener streetViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the camera target, which is wherever the map was last panned, not a marker.
            LatLng target = trace_map.getCameraPosition().target;
            // The google.streetview URI takes cbll as latitude,longitude.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + target.latitude + "," + target.longitude));
            startActivity(intent);
        }
    };

    /**
     * Removes the child map fragment, as RealtimeFragment does, so the layout's map fragment is
     * created anew when the tab shows again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.trace_map);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
