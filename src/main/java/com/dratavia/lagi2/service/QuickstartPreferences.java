/*
 * Holds the string keys for the registration-complete broadcast action and the sent-token
 * preference flag.
 */
package com.dratavia.lagi2.service;

// 用於註冊流程的偏好設定鍵值
public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
