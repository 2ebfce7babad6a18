/*
 * Carries one WifiInfo snapshot as the EventBus event posted by WiFiReceiver; its setter can
 * replace the value.
 */
package com.drarelix.weex.widget;

import android.net.wifi.WifiInfo;

public class WiFiChangeEvent {
    private WifiInfo mWifiInfo;

    public WiFiChangeEvent(WifiInfo wifiInfo){
        mWifiInfo = wifiInfo;
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        mWifiInfo = wifiInfo;
    }
}
