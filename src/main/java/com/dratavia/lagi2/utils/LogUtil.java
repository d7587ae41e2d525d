package com.dratavia.lagi2.utils;

import android.util.Log;

/**
 * 系統 Log 工具
 */
public class LogUtil {
	
	private LogUtil() {}
	
	/**
	 * 建立 Log 內容
	 * @param msg 欲輸出訊息
	 * @return String
	 */
	private static String buildMsg(String msg) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        StackTraceElement e = stack[4]; // 取呼叫 LogUtil 之處的堆疊元素

        StringBuilder sb = new StringBuilder();
        sb.append("[ ").append(Thread.currentThread().getName()).append(": ").append(e.getFileName()).append(": ")
          .append(e.getLineNumber()).append(": ").append(e.getMethodName()).append("() ] __").append(msg);
		
		return sb.toString();
	}
	
	/**
	 * 輸出 Verbose Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 */
	public static void v(Class<?> c, String msg) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.v(c.getName(), buildMsg(msg));
	}
	
	/**
	 * 輸出 Debug Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 */
	public static void d(Class<?> c, String msg) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.d(c.getName(), buildMsg(msg));
	}
	
	/**
	 * 輸出 Info Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 */
	public static void i(Class<?> c, String msg) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.i(c.getName(), buildMsg(msg));
	}

    public static void i(String tag, String msg) {
        if( SettingUtil.LOG_ENABLE == true )
            Log.i(tag, buildMsg(msg));
    }
	
	/**
	 * 輸出 Warn Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 */
	public static void w(Class<?> c, String msg) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.w(c.getName(), buildMsg(msg));
	}
	
	/**
	 * 輸出 Warn Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 * @param e Exception
	 */
	public static void w(Class<?> c, String msg, Exception e) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.w(c.getName(), buildMsg(msg), e);
	}
	
	/**
	 * 輸出 Error Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 */
	public static void e(Class<?> c, String msg) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.e(c.getName(), buildMsg(msg));
	}
	
	/**
	 * 輸出 Error Log
	 * @param c Class
	 * @param msg 欲輸出訊息
	 * @param e Exception
	 */
	public static void e(Class<?> c, String msg, Exception e) {
		if( SettingUtil.LOG_ENABLE == true )
			Log.e(c.getName(), buildMsg(msg), e);
	}
}
