package com.drarelix.weex.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * Preference keys of the page bundle and update addresses; the language modules switch them to
     * the "_hk" keys.
     */
    public static String REMOTE_URL = "remote_url";
    public static String REMOTE_UPDATE_URL = "remote_update_url";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getsPreferences() {
        return sPreferences;
    }

    /**
     * The Weex bundle the app starts with.
     */
    public static String getLaunchUrl() {
        return sPreferences.getString("launch_url", "file://assets/index.js");
    }

    /**
     * Address of the meter behind its own access point.
     */
    public static String getMeterIP() {
        return sPreferences.getString("meter_ip", "192.168.4.1");
    }
}
