/*
 * Shows a live map for one route: the positions of its vehicles and the points of interest (POIs)
 * near them, refreshed every 30 seconds. onActivityCreated reads the route from the arguments.
 * getCarInfo then fetches the car list and nearby POIs on a worker thread and posts to handlerCar
 * on the main thread. handlerCar calls setInfo, which fills the header texts and posts to handler,
 * which clears the map and draws every marker through drawPoint. A CountDownTimer shows the
 * seconds left and, when it finishes, fetches again and restarts itself; onPause cancels it and
 * onResume restarts it.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.domain.Car;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.utils.CustInfoWindowAdapter;
import com.dratavia.lagi2.utils.DialogUtil;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.LocationUtil;

import java.util.List;

public class DispatchFragment extends Fragment{
	/**
	 * Set in onAttach by a cast, so the host activity must be a MainActivity or the cast throws
	 * ClassCastException.
	 */
	private MainActivity mainActivity;
	private MapView mapView;
	/**
	 * Null until the getMapAsync callback runs; handler and drawPoint draw on it.
	 */
	private GoogleMap mMap;	
	/**
	 * Replaced with a new instance for each marker drawPoint adds.
	 */
	private MarkerOptions markerOptions;
    private RelativeLayout dispatchMapTitle;
    private RelativeLayout poiMapLayout;
    private ImageButton townSearchCircularBtn;
    private JSONdataUtil jSONdataUtil;    
    /**
     * Car query URL, rebuilt on every fetch from urlId and route_id.
     */
    private String url;
    /**
     * Nearby-POI query URL, built by the worker thread once a car position is chosen.
     */
    private String url1;
	/**
	 * Both lists are written by the worker thread in getCarInfo and read by the handlers on the
	 * main thread.
	 */
	private List<Poi> poi_info;
    private List<Car> car_info;    
    private ProgressDialog progressDialog;
    private TextView dispatchInfo1;
	private TextView dispatchInfo2;
	private TextView dispatchInfo3;
	private TextView dispatchTitle4;
	
	/**
	 * Base API address from R.string.api_url; it is the prefix of both query URLs.
	 */
	private String urlId;
	private String townGid;
	private String routeId;
	private String routeName;
	/**
	 * route_id and route_name are copied from routeId and routeName at the start of each fetch;
	 * they are what the URLs and header use.
	 */
	private String route_id;
	private String route_name;
	/**
	 * Created once by getCountBack and null before that, which is why onPause and onResume check
	 * it.
	 */
	private CountDownTimer countDownTimer;
	private LocationUtil locationUtil;
	private DialogUtil dialogUtil;
	
    @Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
		Log.d("=====>", "DispatchFragment onAttach");
	    mainActivity = (MainActivity) activity;
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
		Log.d("=====>", "DispatchFragment onCreateView");
		View rootView = inflater.inflate(R.layout.dispatch_map, container, false);
		mapView = (MapView) rootView.findViewById(R.id.map);
        // A MapView needs the host's lifecycle calls forwarded to it. onResume is called here as
        // well, so the map starts drawing at once.
        mapView.onCreate(savedInstanceState);
		mapView.onResume();
		// The callback runs later on the main thread; until then mMap stays null.
		mapView.getMapAsync(googleMap -> {
			mMap = googleMap;
			mMap.getUiSettings().setZoomControlsEnabled(false);
			mMap.getUiSettings().setMapToolbarEnabled(false);
			mMap.setInfoWindowAdapter(new CustInfoWindowAdapter(getActivity()));
		});
        // Initializes the Maps SDK, which BitmapDescriptorFactory needs before drawPoint can build
        // marker icons.
        MapsInitializer.initialize(getActivity());
        
		return rootView;	
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("=====>", "DispatchFragment onActivityCreated"); 
		urlId = getString(R.string.api_url); 
		jSONdataUtil = new JSONdataUtil();
		locationUtil = new LocationUtil();
		dialogUtil = new DialogUtil();
		dispatchMapTitle = (RelativeLayout) getView().findViewById(R.id.dispatchMapTitle);
		poiMapLayout = (RelativeLayout) getView().findViewById(R.id.carlocation_map_layout);
		dispatchInfo1 = (TextView) getView().findViewById(R.id.dispatchInfo1);
		dispatchInfo2 = (TextView) getView().findViewById(R.id.dispatchInfo2);
		dispatchInfo3 = (TextView) getView().findViewById(R.id.dispatchInfo3);
		dispatchTitle4 = (TextView) getView().findViewById(R.id.dispatchTitle4);
		// The arguments must carry "rid" and "rname": rid goes into both query URLs and rname into
		// the header.
		routeId = getArguments().getString("rid");
		routeName = getArguments().getString("rname");
		// The first fetch runs at once; the countdown then triggers each later one.
		getCarInfo();	
		getCountBack();
	}
	
	/**
	 * Shows a spinner and starts the fetch thread. handlerCar dismisses the spinner when there are
	 * no cars; otherwise handler dismisses it after drawing.
	 */
	private void getCarInfo(){
		route_id = routeId;
		route_name = routeName;
		url = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifQueryRealtimeByRoute&routing_id=" + route_id;
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog.setMessage(getString(R.string.progress_dialog_message));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
				
    	// The network requests run off the main thread, which Android does not allow to do network
    	// I/O.
    	new Thread(){
			@Override
			public void run() {
				try
				{
					car_info = jSONdataUtil.getRealCar(url);
					Log.d("lagi2","dispatch car_info = " +  car_info);
					// These defaults stay in the POI query only when no car passes the filter
					// below.
					String latStr = "1";
					String lngStr = "1";
					// The loop keeps the coordinates of the last car it does not skip. For [lagi
					// car A, recycle car B], B is skipped and the POI search is centred on A.
					for(int j = 0; j < car_info.size(); j++){
						Car car = car_info.get(j);
						// A car is skipped when its type equals the recycle text, unless that type
						// also equals the lagi text.
						if(car.getCarType().equals(getString(R.string.recyle_car_text)) && !car.getCarType().equals(getString(R.string.lagi_car_text))){
							continue;
						}
						latStr = car.getLat();
						lngStr = car.getLng();
					}
					// Asks for POIs within range=500 of the chosen car on the same route.
					url1 = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifPoiNearByCarPos1&lat=" + latStr + "&lng=" + lngStr + "&range=500&routing=" + route_id;
					poi_info = jSONdataUtil.getNearPoi(url1);			
				}
				catch (Exception e) {
					e.printStackTrace();
				}	
				// Hands control back to the main thread, where handlerCar reads car_info.
				handlerCar.sendEmptyMessage(0);
			}
        }.start();
        
	}
	
	/**
	 * A Handler built without a Looper argument binds to the thread that constructs the fragment.
	 * Its handleMessage runs there, not on the fetch thread.
	 */
	private Handler handlerCar = new Handler() {			
		@Override
			public void handleMessage(Message msg) {
				// A null or empty car list closes the spinner and opens the options dialog instead of
				// filling the header.
				if (car_info == null) {
					progressDialog.dismiss();
					dialogUtil.openOptionsDialog(getActivity());
				}
				else if (car_info.size() > 0) { 
					// The spinner stays up on this path; handler closes it after the markers are
					// drawn.
					setInfo();
				}
				else {
					progressDialog.dismiss();
					dialogUtil.openOptionsDialog(getActivity());
				}
			}
		};
		
	/**
	 * Fills the header in two passes. The first pass keeps the last recycle-type car. The second
	 * overwrites it with the last car the POI search would also choose. For [lagi car A, recycle
	 * car B], the header ends up showing A.
	 */
	private void setInfo(){
		String carId = "";
		String addr = "";
		String information = "";
		String month = "";
		String date = "";
		String hours = "";
		String minutes = "";
		for(int i = 0; i < car_info.size(); i++){			
			Car car = car_info.get(i);
			if(car.getCarType().equals(getString(R.string.recyle_car_text))){
				townGid = car.getGid();
				carId = car.getCar_id();
				addr = car.getAddr();
				information = car.getInfo();
				month = car.getMonth();
				date = car.getDate();
				hours = car.getHours();
				minutes = car.getMinutes();
			}
		}
		
		for(int j = 0; j < car_info.size(); j++){			
			Car car = car_info.get(j);
			if(car.getCarType().equals(getString(R.string.recyle_car_text)) && !car.getCarType().equals(getString(R.string.lagi_car_text))){
				continue;
			}
			townGid = car.getGid();
			carId = car.getCar_id();
			addr = car.getAddr();
			information = car.getInfo();
			month = car.getMonth();
			date = car.getDate();
			hours = car.getHours();
			minutes = car.getMinutes();
		}
		String addrInfo = addr + "(" + information + ")";
		// For example, month "3", date "7", hours "9" and minutes "05" give "3/7 9:05".
		String updateTime = month + "/" + date + " " + hours + ":" + minutes;
		dispatchInfo1.setText(route_name);
		dispatchInfo2.setText(carId+" ");
		dispatchInfo3.setText(updateTime);		
		
		// This thread only posts to handler, so the drawing runs as a later main-thread message,
		// after the header text is set.
		new Thread() {
			@Override
			public void run() {				
					handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private Handler handler = new Handler() {
			@Override
				public void handleMessage(Message msg) {
				int recyle_img = 0;
				// Removes the markers from the previous refresh before redrawing.
				mMap.clear();
				for(int i = 0; i < poi_info.size(); i++) {
					// Only the hour before ':' is compared: "15:40" gives 15 and the orange icons,
					// "16:00" gives the blue ones. A time whose first part is not an integer
					// throws NumberFormatException.
					if(Integer.parseInt(poi_info.get(i).getArrive_time().split(":")[0]) < 16){						
						// Clean status "0" is gray in both branches; any status other than "0",
						// "1" or "2" leaves the icon id at 0.
						if(poi_info.get(i).getClean_status().equals("0"))
							recyle_img = R.drawable.recycle_gray;
						else if (poi_info.get(i).getClean_status().equals("1"))
							recyle_img = R.drawable.recycle_deep_orange;
						else if (poi_info.get(i).getClean_status().equals("2"))
							recyle_img = R.drawable.recycle_light_orange;
						else
							recyle_img = 0;
						
						// The title is the route name. The snippet joins POI name plus arrival
						// label and time, then memo, then routing id, with "%" between them; the
						// info-window listener splits on the same "%".
						drawPoint(poi_info.get(i).getLat(), poi_info.get(i).getLon(),
								poi_info.get(i).getRouting_name(), poi_info.get(i).getPoiName()
								+ "%" + getString(R.string.info_win_arrive_time)
								+ poi_info.get(i).getArrive_time() + "%"
								+ poi_info.get(i).getMemo() + "%"
								+ poi_info.get(i).getRouting_id(), recyle_img);
					}else{
						if(poi_info.get(i).getClean_status().equals("0"))
							recyle_img = R.drawable.recycle_gray;
						else if (poi_info.get(i).getClean_status().equals("1"))
							recyle_img = R.drawable.recycle_deep_bule;
						else if (poi_info.get(i).getClean_status().equals("2"))
							recyle_img = R.drawable.recycle_light_blue;
						else
							recyle_img = 0;
						
						drawPoint(poi_info.get(i).getLat(), poi_info.get(i).getLon(),
								poi_info.get(i).getRouting_name(), poi_info.get(i).getPoiName()
								+ "%" + getString(R.string.info_win_arrive_time)
								+ poi_info.get(i).getArrive_time() + "%"
								+ poi_info.get(i).getMemo() + "%"
								+ poi_info.get(i).getRouting_id(), recyle_img);
					}
				}
				
				for (int j = 0; j < car_info.size(); j++) {
					Car car = car_info.get(j);
					// A flameout status overrides direction. The eight directions map to recycar_1
					// through recycar_8, from east round through south, west and north. An
					// unmatched direction keeps recycar_1.
					if (car.getCarType().equals(getString(R.string.recyle_car_text))) {
						recyle_img = R.drawable.recycar_1;
						if (car.getStatus().equals(getString(R.string.flameout)))
							recyle_img = R.drawable.recycar_stop;
						else if (car.getDirection().equals(getString(R.string.direction_east)))
							recyle_img = R.drawable.recycar_1;
						else if (car.getDirection().equals(getString(R.string.direction_east_south)))
							recyle_img = R.drawable.recycar_2;
						else if (car.getDirection().equals(getString(R.string.direction_south)))
							recyle_img = R.drawable.recycar_3;
						else if (car.getDirection().equals(getString(R.string.direction_west_south)))
							recyle_img = R.drawable.recycar_4;
						else if (car.getDirection().equals(getString(R.string.direction_west)))
							recyle_img = R.drawable.recycar_5;
						else if (car.getDirection().equals(getString(R.string.direction_west_north)))
							recyle_img = R.drawable.recycar_6;
						else if (car.getDirection().equals(getString(R.string.direction_north)))
							recyle_img = R.drawable.recycar_7;
						else if (car.getDirection().equals(getString(R.string.direction_east_north)))
							recyle_img = R.drawable.recycar_8;

						// A car is drawn only when both coordinate checks return 1. It has an
						// empty title and snippet, so drawPoint sets no snippet.
						if (locationUtil.isValidLat(car.getLat()) == 1&& locationUtil.isValidLng(car.getLng()) == 1) {
							drawPoint(Double.parseDouble(car.getLat()),Double.parseDouble(car.getLng()), "", "", recyle_img);
						}
					}
				}
				// Draw the lagi cars
				for (int k = 0; k < car_info.size(); k++) {
					Car car = car_info.get(k);
					// Takes every car that is not of the recycle type, so with the loop above each
					// car is considered. A car is drawn twice only if the recycle and lagi texts
					// are equal.
					if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
						// Unlike recycle cars, an unmatched direction here falls back to the plain
						// lagicar icon rather than the east one.
						recyle_img = R.drawable.lagicar;
						if (car.getStatus().equals(getString(R.string.flameout)))
							recyle_img = R.drawable.lagicar_stop;
						else if (car.getDirection().equals(getString(R.string.direction_east)))
							recyle_img = R.drawable.lagicar_1;
						else if (car.getDirection().equals(getString(R.string.direction_east_south)))
							recyle_img = R.drawable.lagicar_2;
						else if (car.getDirection().equals(getString(R.string.direction_south)))
							recyle_img = R.drawable.lagicar_3;
						else if (car.getDirection().equals(getString(R.string.direction_west_south)))
							recyle_img = R.drawable.lagicar_4;
						else if (car.getDirection().equals(getString(R.string.direction_west)))
							recyle_img = R.drawable.lagicar_5;
						else if (car.getDirection().equals(getString(R.string.direction_west_north)))
							recyle_img = R.drawable.lagicar_6;
						else if (car.getDirection().equals(getString(R.string.direction_north)))
							recyle_img = R.drawable.lagicar_7;
						else if (car.getDirection().equals(getString(R.string.direction_east_north)))
							recyle_img = R.drawable.lagicar_8;

						if (locationUtil.isValidLat(car.getLat()) == 1&& locationUtil.isValidLng(car.getLng()) == 1) {
							// These cars are drawn last, and each drawPoint call moves the camera,
							// so the view ends on the last valid lagi car.
							drawPoint(Double.parseDouble(car.getLat()),Double.parseDouble(car.getLng()), "", "", recyle_img);
						}
					}
				}
				// With cars, the spinner is dismissed here, after all markers are drawn.
				progressDialog.dismiss();
			}
	};
	
	/**
	 * Adds one marker with the given icon resource and moves the camera to it.
	 */
	private void drawPoint(double lat, double lon, String title, String snippet, int imgId) {

		LatLng lit = new LatLng(lat, lon);
		markerOptions = new MarkerOptions();
		markerOptions.position(lit);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(imgId));
		markerOptions.title(title);
		
		// Car markers pass an empty snippet and get none; POI markers keep their "%"-joined text.
		if (!"".equals(snippet)) {
			markerOptions.snippet(snippet);
		}

		mMap.addMarker(markerOptions);
		// Every call animates to zoom 16 on its own marker, so the final camera position is that
		// of the last marker drawn.
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lit, 16));
		// Each call installs a new listener, replacing the previous one; it splits a clicked
		// marker's snippet back into its "%"-separated fields.
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				String[] info = marker.getSnippet().split("%");
			}
		});
	}
	
	private void getCountBack() {
		
		// Runs 30000 ms with a tick every 1000 ms. Integer division makes a tick at 29500 ms show
		// 29.
		countDownTimer = new CountDownTimer(30000, 1000){
	    	@Override
	    	public void onFinish() {
				// Starts a new fetch with its own spinner, then restarts this same timer, so
				// refreshes repeat every 30 s until the timer is cancelled.
				getCarInfo();
				getCountBackListener(true);    			
	    	}
	 
	    	@Override
	    	public void onTick(long millisUntilFinished) {
	    		dispatchTitle4.setText((millisUntilFinished/1000) + getString(R.string.info_count_time));
	    	}
		}.start();
	}
	
	/**
	 * true starts the timer again from the full 30 s; false cancels it.
	 */
	private void getCountBackListener(boolean start) {		
		if(start){
			countDownTimer.start();
		} else{
			countDownTimer.cancel();
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mapView.onResume();
		// The refresh that onPause cancelled starts again (cancel first, so only one countdown runs).
		if (countDownTimer != null) {
			getCountBackListener(false);
			getCountBackListener(true);
		}
		// Shows the map title bar and map layout, which onPause hides.
		dispatchMapTitle.setVisibility(View.VISIBLE);
		poiMapLayout.setVisibility(View.VISIBLE);
		townSearchCircularBtn.setVisibility(View.INVISIBLE);
	}	
	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// The timer is cancelled while paused so no fetch starts in the background; onResume
		// restarts it.
		if(countDownTimer != null)
			getCountBackListener(false);
		dispatchMapTitle.setVisibility(View.INVISIBLE);
		poiMapLayout.setVisibility(View.INVISIBLE);
		townSearchCircularBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Forwarded so the MapView releases its map resources together with the fragment.
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();		
		mapView.onLowMemory();
	}	
}
