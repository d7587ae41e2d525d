/*
 * Shows the news tab as a web page. onActivityCreated sets the shared tab title through
 * MainActivity, hides the shared back button, and turns on JavaScript at normal text size. It then
 * loads the news address built from two string resources. Any SSL error cancels the load instead
 * of showing the page.
 */
package com.dratavia.lagi2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratavia.lagi2.R;
import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.utils.JSONdataUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewsFragment extends Fragment {
	
	/**
	 * Set in onAttach by a cast; onActivityCreated calls it for the tab title and the back button,
	 * so the host must be a MainActivity.
	 */
	private MainActivity mainActivity;
	private ImageButton backBtn;	
	private TextView news_time;
	private ListView news_list;
	private JSONdataUtil jSONdataUtil;
	private List<Map<String, String>> news_info;
	private List<Map<String, String>> re_news_info;
	private WebView news_webview;
	private String news_updatetime = "";
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
		Log.d("=====>", "NewsFragment onAttach"); 
	    mainActivity = (MainActivity) activity;
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
		Log.d("=====>", "NewsFragment onCreateView"); 
  		return inflater.inflate(R.layout.frg_news, container, false);	
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("=====>", "NewsFragment onActivityCreated");	
		
		mainActivity.setTabTittleText(R.string.tab_tittle3);
		
		// The back button belongs to MainActivity and is shared by the tabs; this tab hides it.
		backBtn = mainActivity.getBackBtn();
		backBtn.setVisibility(View.GONE);
		
		news_webview = (WebView) getView().findViewById(R.id.news_webview);
		WebSettings webSettings = news_webview.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		// Only SSL errors are overridden; other page loading keeps the WebViewClient defaults.
		news_webview.setWebViewClient(new WebViewClient() {
			@Override
		    public void onReceivedSslError(WebView view,
		       final SslErrorHandler handler, SslError error) {   //覆寫WebViewClient的onReceivedSslError方法，
		      handler.cancel();             //取消顯示網頁
		    }
		});
		
		Date date = new Date();
		// The "tm" parameter is the current time in milliseconds, so each load requests a
		// different URL and a cached copy is not reused.
		news_webview.loadUrl(getString(R.string.webview_url) + getString(R.string.news_url) + "?tm=" + date.getTime());
	}
}
