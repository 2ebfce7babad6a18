/*
 * Keeps two process-wide strings: the Alipay auth code set after a successful authorisation, and
 * the push client id that GTIntentService hands over. Both are null until set.
 */
package com.drarelix.weex.utils;

/**
 * 全局数据：支付宝授权结果和个推ClientId
 */
public class Utils {
    private static String authResult;
    private static String clientid;

    public static String getAuthResult() {
        return authResult;
    }

    public static void setAuthResult(String authResult) {
        Utils.authResult = authResult;
    }

    public static String getClientid() {
        return clientid;
    }

    public static void setClientid(String clientid) {
        Utils.clientid = clientid;
    }
}
