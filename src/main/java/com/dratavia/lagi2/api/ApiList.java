package com.dratavia.lagi2.api;

/**
 * URL constants are built once when the class loads, so a change to getPushDomain takes effect
 * only on a new process. The %s placeholders are filled by String.format in the order they appear.
 */
public class ApiList {
    private static final boolean DEBUG = true;
    /**
     * domain: the push server's address, set by the system property lagi2.pushDomain.
     */
    public static String getPushDomain(){
        return System.getProperty("lagi2.pushDomain", "https://203.0.113.1");
    }
    /**
     * The trailing '?' lets each constant append its query straight after it.
     */
    public static String getPushMessageDomain(){
        return  getPushDomain() + "/web/dataManagerAgent.jsp?";
    }

    /**
     * 推播註冊
     * param : deviceToken 推播token
     */
    public static final String APP_REGISTERED_SEREVICE = getPushMessageDomain() + "dcfid=registerDeviceToken&device_token=%s&device_type=C&ver=%s&os=%s";

    /**
     * 修改推播token
     * param : deviceToken 推播token
     * param : authCode 認證碼
     * param : app ver版本資訊
     * param : os app os版本資訊
     */
    public static String MODIFY_DEVICE_TOKEN = getPushMessageDomain() + "dcfid=setPushNotificationDeviceToken&device_token=%s&device_type=C&auth_code=%s&ver=%s&os=%s";
    /**
     * 取回個人歷史訊息
     */
    public static String GET_MESSAGE_HIS = getPushDomain() +"/PushMessagesProj/getPushMessageHis";
    /**
     * 取回個人訂閱訊息
     */
    public static String GET_CHANNEL_LIST = getPushDomain() +"/PushMessagesProj/getAllChannel";

    /**
     * 變更訂閱訊息
     */
    public static String CHANGE_CHANNEL = getPushDomain() +"/PushMessagesProj/addChannelService";
}
