/*
 * Reads the screen size in pixels from the context's display metrics. It computes the device id
 * outside a Weex call by pointing a fresh DeviceIdModule at the instance that WeexUtils holds.
 */
package com.drarelix.weex.util;

import android.content.Context;

import com.drarelix.weex.DeviceIdModule;
import com.drarelix.weex.commons.util.WeexUtils;

/**
 * 设备信息
 */
public class DevicesUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The device id DeviceIdModule computes, for the Weex page WeexUtils holds.
     */
    public static String fetchDeviceId() {
        DeviceIdModule deviceIdModule = new DeviceIdModule();
        // Set by hand: a module built with new has no instance of its own, because the field
        // starts as null.
        deviceIdModule.mWXSDKInstance = WeexUtils.getInstance();
        return deviceIdModule.fetchDeviceId();
    }
}
