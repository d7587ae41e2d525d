/*
 * Drives the "other" tab: a list of menu rows, each of which hides the list and shows one
 * sub-layout (web pages, a static service-line list, a recycling-station map, a login form that
 * opens a control page). Network and data work runs on plain threads, and each thread hands its
 * result to a Handler that updates views, dialogs and the map on the looper the Handler was built
 * on. onCreateView asks for the map asynchronously; onMapReady stores it in mMap, which the
 * station and address handlers later draw on. onActivityCreated must find the views before
 * registering listeners and filling the lists. Fields such as recycle_info, roadAdapter, lat/lng
 * and gid/rid carry results from a worker thread to its handler.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.domain.Poi;
import com.dratavia.lagi2.domain.SpinnerData;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.dratavia.lagi2.utils.LoginUtil;
import com.dratavia.lagi2.utils.RecycleInfoWindowAdapter;
import com.dratavia.lagi2.utils.StaticDataUtil;
import com.dratavia.lagi2.utils.UserSessionManagerUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose sub-layouts share one root view; each menu row makes one sub-layout visible, and
 * backOnClick hides them all again and shows the list.
 */
public class OtherMenuFragment extends Fragment implements OnMapReadyCallback {
	private MainActivity mainActivity;
	private String menus[];
	private String service_lines[];
	private MapView mapView;
	private GoogleMap mMap;
	private List<Map<String, String>> other_menu_info;
	private List<Map<String, String>> service_line_info;
	private RelativeLayout other_menu_list_layout, other_menu_faq_layout,
			other_menu_service_line_layout, other_menu_about_layout,
			other_menu_question_layout, other_menu_use_layout,
			other_menu_suggest_layout, other_menu_recycle_layout, other_menu_login_layout;
	private Button feedback_send_btn,recycle_btn,login_btn;
	private ImageButton backBtn;
	private WebView faq_webview, question_webview, login_webview, use_webview;
	private EditText other_menu_suggest_name, other_menu_suggest_content,
			other_menu_suggest_email;
	private RecycleInfoWindowAdapter custInfoWindow;
	private JSONdataUtil jSONdataUtil;
	private ListView other_menu_list, other_menu_service_line_list;
	private LocationManager locationManager;
	private Spinner town_select;
	private ArrayAdapter<SpinnerData> adapter_town;
	private ProgressDialog progressDialog;
	private MarkerOptions markerOptions;
	/**
	 * Starts empty and is replaced by setRoadSpinner with the road names of the selected town.
	 */
	private String[] road = new String[0];
	/**
	 * Maps a town's display text to its road names; onActivityCreated replaces this empty map with
	 * StaticDataUtil data.
	 */
	private Map<String, String[]> roadMap = new HashMap<String, String[]>();
	private ArrayAdapter<String> roadAdapter;
	private AutoCompleteTextView address_edit;
	private List<Map<String, String>> recycle_info;
	/**
	 * Collects every station marker so the camera can fit them; handlerRecycleMap makes a new
	 * builder before each redraw so old stations do not widen the bounds.
	 */
	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	private List<Poi> poiData = new ArrayList<Poi>();
	/**
	 * Coordinates used for the address marker; getlocation overwrites them, and if a lookup yields
	 * no coordinates they keep their earlier values.
	 */
	private String lat = "24.9934033", lng = "121.30102265";
	private UserSessionManagerUtil session; // 使用者資料
	private EditText other_menu_userId,other_menu_password;
	/**
	 * Pending file-chooser callback from the control page, held until onActivityResult passes it
	 * the picked image or an empty array.
	 */
	private ValueCallback<Uri[]> mUploadMessageForAndroid5;
	public final static String KEY_USER = "user";
	public final static String KEY_PASSWORD = "password";
	private StaticDataUtil staticDataUtil;
	/**
	 * gid and rid are filled from a successful login response and are used to build the control
	 * page URL.
	 */
	public String gid;
	public String rid;
	/**
	 * Read from shared preferences just before each login and sent as the imei parameter.
	 */
	public String authCode;
	private RelativeLayout poiMapLayout;
	
	/**
	 * Runs after initList's thread posts message 0 and binds both prepared lists to their
	 * ListViews; each map's "menu_item" value fills R.id.tvtext_item.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 設定功能表內容
			String[] from_other = { "menu_item" };
			int[] to_other = { R.id.tvtext_item };
			SimpleAdapter adapter = new SimpleAdapter(getActivity(),
					other_menu_info, R.layout.other_menu_listview, from_other,
					to_other);
			other_menu_list.setAdapter(adapter);

			// 設定服務專線內容
			String[] from_service_other = { "menu_item" };
			int[] to_service_other = { R.id.tvtext_item };
			SimpleAdapter adapter_service = new SimpleAdapter(getActivity(),
					service_line_info, R.layout.other_menu_service_listview,
					from_service_other, to_service_other);
			other_menu_service_line_list.setAdapter(adapter_service);

		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("=====>", "MenuFragment onAttach");
		// The host must be a MainActivity; any other activity fails this cast.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("=====>", "MenuFragment onCreateView");
	
		rootView = inflater
				.inflate(R.layout.frg_other_menu, container, false);
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.recycle_map);
		// The map arrives later in onMapReady; until then mMap is null.
		mapFragment.getMapAsync(this);
		MapsInitializer.initialize(getActivity());
		
		// Dividing the byte count by 1048576 (1024 × 1024) gives the native heap size in MiB for
		// the log.
		long usedMemory = Debug.getNativeHeapSize() / 1048576L;
		Log.i("tag", "FavoriteFragment usedMemory: "+ usedMemory);  
		return rootView;
	}

	
	/**
	 * 更新Map
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.getUiSettings().setMapToolbarEnabled(false);
		custInfoWindow = new RecycleInfoWindowAdapter(getActivity());
		mMap.setInfoWindowAdapter(custInfoWindow);
		
    	// The my-location layer is turned on only when fine or coarse location is granted; with
    	// neither, the method returns and the layer stays off.
    	int hasPerm = ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION);
    	if (hasPerm != PackageManager.PERMISSION_GRANTED) {
    		int hasPerm2 = ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_COARSE_LOCATION);
    		if (hasPerm2 != PackageManager.PERMISSION_GRANTED) {
    			return;
    		}
    	}
    	mMap.setMyLocationEnabled(true);
	}
	
	View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("=====>", "MenuFragment onActivityCreated");
		// Steps below run in order: helpers and road data first, then menu strings, then views,
		// listeners and list data, and last the saved login prefill.
		mainActivity.setTabTittleText(R.string.tab_other_menu);
		jSONdataUtil = new JSONdataUtil();
		staticDataUtil = new StaticDataUtil();
		roadMap = staticDataUtil.getRoadData(getActivity());
		// The order of this array is the row position that showMenuContent switches on: 0 recycle,
		// 1 about, 2 service line, 3 Q&A, 4 question, 5 car control.
		menus = new String[] { getString(R.string.tab_recycle),
				getString(R.string.tab_about),
				getString(R.string.tab_service_line),
				getString(R.string.tab_qanda),
				getString(R.string.tab_question),
				getString(R.string.tab_car_control) };

		service_lines = new String[] { getString(R.string.service_line14),
				getString(R.string.service_line1),
				getString(R.string.service_line2),
				getString(R.string.service_line3),
				getString(R.string.service_line4),
				getString(R.string.service_line5),
				getString(R.string.service_line6),
				getString(R.string.service_line7),
				getString(R.string.service_line8),
				getString(R.string.service_line9),
				getString(R.string.service_line10),
				getString(R.string.service_line11),
				getString(R.string.service_line12), };

		
		// findViews uses getView(), so it can only run after onCreateView has returned the root;
		// setListeners needs the views it finds.
		findViews();
		setListeners();

		initList();
		
		// Pre-fills the login fields with any user and password stored in the session.
		session=new UserSessionManagerUtil(getActivity());
		HashMap<String, String> user=session.getUserDetails();
		if(user.get(KEY_USER)!=null){
			other_menu_userId.setText(user.get(KEY_USER));
		}
		
		if(user.get(KEY_PASSWORD)!=null){
			other_menu_password.setText(user.get(KEY_PASSWORD));
		}

	}

	// 抓Widget物件
	private void findViews() {
		// Each lookup relies on frg_other_menu containing these ids; the back button belongs to
		// MainActivity and is hidden while the list is showing.
		other_menu_list = (ListView) getView().findViewById(
				R.id.other_menu_list);
		other_menu_list_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_list_layout);
		other_menu_faq_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_faq_layout);
		other_menu_suggest_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_suggest_layout);
		other_menu_service_line_layout = (RelativeLayout) getView()
				.findViewById(R.id.other_menu_service_line_layout);
		other_menu_about_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_about_layout);
		other_menu_question_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_question_layout);
		other_menu_service_line_list = (ListView) getView().findViewById(
				R.id.other_menu_service_line_list);
		other_menu_use_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_use_layout);
		other_menu_recycle_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_recycle_layout);
		other_menu_login_layout = (RelativeLayout) getView().findViewById(
				R.id.other_menu_login_layout);
		poiMapLayout = (RelativeLayout) getView().findViewById(
				R.id.carlocation_map_layout);
		
		faq_webview = (WebView) getView().findViewById(R.id.faq_webview);
		question_webview = (WebView) getView().findViewById(
				R.id.question_webview);
		use_webview = (WebView) getView().findViewById(R.id.use_webview);

		other_menu_suggest_name = (EditText) getView().findViewById(
				R.id.other_menu_suggest_name);
		other_menu_suggest_content = (EditText) getView().findViewById(
				R.id.other_menu_suggest_content);
		other_menu_suggest_email = (EditText) getView().findViewById(
				R.id.other_menu_suggest_email);
		// The suggestion form starts empty each time the fragment's activity is created.
		other_menu_suggest_name.setText("");
		other_menu_suggest_content.setText("");
		other_menu_suggest_email.setText("");
		feedback_send_btn = (Button) getView().findViewById(
				R.id.feedback_send_btn);
		backBtn = mainActivity.getBackBtn();
		backBtn.setVisibility(View.GONE);
		town_select = (Spinner) getView().findViewById(R.id.town_select);
		address_edit = (AutoCompleteTextView) getView().findViewById(
				R.id.address_edit);
		recycle_btn = (Button) getView().findViewById(R.id.recycle_btn);
		login_btn = (Button) getView().findViewById(R.id.btnLogin);
		other_menu_userId = (EditText) getView().findViewById(
				R.id.userId);
		other_menu_password = (EditText) getView().findViewById(
				R.id.password);
	}

	// 註冊事件監聽器
	private void setListeners() {
		other_menu_list.setOnItemClickListener(showMenuContent);
		backBtn.setOnClickListener(backOnClick);
		feedback_send_btn.setOnClickListener(feedbackSend);
		town_select.setOnItemSelectedListener(recycleStationChange);
		recycle_btn.setOnClickListener(addressBtnOnClick);
		login_btn.setOnClickListener(btnLoginOnClick);
	}

	// 顯示功能表內容
	private AdapterView.OnItemClickListener showMenuContent = new  AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions match the menus array; the trailing empty row added by initList (position
			// 6) matches no branch, so tapping it does nothing.
			if (position == 4) {
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_question_layout.setVisibility(View.VISIBLE);
				other_menu_login_layout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_question);
				// WebView
				WebSettings webSettings = question_webview.getSettings();
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
				webSettings.setJavaScriptEnabled(true);
				question_webview.setWebViewClient(mWebViewClient);
				// The current time in milliseconds is appended as tm, so each load asks for a
				// different URL.
				Date date = new Date();

				question_webview.loadUrl(getString(R.string.webview_url)
						+ getString(R.string.question_url) + "?tm="
						+ date.getTime());
				
			} else if (position == 3) {
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_faq_layout.setVisibility(View.VISIBLE);
				other_menu_login_layout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_qanda);
				// WebView
				WebSettings webSettings = faq_webview.getSettings();
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
				webSettings.setJavaScriptEnabled(true);
				faq_webview.setWebViewClient(mWebViewClient);
				Date date = new Date();

				faq_webview.loadUrl(getString(R.string.webview_url)
						+ getString(R.string.qa_url) + "?tm=" + date.getTime());

			} else if (position == 2) {
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_service_line_layout.setVisibility(View.VISIBLE);
				other_menu_login_layout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_service_line);

			} else if (position == 1) {
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_use_layout.setVisibility(View.VISIBLE);
				other_menu_login_layout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_about);
				// WebView
				WebSettings webSettings = use_webview.getSettings();
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
				webSettings.setJavaScriptEnabled(true);
				use_webview.setWebViewClient(mWebViewClient);
				Date date = new Date();
				use_webview.loadUrl(getString(R.string.webview_url)
						+ getString(R.string.use_url) + "?tm=" + date.getTime());

			} else if (position == 5) {
				// Car control opens the login form; the control page itself is shown only after
				// adminLoginHandler accepts the login.
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_recycle_layout.setVisibility(View.GONE);
				other_menu_login_layout.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_car_control);
			} else if (position == 0) {
				other_menu_list_layout.setVisibility(View.GONE);
				other_menu_recycle_layout.setVisibility(View.VISIBLE);
				other_menu_login_layout.setVisibility(View.GONE);
				backBtn.setVisibility(View.VISIBLE);
				mainActivity.setTabTittleText(R.string.tab_recycle);
				// 載入鄉鎮選單

				poiMapLayout.setVisibility(View.VISIBLE);
				
				setTownInfo();

				
			}
		}
	};

	// 設定服務清單
	private void initList() {
		// Builds both list data sets off the UI thread and then posts message 0 so handler binds
		// them to the ListViews.
		new Thread() {
			@Override
			public void run() {

				other_menu_info = new ArrayList<Map<String, String>>();

				service_line_info = new ArrayList<Map<String, String>>();

				Map<String, String> item;
				for (int i = 0; i < menus.length; i++) {
					item = new HashMap<String, String>();
					item.put("menu_item", menus[i]);
					other_menu_info.add(item);
				}
				
				// Adds one blank row after the menu items.
				item = new HashMap<String, String>();
				item.put("menu_item", "");
				other_menu_info.add(item);
				
				Map<String, String> item_service;
				for (int i = 0; i < service_lines.length; i++) {
					item_service = new HashMap<String, String>();
					item_service.put("menu_item", service_lines[i]);
					service_line_info.add(item_service);
				}

				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	@SuppressWarnings("deprecation")
	private double[] getCurrentLocation() {
		double[] gClocation = new double[2];
		Location location_service;

		locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// 建立Criteria物件
		Criteria criteria_service = new Criteria();

		// 請求Location Provider
		String best_service = locationManager.getBestProvider(
				criteria_service, false);

		mMap.clear();

    	
    	int hasPerm = ContextCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION);
    	if (hasPerm == PackageManager.PERMISSION_GRANTED) {
    		location_service = locationManager.getLastKnownLocation(best_service);
    	} else {
    		int hasPerm2 = ContextCompat.checkSelfPermission(getActivity(),
    				android.Manifest.permission.ACCESS_COARSE_LOCATION);
    		if (hasPerm2 == PackageManager.PERMISSION_GRANTED) {
    			location_service = locationManager.getLastKnownLocation(best_service);
    		} else {
    			location_service = null;
    		}
    	}

		if (location_service != null) {
			gClocation[0] = location_service.getLatitude();
			gClocation[1] = location_service.getLongitude();
		} else {
			gClocation[0] = 0.0;
			gClocation[1] = 0.0;
		}
		if (isValidLat(gClocation[0]) == 0 || isValidLng(gClocation[1]) == 0) {
			gClocation[0] = Double.parseDouble(getString(R.string.default_lat));
			gClocation[1] = Double.parseDouble(getString(R.string.default_lng));
		}
    	LatLng latlng = new LatLng(gClocation[0], gClocation[1]);
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));

		return gClocation;
	}
	
	private void setTownInfo(){
		// The spinner dialog stays up until handlerTown dismisses it after the town list is
		// loaded.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(getString(R.string.progress_dialog_tittle));
		progressDialog.setMessage(getString(R.string.progress_dialog_message));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		address_edit.setText("");
		
		new Thread() {
			@Override
			public void run() {
				try {
					setTownSpinner();

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even when the town fetch throws, so the progress dialog is still dismissed.
				handlerTown.sendEmptyMessage(0);

			}
		}.start();
	}

	private Handler handlerTown = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Setting the adapter and then choosing item 2 makes the spinner report a selection,
			// which triggers queryRecycleStation through recycleStationChange.
			town_select.setAdapter(adapter_town);
			town_select.setSelection(2);
			progressDialog.dismiss();
		}
	};
	
	// 設定鄉鎮選單資訊
	private void setTownSpinner() {
		// Runs on the worker thread started by setTownInfo; it only builds the adapter, and
		// handlerTown attaches it on the handler's looper.
		String town_url = getString(R.string.api_url)
				+ getString(R.string.lagifQueryTowns);

		List<SpinnerData> data = jSONdataUtil.getTown(town_url);

		adapter_town = new ArrayAdapter<SpinnerData>(getActivity(),
				R.layout.spinner_style, data);
		adapter_town.setDropDownViewResource(R.layout.myspinner);
	}
	
	// 設定路名資訊

	private void setRoadSpinner() {
		// The town's display text is the key into roadMap; a town missing from the map leaves road
		// null for the adapter.
		SpinnerData townItem = (SpinnerData) town_select.getSelectedItem();
		String key = townItem.getText();

		road = roadMap.get(key);
		roadAdapter = new ArrayAdapter<String>(getActivity(),
			android.R.layout.simple_spinner_item, road);
	}
	
	// 設定回收站資訊
	private void queryRecycleStation() {
		// Nothing is queried while the spinner has no item, for example before the towns are
		// loaded.
		if (town_select.getSelectedItem() == null) {
			return;
		}

		address_edit.setText("");
		SpinnerData townItem = (SpinnerData) town_select.getSelectedItem();
		
		// The town's value is sent as the gid query parameter; this local shadows the gid field
		// set by login.
		String gid = townItem.getValue();
		final String url_recycle = getString(R.string.api_url)
				+ getString(R.string.lagifRecycleStationQuery) + "&gid="
				+ gid;

		// The road list and the station list are both prepared on this thread, and
		// handlerRecycleMap then uses roadAdapter and recycle_info.
		new Thread() {
			@Override
			public void run() {
				try {
					setRoadSpinner();
					recycle_info = jSONdataUtil.getRecycleStation(url_recycle);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				handlerRecycleMap.sendEmptyMessage(0);
			}
		}.start();
	}
	
	private Handler handlerRecycleMap = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			address_edit.setAdapter(roadAdapter);
			// A fresh bounds builder and a cleared map mean only the current town's stations are
			// drawn and fitted; clearing also removes any address marker from the map.
			boundsBuilder = new LatLngBounds.Builder();
			mMap.clear();
			setPoiLoc();

		}
	};
	
	// 加上Map地圖的點
	private void setPoiLoc() {
		// Each station map must hold "lat" and "lng" strings that parse as doubles, plus "addr",
		// "recycle_name" and "info".
		for (int i = 0; i < recycle_info.size(); i++) {
			double lat = Double.parseDouble(recycle_info.get(i).get("lat"));
			double lng = Double.parseDouble(recycle_info.get(i).get("lng"));
			String addr = recycle_info.get(i).get("addr");
			String recycle_name = recycle_info.get(i).get("recycle_name");
			String info = recycle_info.get(i).get("info");

			// The info window text is the address, a blank line, an exchange-activity heading and
			// the station info.
			drawPointTown(lat, lng, recycle_name, addr + "\n\n兌換活動時間\n"
					+ info, R.drawable.tyer_logo, recycle_name);
		}

		// An empty result draws nothing and shows the no-result toast instead.
		if (recycle_info.size() == 0) {
			Toast.makeText(getActivity(),getString(R.string.no_search_result),
				Toast.LENGTH_LONG).show();
		}

	}
	
	// 切換鄉鎮時查詢回收站
	AdapterView.OnItemSelectedListener recycleStationChange = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parentView,
				View selectedItemView, int position, long id) {
			// Every town change, including the one caused by handlerTown's setSelection,
			// re-queries the stations.
			queryRecycleStation();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parentView) {
			// nothing to do!
		}
	};
	
		
    @SuppressWarnings("deprecation")
	private void drawPointTown(double lat, double lon, String title,
			String snippet, int res_id, String label) {

		LatLng point = new LatLng(lat, lon);
		markerOptions = new MarkerOptions();
		markerOptions.position(point);

		markerOptions.icon(BitmapDescriptorFactory.fromResource( res_id));

		markerOptions.title(title); // 標題
		if (!"".equals(snippet)) {
			markerOptions.snippet(snippet);
		}

		Marker marker = mMap.addMarker(markerOptions);
		// Each added marker widens the shared bounds, and the camera is animated to the bounds
		// after every marker, so the last animation fits all stations; with one station the bounds
		// are a single point.
		boundsBuilder.include(marker.getPosition());

		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
				boundsBuilder.build(), 0);
		mMap.animateCamera(cu);


	}
		
	
	private Bitmap writeTextOnDrawable(int drawableId, String text) {

	    // The decoded resource is copied as a mutable ARGB_8888 bitmap because a Canvas can only
	    // draw on a mutable bitmap.
	    Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
	            .copy(Bitmap.Config.ARGB_8888, true);

	    Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

	    Paint paint = new Paint();
	    paint.setStyle(Paint.Style.FILL);
	    paint.setColor(Color.BLACK);
	    paint.setTypeface(tf);
	    paint.setTextAlign(Paint.Align.CENTER);
	    
	    paint.setTextSize(convertToPixels(getActivity(), 14));
	    
	    Rect textRect = new Rect();
	    paint.getTextBounds(text, 0, text.length(), textRect);
	    
	    // Font size starts at 14 dp; when the text is at least as wide as the bitmap minus 4 px it
	    // drops to 11 dp, e.g. a 46 px wide text on a 48 px wide icon (46 ≥ 44) is shrunk, and an
	    // empty label (width 0) never is.
	    Canvas canvas = new Canvas(bm);

	    //If the text is bigger than the canvas , reduce the font size
	    if(textRect.width() >= (canvas.getWidth() - 4))  //the padding on either sides is considered as 4, so as to appropriately fit in the text	    	
	    	paint.setTextSize(convertToPixels(getActivity(), 11));        //Scaling needs to be used for different dpi's

	    //Calculate the positions
	    int xPos = (canvas.getWidth() / 2) - 2;     //-2 is for regulating the x position offset

	    int yPos = (int) ((canvas.getHeight()) - ((paint.descent() + paint.ascent()) /20)) ;
	    
	    canvas.drawText(text, xPos, yPos, paint);
	   
	    return bm;
	}
		
		
	
	public static int convertToPixels(Context context, int nDP)
    {
		// Converts dp to pixels by multiplying by the screen density and rounding with +0.5 before
		// truncation, e.g. 14 dp at density 2.625 gives 36.75 + 0.5 = 37.25, so 37 px.
		final float conversionScale = context.getResources().getDisplayMetrics().density;
		return (int) (nDP * conversionScale + 0.5f) ;
	}
		
	
	View.OnClickListener addressBtnOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			queryPoiByAddr();	
		}};
		
	// 依地址查詢座標
		public void queryPoiByAddr() {
			// With no town selected (such as when the town list never loaded) the user is told to
			// turn on the network and no lookup runs.
			if (town_select.getSelectedItem() == null) {
				Toast.makeText(getActivity(),getString(R.string.open_network),Toast.LENGTH_LONG).show();
				return;
			}

            new Thread() {
                @Override
                public void run() {
					try {
						// The query address is the city string, the selected town's text and the
						// trimmed typed address, joined with no separators.
						String addr = (getString(R.string.city))
								+ ((SpinnerData) town_select
										.getSelectedItem()).getText()
								+ address_edit.getText().toString().trim();
						// The address is URL-encoded twice before it is appended as the address
						// parameter.
						String gaddr_url = getString(R.string.api_url)
								+ getString(R.string.lagifQueryLocByAddr)
								+ "&address="
								+ URLEncoder.encode(URLEncoder
										.encode(addr));
						getlocation(gaddr_url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handlerAddressMap.sendEmptyMessage(0);

                }
            }.start();
			
		}
		
		private Handler handlerAddressMap = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// The marker is drawn only when both coordinate strings are non-blank; whatever
				// getlocation left in lat and lng is used.
				if (lat == null || lng == null || lat.trim().length() == 0 || lng.trim().length() == 0) {
				
				}else{
					drawPointAddress(Double.parseDouble(lat),Double.parseDouble(lng),"","",R.drawable.maps_marker, "");
				}
			}
		};
		
		Marker location_marker;
		
		/**
		 * Keeps at most one address marker: the previous one is removed before the new one is
		 * added, and the camera jumps to it at zoom 16 without animation.
		 */
		private void drawPointAddress(double lat, double lon, String title, String snippet, int res_id, String label) {
			// 畫地圖地點目標
			
			LatLng point = new LatLng(lat, lon);
			markerOptions = new MarkerOptions();
			markerOptions.position(point);

			markerOptions.icon(BitmapDescriptorFactory.fromResource( res_id));

			markerOptions.title(title); // 標題
			if (!"".equals(snippet)) {
				markerOptions.snippet(snippet);
			}

			// This bitmap icon, with the label drawn on it, replaces the resource icon set above.
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(writeTextOnDrawable(res_id, label)));
			// Anchoring at the centre puts the middle of the icon on the coordinate.
			markerOptions.anchor(0.5f, 0.5f);

			if( location_marker !=null) {
				location_marker.remove();
			}
	
			location_marker = mMap.addMarker(markerOptions);		
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point,16));
			
		}
		
		/**
		 * Reads the response line by line, wrapping each line in brackets so it parses as a JSON
		 * array, and keeps the "result" string of the last object read; that string is then parsed
		 * line by line as an array of objects whose last "lat" and "lng" are stored in the fields.
		 */
		public void getlocation(String gaddr_url) {
			try {
				URL url = new URL(gaddr_url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream inputStream = conn.getInputStream();

				JSONObject jsonObject;

				String jsonString = "";

				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				String tmpString = null;
				while ((tmpString = br.readLine()) != null) {
					JSONArray jsonArray = new JSONArray("[" + tmpString + "]");
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = (JSONObject) jsonArray.get(i);
						jsonString = jsonObject.getString("result");
					}

				}

				// The result string is reread as lines so each line can be parsed as its own JSON
				// array.
				ByteArrayInputStream bais = new ByteArrayInputStream(jsonString.getBytes());
				BufferedReader br2 = new BufferedReader(new InputStreamReader(bais));
				while ((tmpString = br2.readLine()) != null) {
					JSONArray jsonArray = new JSONArray(tmpString);
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = (JSONObject) jsonArray.get(i);

						lat = jsonObject.getString("lat");
						lng = jsonObject.getString("lng");
						
						Log.d("lagi2", "TimeTableFragment lat = " + lat);
						Log.d("lagi2", "TimeTableFragment lng = " + lng);

					}

				}
				inputStream.close();
				br.close();
				bais.close();
				br2.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	
	/**
	 * Returns to the menu by hiding every sub-layout and the map; the back button becomes
	 * INVISIBLE here, unlike GONE in findViews.
	 */
	private View.OnClickListener backOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			other_menu_list_layout.setVisibility(View.VISIBLE);
			other_menu_suggest_layout.setVisibility(View.GONE);
			other_menu_faq_layout.setVisibility(View.GONE);
			other_menu_service_line_layout.setVisibility(View.GONE);
			other_menu_use_layout.setVisibility(View.GONE);
			other_menu_question_layout.setVisibility(View.GONE);
			other_menu_recycle_layout.setVisibility(View.GONE);
			other_menu_login_layout.setVisibility(View.GONE);
			poiMapLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.INVISIBLE);
			mainActivity.setTabTittleText(R.string.tab_other_menu);
		}
	};

	
	View.OnClickListener feedbackSend = new View.OnClickListener() {
		public void onClick(View v) {
			// Name and content are required; the email may be empty.
			if ((other_menu_suggest_name.getText().toString().trim().length() == 0)
					|| (other_menu_suggest_content.getText().toString().trim().length() == 0)) {
				Toast.makeText(getActivity(),
						getString(R.string.feedback_send_tip), Toast.LENGTH_LONG)
						.show();
				return;
			}

			// One message is created per tap and filled by the worker thread; if sending throws,
			// obj stays null and the handler reports failure.
			final Message msg = new Message();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.send_confirm));
			builder.setPositiveButton(R.string.submit,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new Thread() {
								public void run() {
									try {
										// Name and content are URL-encoded twice and the email
										// once before being sent as query parameters.
										String feedbackUrl = getString(R.string.api_url)
												+ getString(R.string.lagifUserFeedback)
												+ "&feedback_name="
												+ URLEncoder
														.encode(URLEncoder
																.encode(other_menu_suggest_name
																		.getText()
																		.toString()))
												+ "&content="
												+ URLEncoder
														.encode(URLEncoder
																.encode(other_menu_suggest_content
																		.getText()
																		.toString()))
												+ "&email="
												+ URLEncoder.encode(other_menu_suggest_email
														.getText().toString());
										Log.d("lagi2", "lagifUserFeedback = "
												+ feedbackUrl);
										String status = jSONdataUtil
												.feedbackSend(feedbackUrl);
										msg.obj = status;
									} catch (Exception e) {
										e.printStackTrace();
									}
									feedbackSendHandler.sendMessage(msg);
								}
							}.start();
						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		}
	};
	
	Handler feedbackSendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Success means the returned status equals the succees string; any other value,
				// including null, shows the failure toast and keeps the form text.
				if (getString(R.string.succees)
						.equals(msg.obj)) {
					Toast.makeText(getActivity(),
							getString(R.string.mal_send_success_text), Toast.LENGTH_LONG)
							.show();

					other_menu_suggest_name.setText("");
					other_menu_suggest_content.setText("");
					other_menu_suggest_email.setText("");
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.mal_send_fail_text), Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);

		}

	};
	
	/**
	 * Shared by the Q&A, question and about pages; on a certificate error it shows a dialog, and
	 * either button cancels the load.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			builder.setMessage("無法驗證伺服器SSL憑證，無法載入此網頁。");
			builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                handler.cancel();
	            }
	        });
	        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                handler.cancel();
	            }
	        });
	        final AlertDialog dialog = builder.create();
	        dialog.show();
		}
	};
	
	
	 @Override
	public void onDestroyView() {
	    super.onDestroyView();
	    	// Removes the child map fragment when the view is destroyed; commitAllowingStateLoss
	    	// lets the removal go through even after state has been saved, so the next inflation
	    	// of the layout does not meet the old map fragment.
	    	SupportMapFragment f = (SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.recycle_map);
	    	if (f != null) 
	    		getChildFragmentManager().beginTransaction()
	    			.remove(f).commitAllowingStateLoss();
	 }
	 
		/**
		 * Returns 1 when the latitude lies within 21.0 to 26.0 inclusive, else 0; e.g. 25.0 gives
		 * 1 and 20.5 gives 0.
		 */
		public int isValidLat(double latWgs84) {
			if ( 21.0 <= latWgs84 && latWgs84 <= 26.0) {
				return 1;
			}
			
			return 0;
			
		}
		
		/**
		 * Returns 1 when the longitude lies within 120.0 to 122.0 inclusive, else 0; e.g. 121.3
		 * gives 1 and 119.9 gives 0.
		 */
		public int isValidLng(double lngWgs84) {
			if (120.0 <= lngWgs84 && lngWgs84 <= 122.0) {
				return 1;
			}
			
			return 0;
			
		}
		
		/**
		 * Used for the control page; it names the primary certificate error in its dialog, and
		 * both buttons cancel the load.
		 */
		private class SslErrorDialogWebViewClient extends WebViewClient {
			    @Override
		    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		        final AlertDialog alertDialog = alertDialogBuilder.create();
		        String message = "SSL Certificate error.";
		        // Error kinds not listed keep the generic message.
		        switch (error.getPrimaryError()) {
		            case SslError.SSL_UNTRUSTED:
		                message = "The certificate authority is not trusted.";
		                break;
		            case SslError.SSL_EXPIRED:
		                message = "The certificate has expired.";
		                break;
		            case SslError.SSL_IDMISMATCH:
		                message = "The certificate Hostname mismatch.";
		                break;
		            case SslError.SSL_NOTYETVALID:
		                message = "The certificate is not yet valid.";
		                break;
		        }
		        message += " The page will not be loaded.";
	
		        alertDialog.setTitle("SSL Certificate Error");
		        alertDialog.setMessage(message);
		        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	handler.cancel();
		            }
		        });
		        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	handler.cancel();
		            }
		        });
		        alertDialog.show();
		
		    }
		}
		
		//登入按鈕
		View.OnClickListener btnLoginOnClick  = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String username = other_menu_userId.getText().toString();
				String password = other_menu_password.getText().toString();
				final Message msg = new Message();
				// Both fields must be non-blank after trimming; otherwise only the login hint
				// toast is shown.
				if(username.trim().length() > 0 && password.trim().length() > 0) {
					new Thread(){
						@Override
						public void run() {
							
						try {
							// The stored auth code is read before the URL is built so the latest
							// value goes into the imei parameter; a missing value becomes an empty
							// string.
							readAuthCode();
							
							String url = getString(R.string.api_url);
							String authorUrl = url + "/web/dataManagerAgent.jsp?dcfid=appLogin&user="+URLEncoder.encode(username)+"&password="+URLEncoder.encode(password)+"&imei="+authCode;
							
							Log.d("Lagi2", "appLogin user = " + username);
							
							LoginUtil loginUtil = new LoginUtil();
							Map<String, String> adminLoginResult = loginUtil.adminLogin(authorUrl);
							
							// Login counts as successful only when both gid and rid are present;
							// the fields are set here, on the worker thread, before the handler
							// reads them.
							if(adminLoginResult.get("gid") != null && adminLoginResult.get("rid") != null) {
								gid = adminLoginResult.get("gid");
								rid = adminLoginResult.get("rid");
								msg.obj = adminLoginResult;							
							} else {
								msg.obj = null;
							}
							// If any step above throws, no message is sent and the handler does
							// not run.
							adminLoginHandler.sendMessage(msg);
						} catch (Exception e) {
								e.printStackTrace();
								
						}
						}
					}.start();
				} else {
					Toast.makeText(getActivity(), getActivity().getString(R.string.login_hint), Toast.LENGTH_LONG).show();
				}
			}
		};
		
		
		//讀取 authCode
		private void readAuthCode() {
			SharedPreferences sp = getActivity().getSharedPreferences("authCode", Context.MODE_PRIVATE);
			authCode = sp.getString("authCode", "");
		}
		
		Handler adminLoginHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (msg.obj != null) {
						
						// Saves the typed user, password and gid in the session, then reuses the
						// about layout and its WebView for the control page.
						session.createUserLoginSession(other_menu_userId.getText().toString(), other_menu_password.getText().toString(),gid);
						other_menu_login_layout.setVisibility(View.GONE);
						other_menu_use_layout.setVisibility(View.VISIBLE);	
						//WebView
						use_webview.setWebViewClient(new SslErrorDialogWebViewClient());
						WebSettings webSettings = use_webview.getSettings();
						webSettings.setTextSize(WebSettings.TextSize.NORMAL);
						webSettings.setJavaScriptEnabled(true);
						use_webview.setWebChromeClient(new WebChromeClient() {
							@Override
				            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				                // Grants geolocation to the requesting origin and asks the WebView
				                // to remember the grant.
				                callback.invoke(origin, true, true);
				                super.onGeolocationPermissionsShowPrompt(origin, callback);
				            }
		 
							@Override
							public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
								// A still-pending callback is answered with null first, so only
								// the newest file request waits for a result.
								if(mUploadMessageForAndroid5 != null) {
									mUploadMessageForAndroid5.onReceiveValue(null);
								}
								mUploadMessageForAndroid5 = filePathCallback;
								Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);  
						        pickImageIntent.addCategory(Intent.CATEGORY_OPENABLE);  
						        pickImageIntent.setType("image/*");  
								
						        Intent intent = new Intent(Intent.ACTION_CHOOSER);  
						        intent.putExtra(Intent.EXTRA_INTENT, pickImageIntent);
						        
						        // Launches a chooser for image content with request code 0; the
						        // result comes back to this fragment's onActivityResult.
						        startActivityForResult(intent, 0);
				           		return true;
							}
							    
						});
						Date date = new Date();
						// The control URL is the configured prefix followed directly by gid, then
						// rid and a millisecond timestamp.
						String carControlUrl = getString(R.string.car_control_url)+gid+"&rid="+rid+"&tm="+ date.getTime();
						
						Log.d("WEB-car_control_url", carControlUrl);
						use_webview.loadUrl(carControlUrl);
						
					} else {
						Toast.makeText(getActivity(), getActivity().getString(R.string.login_failure), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("lagi2", "adminLoginHandler Exception");
				}
				super.handleMessage(msg);

			}

		};
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The request code is not checked: a null intent, such as a cancelled chooser, is
			// answered with an empty array, and the callback is then cleared.
			if(data == null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
				mUploadMessageForAndroid5 = null;
				return;
			}	
			// A returned intent is passed on as a single Uri parsed from its data string.
			mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.parse(data.getDataString())});
			mUploadMessageForAndroid5 = null;
			
		}
}
