/*
 * Builds and immediately shows one of three alert dialogs on the given activity: a prompt to open
 * network settings, a notice that the route has no vehicle data, and a prompt to open location
 * settings. The network dialog and the notice finish the calling activity on every button. The GPS
 * dialog finishes it only after opening settings; its negative button leaves the activity running.
 */
package com.dratavia.lagi2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dratavia.lagi2.R;

//提示對話方塊class檔
public class DialogUtil {

	// APP設定中開啟網路設定視窗
	public void openDialog(final Activity act) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(act);

		dialog.setTitle("網路功能設定");
		dialog.setMessage("網路功能尚未開啟，\n是否跳轉至網路功能設定頁面？");
		dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {		

			public void onClick(DialogInterface dialog, int which) {

				act.startActivity(new Intent (Settings.ACTION_WIRELESS_SETTINGS));
				// Finishing after starting settings means returning from settings does not come
				// back to this activity.
				act.finish();
			}			

		});

		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {			

			public void onClick(DialogInterface dialog, int which) {

				act.finish(); // 不執行程式
			}
		});

		dialog.show();

	}

	// 位置查詢確認視窗
	public void openOptionsDialog(final Activity act) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(act);

		dialog.setTitle("位置查詢");
		dialog.setMessage("該路線目前沒有車輛資料，\n請重新查詢");
		dialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// The only button closes the activity, sending the user back to query again.
				act.finish(); // 不執行程式
			}
		});

		dialog.show();

	}
	
	// GPS 設定確認視窗
	public void openGPSDialog(final Activity act)
	{
		// Texts come from string resources here, while the other two dialogs use fixed Chinese
		// text.
		final String GPS_check_info = act.getString(R.string.GPS_check_info);
		final String tab_realtime = act.getString(R.string.tab_realtime);
		final String yes = act.getString(R.string.yes_text);
		final String not = act.getString(R.string.not_text);

		AlertDialog.Builder dialog = new AlertDialog.Builder(act);

		dialog.setTitle(tab_realtime);
		dialog.setMessage(GPS_check_info);
		dialog.setPositiveButton(yes, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				act.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); //跳出至是否開啟GPS定位的頁面
				act.finish();
			}
		});

		dialog.setNegativeButton(not, new DialogInterface.OnClickListener() 
		{
			// Empty listener: the dialog just closes and the activity keeps running without GPS.
			public void onClick(DialogInterface dialog, int which)
			{
				//執行程式
			}
		});

		dialog.show();

	}//openGPSDialog END

	
    
}
