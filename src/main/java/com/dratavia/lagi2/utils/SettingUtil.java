/*
 * Compile-time switches; LogUtil checks LOG_ENABLE before every log call.
 */
package com.dratavia.lagi2.utils;

public class SettingUtil {
    public static final boolean LOG_ENABLE = true; // 是否開啟Log, false為無Log
    public static final boolean DETAIL_ENABLE = true;
}
