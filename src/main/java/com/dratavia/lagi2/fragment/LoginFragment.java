/*
 * Runs the administrator side of a waste-collection tracking screen: login, reassigning a
 * scheduled car to a route, then a live map of that route's cars and nearby collection points.
 * Each step swaps which of several overlapping layouts is visible and repoints the activity's
 * single back button to the handler for the previous screen. Network calls run on plain threads,
 * and their results come back through Handlers that update views on the looper that built the
 * fragment. The state between steps lives in fields: gid and rid from login, the adapters and car
 * index from the spinner loads, route_id for the map, and car_info and poi_info for marker
 * drawing.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dratavia.lagi2.domain.SpinnerData;
import com.dratavia.lagi2.utils.CustInfoWindowAdapter;
import com.dratavia.lagi2.utils.DialogUtil;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.LocationUtil;
import com.dratavia.lagi2.utils.LoginUtil;
import com.dratavia.lagi2.utils.UserSessionManagerUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends Fragment {
	private MainActivity mainActivity;
	private LoginUtil loginUtil;
	private LocationUtil locationUtil;
	private JSONdataUtil jSONdataUtil;
	private MapView mapView;
	private GoogleMap mMap;
	private Button btnDispatch,btnLogin,modifyButton;
	public static final String KEY_USER = "user";
	public static final String KEY_PASSWORD = "password";
	private EditText userId,password;
	private Spinner townSelect,routeSelect,carSelect;
	private RelativeLayout loginLayout,manageMainLayout,dispatchLayout,dispatchMapTitle,poiMapLayout;
	private TextView dateText,dispatchInfo1,dispatchInfo2,dispatchInfo3,dispatchTitle4,dispatchTitle5;
	private ArrayAdapter<SpinnerData> adapter_town,adapter_route,adapter_car;
	private List<Car> car_info;
	private MarkerOptions markerOptions;
	private DialogUtil dialogUtil;
	private UserSessionManagerUtil  session;
	private ImageButton backDispatchBtn,townSearchRefreshBtn,townSearchCircularBtn;
	private ProgressDialog progressDialog,progressDialog1,progressDialog2,progressDialog3;
	private List<Poi> poi_info;
	private String urlId,url,url1,route_name,route_id,townGid;
	/**
	 * Start empty, not null, so setTownSpinner can call gid.equals before any login has set them.
	 */
	private String gid="",rid="";
	private String schedule_car;
	private String authCode;
	/**
	 * Position in carSelect of the car already scheduled for the chosen route; setCarSpinner
	 * computes it and the spinner handlers apply it.
	 */
	private int index=0;
	/**
	 * Created by getCountBack on the first successful update and reused afterwards by
	 * getCountBackListener, which assumes it is non-null.
	 */
	private CountDownTimer countDownTimer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("=====>","LoginFragment onAttach");
		mainActivity = (MainActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("=====>","LoginFragment onCreateView");
		View v = inflater.inflate(R.layout.frg_login, container, false);
		mapView = (MapView)v.findViewById(R.id.map);
		// MapView needs these lifecycle calls forwarded by hand; onCreate must come before
		// getMapAsync, and the later onResume, onPause, onDestroy and onLowMemory overrides
		// forward the rest.
		mapView.onCreate(savedInstanceState);
		mapView.onResume();
		// mMap stays null until this callback runs; the marker drawing in handler and drawPoint
		// relies on it having run before the map screen is reached.
		mapView.getMapAsync(googleMap -> {
			mMap = googleMap;
			mMap.getUiSettings().setZoomControlsEnabled(false);
			mMap.getUiSettings().setMapToolbarEnabled(false);
			mMap.setInfoWindowAdapter(new CustInfoWindowAdapter(getActivity()));
		});
		MapsInitializer.initialize(this.getActivity()); 
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("=====>","LoginFragment onActivityCreated");
		mainActivity.setTabTittleText(R.string.tab_other_menu);
		// Base URL that every dataManagerAgent.jsp request below is built on.
		urlId = getString(R.string.api_url);
		loginUtil =new LoginUtil();
		locationUtil = new LocationUtil();
		jSONdataUtil = new JSONdataUtil();
		dialogUtil = new DialogUtil();
		// findViews reads from getView(), so it only works here, after onCreateView has returned
		// the inflated layout.
		findViews();
		setListeners();
		session = new UserSessionManagerUtil(getActivity());
		HashMap<String, String> user = session.getUserDetails();
		// Prefills the login fields from the saved session, so a returning user can log in without
		// retyping.
		if(user.get(KEY_USER) != null){
			userId.setText(user.get(KEY_USER));
		}
		if(user.get(KEY_PASSWORD) != null){
			password.setText(user.get(KEY_PASSWORD));
		}
	}
	private void findViews() {
		//登入畫面
		loginLayout = (RelativeLayout)getView().findViewById(R.id.other_menu_login_layout);
		userId = (EditText)getView().findViewById(R.id.userId);
		password = (EditText)getView().findViewById(R.id.password);
		btnLogin = (Button)getView().findViewById(R.id.btnLogin);
		//管理主畫面
		manageMainLayout = (RelativeLayout)getView().findViewById(R.id.manageMainLayout);
		btnDispatch = (Button)getView().findViewById(R.id.btnDispatch);
		dispatchLayout = (RelativeLayout)getView().findViewById(R.id.dispatchLayout);
		dateText = (TextView)getView().findViewById(R.id.date);
		townSelect = (Spinner)getView().findViewById(R.id.townSelect);
		routeSelect = (Spinner)getView().findViewById(R.id.routeSelect);
		carSelect = (Spinner)getView().findViewById(R.id.carSelect);
		modifyButton = (Button)getView().findViewById(R.id.searchButton);
		//資料畫面
		dispatchMapTitle = (RelativeLayout)getView().findViewById(R.id.dispatchMapTitle);
		poiMapLayout = (RelativeLayout)getView().findViewById(R.id.carlocation_map_layout);
		dispatchInfo1 = (TextView)getView().findViewById(R.id.dispatchInfo1);
		dispatchInfo2 = (TextView)getView().findViewById(R.id.dispatchInfo2);
		dispatchInfo3 = (TextView)getView().findViewById(R.id.dispatchInfo3);
		dispatchTitle4 = (TextView)getView().findViewById(R.id.dispatchTitle4);
		dispatchTitle5 = (TextView)getView().findViewById(R.id.dispatchTitle5);
		
		// The back button belongs to the activity, not to this layout, so every screen change
		// below both shows or hides it and replaces its click listener.
		backDispatchBtn = mainActivity.getBackBtn();
	}
	
	private void setListeners() {
		btnLogin.setOnClickListener(btnLoginOnClick);
		btnDispatch.setOnClickListener(btnDispatchOnClick);
		modifyButton.setOnClickListener(modifyOnClick);
		townSelect.setOnItemSelectedListener(changeRoute);
		routeSelect.setOnItemSelectedListener(changeCar);
	}
	
	  /**
	   * Back from the management menu to the login form.
	   */
	  OnClickListener backLoginOnClick = new OnClickListener() { 
		        public void onClick(View v) 
		        { 
		        	loginLayout.setVisibility(View.VISIBLE);
		        	manageMainLayout.setVisibility(View.INVISIBLE);
		        	backDispatchBtn.setVisibility(View.INVISIBLE);
		        } 
		 }; 
		 
		 /**
		  * Back from the dispatch form to the management menu; the button is then rewired so the
		  * next press returns to login.
		  */
		 OnClickListener backManageMainOnClick = new OnClickListener() { 
			        public void onClick(View v) 
			        {          
			        	dispatchLayout.setVisibility(View.INVISIBLE);
			        	manageMainLayout.setVisibility(View.VISIBLE);
			        	backDispatchBtn.setVisibility(View.VISIBLE);
			        	backDispatchBtn.setOnClickListener(backLoginOnClick);
			                   
			        } 
			 }; 
			 
	/**
	 * Back from the live map to the dispatch form, stopping the 30-second refresh so it does not
	 * keep polling while the map is hidden.
	 */
	OnClickListener backDispatchOnClick = new OnClickListener() { 
				        public void onClick(View v) 
				        {          
				        	dispatchLayout.setVisibility(View.VISIBLE);
				        	dispatchMapTitle.setVisibility(View.INVISIBLE);
				        	poiMapLayout.setVisibility(View.INVISIBLE);
				        	townSearchCircularBtn.setVisibility(View.INVISIBLE);
				        	backDispatchBtn.setVisibility(View.VISIBLE);
				        	backDispatchBtn.setOnClickListener(backManageMainOnClick);
				        	if (countDownTimer != null)
				        		getCountBackListener(false);
				        } 
				 };
				 
	/**
	 * Each town selection reloads both the route list and the car list, since the cars are queried
	 * per town and route.
	 */
	private OnItemSelectedListener changeRoute = new OnItemSelectedListener() {  
        public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {  
            setRouteInfo();
        }  
  
        public void onNothingSelected(AdapterView<?> adapterView) {  
        	
        }  
    }; 
    
    /**
     * Each route selection reloads only the car list and the index of the car already scheduled
     * for that route.
     */
    private OnItemSelectedListener changeCar = new OnItemSelectedListener() {  
        public void onItemSelected(AdapterView<?> adapterView, View view, int i,long l) {  
            setCarInfo();
        }  
  
        public void onNothingSelected(AdapterView<?> adapterView) {  
        	
        }  
    }; 
	
	//判斷是否登入成功
	OnClickListener btnLoginOnClick = new OnClickListener() {
		public void onClick(View v) {
			// Read on the UI thread and captured as finals, because the background thread below
			// cannot read the EditTexts itself.
			final String username = userId.getText().toString();
			final String inputPassword = password.getText().toString();
			final Message msg = new Message();

			// Both fields must hold a non-blank value; otherwise no request is made and a hint
			// toast is shown instead.
			if (username.trim().length() > 0 && inputPassword.trim().length() > 0) {

				Thread t = new Thread() {  
					public void run() {
						try {
							// Loads the stored device code into authCode, which is sent as the
							// imei parameter of the login request.
							readAuthCode();
							// The user name and password are URL-encoded as UTF-8 so spaces or
							// symbols survive the query string; authCode is appended as stored.
							String loginUrl = urlId
									+ "/web/dataManagerAgent.jsp?dcfid=appLogin" + "&user="
									+ URLEncoder.encode(username, "UTF-8") + "&password=" 
									+ URLEncoder.encode(inputPassword, "UTF-8") + "&imei=" + authCode;
							// Logs only the user part of the URL, leaving the password out of the
							// log.
							Log.d("Lagi2", "loginUrl = " + urlId + "/web/dataManagerAgent.jsp?dcfid=appLogin&user=" + username);
							Map<String, String> loginResult = new LoginUtil().adminLogin(loginUrl);
							
							// Login counts as successful only when the reply carries both gid and
							// rid; gid later decides which towns setTownSpinner can list.
							if(loginResult.get("gid") != null && loginResult.get("rid") != null) {
								gid = loginResult.get("gid");
								rid = loginResult.get("rid");
								msg.obj = loginResult;
							} else {
								msg.obj = null;
							}
							// A message is sent on success and on rejection (obj null), but an
							// exception skips it, so a network failure shows neither screen change
							// nor failure toast.
							adminLoginHandler.sendMessage(msg);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				t.start();
			} else {
				Toast.makeText(getActivity(),getActivity().getString(R.string.login_hint),Toast.LENGTH_LONG).show();
			}
		}
	};
	
	//啟動調度畫面
	OnClickListener btnDispatchOnClick = new OnClickListener() {
		// Opens the dispatch form with today's date and starts loading towns, which in turn starts
		// the route and car loads.
		public void onClick(View v) {
			manageMainLayout.setVisibility(View.INVISIBLE);
			dispatchLayout.setVisibility(View.VISIBLE);
			backDispatchBtn.setVisibility(View.VISIBLE);
			backDispatchBtn.setOnClickListener(backManageMainOnClick);
			dateText.setText(getString(R.string.date_text)+getToday());
			setTownInfo();
		}
	};
	//判斷調度資料的修改
	OnClickListener modifyOnClick = new OnClickListener() {
		// Opens the confirmation dialog that compares the currently scheduled car with the one
		// picked in carSelect.
		public void onClick(View v) {
			inputDispatch();
		}
	};

	/**
	 * Manual refresh on the map screen: reloads cars and points, then cancels and restarts the
	 * timer so the 30-second countdown starts over. It is attached only after getCountBack has
	 * created the timer.
	 */
	private View.OnClickListener renew = new View.OnClickListener() {
		public void onClick(View v) {
			getCarInfo();
			getCountBackListener(false);
			getCountBackListener(true);
		}
	}; 
    
	//判斷是否登入成功
	Handler adminLoginHandler = new Handler() {
		// Runs on the handler's looper, so the views can be changed here; the session is saved
		// only on success, with the user, password and gid from login.
		public void handleMessage(Message msg) {
			try {
				if( msg.obj != null) {
					session.createUserLoginSession(userId.getText().toString(), password.getText().toString(),gid);
					loginLayout.setVisibility(View.INVISIBLE);
					manageMainLayout.setVisibility(View.VISIBLE);
					backDispatchBtn.setVisibility(View.VISIBLE);
					backDispatchBtn.setOnClickListener(backLoginOnClick);
				} else {
					Toast.makeText(getActivity(),getActivity().getString(R.string.login_failure),Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("lagi2", "adminLoginHandler Exception");
			}
			super.handleMessage(msg);
		}
	};
	
    /**
     * Attaching the adapter here, on the handler's thread, is what makes the new town list appear
     * and sets off changeRoute for the selected town.
     */
    private Handler handlerTown = new Handler() { 
        public void handleMessage(Message msg) { 
            townSelect.setAdapter(adapter_town);
            progressDialog1.dismiss();
        } 
    };
    
    /**
     * Applies both lists loaded by setRouteInfo and preselects the scheduled car; it dismisses
     * progressDialog2, which is always the most recently created one.
     */
    private Handler handlerRoad = new Handler() { 
        public void handleMessage(Message msg) { 
            routeSelect.setAdapter(adapter_route);
            carSelect.setAdapter(adapter_car);
            carSelect.setSelection(index);
            progressDialog2.dismiss();
        } 
    };
    
    /**
     * Same as handlerRoad but only for the car list, after a route change.
     */
    private Handler handlerCar = new Handler() { 
        public void handleMessage(Message msg) { 
            carSelect.setAdapter(adapter_car);
            carSelect.setSelection(index);
            progressDialog2.dismiss();
        } 
    };
    
    /**
     * Success is recognised by the reply string equalling the login_success resource; any other
     * text shows the failure toast.
     */
    Handler updateRoutingCarHandler = new Handler() {
		public void handleMessage(Message msg) {
			try{
				// A null reply throws here, and the catch only prints it, so nothing is shown to
				// the user.
				if(msg.obj.equals(getString(R.string.login_success))){
					Toast.makeText(getActivity(), getString(R.string.update_success), Toast.LENGTH_LONG).show();
					// The selected route is stored so getCarInfo can query its cars and setInfo
					// can show its name in the header.
					route_name = ((SpinnerData) routeSelect.getSelectedItem()).getText();
					route_id = ((SpinnerData) routeSelect.getSelectedItem()).getValue();
					dispatchLayout.setVisibility(View.INVISIBLE);
					dispatchMapTitle.setVisibility(View.VISIBLE);
					poiMapLayout.setVisibility(View.VISIBLE);
					townSearchCircularBtn.setVisibility(View.INVISIBLE);
					backDispatchBtn.setVisibility(View.VISIBLE);
					backDispatchBtn.setOnClickListener(backDispatchOnClick);
					townSearchRefreshBtn.setOnClickListener(renew);
					getCarInfo();
					getCountBack();
				} else {
					Toast.makeText(getActivity(), getString(R.string.update_failure), Toast.LENGTH_LONG).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};
	
    /**
     * An empty or null car list ends the load with a dialog and draws nothing; otherwise setInfo
     * fills the header and queues the marker drawing.
     */
    private Handler handlerCarMap = new Handler() { 
        public void handleMessage(Message msg) {
        	if(car_info!=null&&car_info.size()>0)
        	   setInfo();
        	else {
        	   progressDialog.dismiss();
        	   dialogUtil.openOptionsDialog(getActivity());
        	}
        } 
    };
    
    /**
     * Clears the map and redraws every marker from poi_info and car_info, then dismisses the
     * dialog opened by getCarInfo.
     */
    private Handler handler = new Handler() { 
        public void handleMessage(Message msg) {

		    mMap.clear();
		    
			for (int i=0;i<poi_info.size();i++){		
				int icon = 0;
				// The hour before the colon picks the colour family: "15:30" gives 15, which is
				// below 16, so the orange icons; "16:05" gives 16, so the blue ones.
				if (Integer.parseInt(poi_info.get(i).getArrive_time().split(":")[0])<16){
					// Clean status 0 is grey, 1 the deep shade and 2 the light shade; any other
					// status leaves icon at 0.
					if(poi_info.get(i).getClean_status().equals("0"))
						icon = R.drawable.recycle_gray;
					else if(poi_info.get(i).getClean_status().equals("1"))
						icon =  R.drawable.recycle_deep_orange;
					else if(poi_info.get(i).getClean_status().equals("2"))
						icon = R.drawable.recycle_light_orange;

					// The snippet joins name, arrival-time label and time, memo and route id with
					// "%" as separator, the same separator the info-window click splits on.
					drawPoint(poi_info.get(i).getLat(),poi_info.get(i).getLon(),
							poi_info.get(i).getRouting_name(),
							poi_info.get(i).getPoiName()+"%"+
							getString(R.string.info_win_arrive_time)+ 
							poi_info.get(i).getArrive_time()+ "%" +
							poi_info.get(i).getMemo()+ "%" +
							poi_info.get(i).getRouting_id(), 
							icon);
					
				}else{
					if(poi_info.get(i).getClean_status().equals("0"))
						icon = R.drawable.recycle_gray;
					else if(poi_info.get(i).getClean_status().equals("1"))
						icon =  R.drawable.recycle_deep_bule;
					else if(poi_info.get(i).getClean_status().equals("2"))
						icon = R.drawable.recycle_light_blue;
					
					drawPoint(poi_info.get(i).getLat(),poi_info.get(i).getLon(),
							poi_info.get(i).getRouting_name(),
							poi_info.get(i).getPoiName()+"%"+
							getString(R.string.info_win_arrive_time)+ 
							poi_info.get(i).getArrive_time()+ "%" +
							poi_info.get(i).getMemo()+ "%" +
							poi_info.get(i).getRouting_id(), 
							icon);
				}
	        }
	        // First pass draws only cars whose type equals the recycle text.
	        for (int i = 0; i < car_info.size(); i++) {
				Car car = car_info.get(i);
						if(car.getCarType().equals(getString(R.string.recyle_car_text))) {
						int icon = R.drawable.recycar_1;
						// A stopped engine takes priority over direction; the eight direction
						// strings map to icons 1 to 8, and an unmatched direction keeps recycar_1.
						if (car.getStatus().equals(getString(R.string.flameout)))
							icon = R.drawable.recycar_stop;
						else if (car.getDirection().equals(getString(R.string.direction_east)))
							icon = R.drawable.recycar_1;
						else if (car.getDirection().equals(getString(R.string.direction_east_south)))
							icon = R.drawable.recycar_2;
						else if (car.getDirection().equals(getString(R.string.direction_south)))
							icon = R.drawable.recycar_3;
						else if (car.getDirection().equals(getString(R.string.direction_west_south)))
							icon = R.drawable.recycar_4;
						else if (car.getDirection().equals(getString(R.string.direction_west)))
							icon = R.drawable.recycar_5;
						else if (car.getDirection().equals(getString(R.string.direction_west_north)))
							icon = R.drawable.recycar_6;
						else if (car.getDirection().equals(getString(R.string.direction_north)))
							icon = R.drawable.recycar_7;
						else if (car.getDirection().equals(getString(R.string.direction_east_north)))
							icon = R.drawable.recycar_8;

						// A car is drawn only when both validators return 1, so a car with a bad
						// position is left off the map but still counted.
						if (locationUtil.isValidLat(car.getLat()) == 1 && locationUtil.isValidLng(car.getLng()) == 1) {
							drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()),
									"", "", icon);
						}
					}
	        }

	        // Second pass draws the remaining cars, so they are added after the recycle cars.
	        for (int i = 0; i < car_info.size(); i++) {
				Car car = car_info.get(i);
				// Selects cars whose type differs from the recycle text, or equals the lagi text.
				if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
					int icon = R.drawable.lagicar;
					if (car.getStatus().equals(getString(R.string.flameout)))
						icon = R.drawable.lagicar_stop;
					else if (car.getDirection().equals(getString(R.string.direction_east)))
						icon = R.drawable.lagicar_1;
					else if (car.getDirection().equals(getString(R.string.direction_east_south)))
						icon = R.drawable.lagicar_2;
					else if (car.getDirection().equals(getString(R.string.direction_south)))
						icon = R.drawable.lagicar_3;
					else if (car.getDirection().equals(getString(R.string.direction_west_south)))
						icon = R.drawable.lagicar_4;
					else if (car.getDirection().equals(getString(R.string.direction_west)))
						icon = R.drawable.lagicar_5;
					else if (car.getDirection().equals(getString(R.string.direction_west_north)))
						icon = R.drawable.lagicar_6;
					else if (car.getDirection().equals(getString(R.string.direction_north)))
						icon = R.drawable.lagicar_7;
					else if (car.getDirection().equals(getString(R.string.direction_east_north)))
						icon = R.drawable.lagicar_8;

					if (locationUtil.isValidLat(car.getLat()) == 1 && locationUtil.isValidLng(car.getLng()) == 1) {
						drawPoint(Double.parseDouble(car.getLat()), Double.parseDouble(car.getLng()),
								"", "", icon);
					}
				}
			}


			// Dismisses the dialog only after every marker is added, so it stays up for the whole
			// redraw.
			progressDialog.dismiss();
        } 
    };
    
	/**
	 * Shows a spinner dialog, loads towns on a worker thread, and always posts to handlerTown even
	 * if loading failed, so the dialog is dismissed either way.
	 */
	private void setTownInfo() { 
		progressDialog1 = new ProgressDialog(getActivity());
		progressDialog1.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog1.setMessage(getString(R.string.progress_dialog_message));
		progressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
		progressDialog1.show();
        new Thread() { 
            public void run() { 
				try {
					setTownSpinner();
				} catch (Exception e) {
					e.printStackTrace();
				}
                handlerTown.sendEmptyMessage(0); 
            } 
        }.start(); 
    } 
	
	/**
	 * Loads routes first, then cars, because setCarSpinner reads the route selected in
	 * routeSelect.
	 */
	private void setRouteInfo() { 
		progressDialog2 = new ProgressDialog(getActivity());
		progressDialog2.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog2.setMessage(getString(R.string.progress_dialog_message));
		progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
		progressDialog2.show();
        new Thread() { 
            public void run() { 
				try {
					setRouteSpinner();
					setCarSpinner();
				} catch (Exception e) {
					e.printStackTrace();
				}
                handlerRoad.sendEmptyMessage(0); 
            } 
        }.start(); 
    } 
	
	/**
	 * Reuses progressDialog2 and the same handler pattern as setRouteInfo, but keeps the route
	 * list as it is.
	 */
	private void setCarInfo() { 
		progressDialog2 = new ProgressDialog(getActivity());
		progressDialog2.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog2.setMessage(getString(R.string.progress_dialog_message));
		progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
		progressDialog2.show();
        new Thread() { 
            public void run() { 
				try {
					setCarSpinner();
				} catch (Exception e) {
					e.printStackTrace();
				}
                handlerCar.sendEmptyMessage(0); 
            } 
        }.start();
    } 
    //篩選出鎮別
	private void setTownSpinner() {
		// The group "lagi" gets every town; any other group, including the empty gid before login,
		// gets only the towns for that gid.
		if (gid.equals("lagi")){
			String url_town = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifQueryTowns";
			Log.d("Lagi2", "url_town = " + url_town);
			List<SpinnerData> town_info = jSONdataUtil.getTown(url_town);
			Log.d("Lagi2", "town_info = " + town_info);
			adapter_town = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, town_info);
			Log.d("Lagi2", "adapter_town = " + adapter_town);
			adapter_town.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		} else {
			Log.d("Lagi2", "gid_tom_spinner = " + gid);
			String url_town = urlId + "/web/dataManagerAgent.jsp?dcfid=rlqueryGroup&gid=" + gid;
			Log.d("Lagi2", "url_town2 = " + url_town);
			List<SpinnerData> town_info = jSONdataUtil.getTown(url_town);
			Log.d("Lagi2", "town_info2 = " + town_info);
			adapter_town = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, town_info);

			adapter_town.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
	}
	//篩選出路線名
	private void setRouteSpinner() {
		// The selected town's value is passed as gid, so the route list is filtered by town rather
		// than by the login group.
		String gid_route_spinner =((SpinnerData) townSelect.getSelectedItem()).getValue();
		Log.d("Lagi2", "gid_route_spinner = " + gid_route_spinner);
		String url_route = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifQueryRouteByTown&gid="+gid_route_spinner;
		List<SpinnerData> route_info = jSONdataUtil.getRoute(url_route);
	
		adapter_route = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, route_info);
		adapter_route.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	//篩選出車號
	 private void setCarSpinner() {
	    // Two queries: the cars available to the town, and the car already scheduled on the
	    // selected route.
	    String gid_car_spinner =((SpinnerData) townSelect.getSelectedItem()).getValue();
		Log.d("Lagi2", "gid_car_spinner = " + gid_car_spinner);
		String routing_id_car_spinner =((SpinnerData) routeSelect.getSelectedItem()).getValue();

		String url_car = urlId + "/web/dataManagerAgent.jsp?dcfid=car1Schedue&gid="+gid_car_spinner;
		String url2_route_car = urlId + "/web/dataManagerAgent.jsp?dcfid=queryCarByRoute&gid="+gid_car_spinner+"&routing_id="+routing_id_car_spinner;

		// This local list shadows the car_info field, which holds live car positions for the map
		// and is left unchanged here.
		List<SpinnerData> car_info = jSONdataUtil.getCar1(url_car);
		schedule_car = jSONdataUtil.getScheduleCar(url2_route_car);

		adapter_car = new ArrayAdapter<SpinnerData>(getActivity(), R.layout.spinner_style, car_info);
		adapter_car.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Index starts at 0 and keeps the first matching position. For example, with items P, Q, R
		// and a schedule reply of " Q", the trimmed text matches position 1, and no match leaves
		// 0.
		index = 0;
		if(car_info.size()>0){
			for(int i=0;i<car_info.size();i++)
				if(schedule_car.trim().equals(car_info.get(i).getText())){
					index = i;
					break;
				}	
		}
	 

}
    //調整時是要變更的內容
	private void inputDispatch() {
		// Builds a confirmation dialog from the current spinner selections, and sends the update
		// only when OK is pressed.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dispatchView= inflater.inflate(R.layout.dispatch_dialog,null);
	 	final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create(); 
	
	 	Button button1 = (Button)dispatchView.findViewById(R.id.okbutton);//dialog
	 	TextView gid_text = (TextView)dispatchView.findViewById(R.id.gid_text);
        TextView routing_name_text = (TextView)dispatchView.findViewById(R.id.routing_name_text);
        TextView date_text = (TextView)dispatchView.findViewById(R.id.date_text);
		TextView car_orige_text = (TextView)dispatchView.findViewById(R.id.car_orige_text);
		TextView car_dispatch_text = (TextView)dispatchView.findViewById(R.id.car_dispatch_text);

		// This local gid holds the town's display text for the dialog and shadows the login gid
		// field.
		String gid =((SpinnerData) townSelect.getSelectedItem()).getText();
		final String routing_name =((SpinnerData) routeSelect.getSelectedItem()).getText();
		gid_text.setText(getString(R.string.town_text)+gid);
		routing_name_text.setText(getString(R.string.route_name)+routing_name);
		date_text.setText(dateText.getText());
		car_orige_text.setText(getString(R.string.orign_plate_no)+schedule_car);
		car_dispatch_text.setText(getString(R.string.new_plate_no)+((SpinnerData) carSelect.getSelectedItem()).getText());

      	button1.setOnClickListener(new OnClickListener() {
      	public void onClick(View v) {
      		  // The route and car values are read when OK is pressed, so any change made while the
      		  // dialog is open is what gets sent.
      		  final String rid =((SpinnerData) routeSelect.getSelectedItem()).getValue();
      		  final String carid =((SpinnerData) carSelect.getSelectedItem()).getValue();
			  final Message msg = new Message();
			  new Thread() {  
				public void run() {
			    	try {

				    	// The new car is stored against the selected route for today's date,
				    	// formatted by getToday.
				    	String updateUrl = urlId + "/web/dataManagerAgent.jsp?dcfid=historyUpdate&routing_id="+rid+"&datestr="+getToday()+"&car1="+carid;

				    	Log.d("Lagi2", "updateUrl = " + updateUrl);
				    	String msg1  = jSONdataUtil.updateRoutingCar(updateUrl);
				    	Log.d("Lagi2", "updae_msg1 = " + msg1);
				    	
				    	msg.obj = msg1;
			            // The reply string goes to updateRoutingCarHandler, which switches to the
			            // map screen on success.
			            updateRoutingCarHandler.sendMessage(msg);
			      
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.cancel();
			    }
			}.start();
			}
          });
          Button button2 = (Button)dispatchView.findViewById(R.id.backbutton);
          button2.setOnClickListener(new OnClickListener() {
          public void onClick(View v) { 
        	  dialog.cancel();
           }
           });
          
           dialog.setView(dispatchView); 
           dialog.show();  	         
	}  
	
	/**
	 * Queries live positions for route_id, then queries the collection points within range 500
	 * around one car; handlerCarMap receives the result.
	 */
	private void getCarInfo() {
		url = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifQueryRealtimeByRoute&routing_id="+route_id;

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog.setMessage(getString(R.string.progress_dialog_message));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);	
		progressDialog.show();
		new Thread() { 
			public void run() {
				try {
				car_info = jSONdataUtil.getRealCar(url);
				Log.d("lagi2", "dispatch car_info = " + car_info);
				// Default coordinates of "1" are used in the point query when no car matches the
				// type test below.
				String lng = "1",lat = "1";
				for(int i=0;i<car_info.size();i++){
					Car car = car_info.get(i);
					if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
						lng = car.getLng();
						lat = car.getLat();
					}
				}
				// The position used is that of the last car in the list passing the same type test
				// as the second drawing pass.
				url1 = urlId + "/web/dataManagerAgent.jsp?dcfid=lagifPoiNearByCarPos1&lat="+lat+"&lng="+lng+"&range=500&routing="+route_id;

				poi_info= jSONdataUtil.getNearPoi(url1);
	
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even after an exception; car_info may then still hold the previous load,
				// which handlerCarMap checks.
				handlerCarMap.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Fills the header from one car: the second loop overwrites the first, so with a recycle car A
	 * then a lagi car B the header shows B, and shows A only when no car passes the second test.
	 */
	private void setInfo() {
		String car_id = "",addr = "",info = "",month="",date="",hours="",minutes="",lng="",lat="";
		for (int i = 0; i < car_info.size(); i++) {
			Car car = car_info.get(i);
			if (car.getCarType().equals(getString(R.string.recyle_car_text))) {
				lng = car.getLng();
				lat = car.getLat();
				townGid = car.getGid();
				car_id = car.getCar_id();
				addr = car.getAddr();
				info = car.getInfo();
				month = car.getMonth();
				date = car.getDate();
				hours = car.getHours();
				minutes = car.getMinutes();
			}
		}
		for (int i = 0; i < car_info.size(); i++) {
			Car car = car_info.get(i);
			if (!car.getCarType().equals(getString(R.string.recyle_car_text)) || car.getCarType().equals(getString(R.string.lagi_car_text))) {
				lng = car.getLng();
				lat = car.getLat();
				townGid = car.getGid();
				car_id = car.getCar_id();
				addr = car.getAddr();
				info = car.getInfo();
				month = car.getMonth();
				date = car.getDate();
				hours = car.getHours();
				minutes = car.getMinutes();
			}
		}
		// Joined as month/date hours:minutes, with each part as sent by the server.
		String time = month+"/"+date+" "+hours+":"+minutes;
		dispatchInfo1.setText(route_name);
		dispatchInfo2.setText(car_id+" ");
		dispatchInfo3.setText(time);
		dispatchTitle5.setText(addr);

		// The drawing is queued through a message instead of running inline, so it runs after
		// setInfo and handlerCarMap have returned.
		Thread t = new Thread() { 
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		t.start();

	}
	
    /**
     * Adds one marker and moves the camera to it, so after a full redraw the camera rests on the
     * last marker drawn.
     */
    private void drawPoint(double lat,double lng,final String title,final String infos,int icon) {
	    final LatLng pos = new LatLng(lat,lng);
        markerOptions = new MarkerOptions();
        markerOptions.position(pos);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
        markerOptions.title(title);
        // Car markers pass an empty string, so only collection points carry a snippet.
        if(!"".equals(infos)){
        markerOptions.snippet(infos);
        }
        mMap.addMarker(markerOptions);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 16f));
	    // The map keeps one info-window listener, so each call replaces the one set by the
	    // previous call.
	    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
        		@Override  
        		public void onInfoWindowClick(Marker marker) {  
        			String[] inf = marker.getSnippet().split("%");
        		}  	
	    });
	}
	
	/**
	 * Counts down 30 s in 1 s ticks; on finish it reloads and restarts the same timer, so
	 * refreshes repeat until a back press or onPause cancels it.
	 */
	private void getCountBack(){
		countDownTimer = new CountDownTimer(30000,1000){  
			@Override  
			public void onFinish() {  
				getCarInfo();
				getCountBackListener(true);
			}  
			@Override  
			public void onTick(long millisUntilFinished) {  
				// Whole seconds left, rounded down: 27400 ms shows 27 before the countdown label.
				dispatchTitle4.setText(millisUntilFinished / 1000+getString(R.string.info_count_time));
			}  
		}.start();
	}

	/**
	 * Requires countDownTimer to exist; the back handler and onPause check for null before
	 * calling.
	 */
	private void getCountBackListener(boolean start){ 
		if(start) 
			countDownTimer.start();
		else
			countDownTimer.cancel();
	} 
    //調度開啟時所下的時間
	private String getToday() {  	  
		// Four-digit year, two-digit month and day in the device's default time zone; the same
		// format is shown and sent as datestr.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");       
		Calendar cal = Calendar.getInstance();    
		return df.format(cal.getTime());
	}
		

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();

		// Stops polling while the fragment is not visible; it does not restart on resume until the
		// user refreshes or reopens the map.
		if (countDownTimer != null)
			getCountBackListener(false);

		// Hidden because the button is the activity's and would otherwise remain on other tabs.
		backDispatchBtn.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}
	
	private void  readAuthCode() {
		SharedPreferences  sp  =  getActivity(). getSharedPreferences("authCode", Context.MODE_PRIVATE); //取得相對應的資料
		// Falls back to an empty string when nothing is stored, and that value is still sent with
		// the login request.
		authCode = sp.getString("authCode", "");
	}
}
