/*
 * Turns wifi network state and location provider broadcasts into WiFiChangeEvent posts on the
 * default EventBus.
 */
package com.drarelix.weex.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

public class WiFiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听 wifi 网络状态和定位开关的变化，并通过 EventBus 发出当前 wifi 信息
        String action = intent.getAction();
        // A broadcast without an action matches no case, so it returns before touching the wifi
        // service.
        if (action == null) {
            return;
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any other action falls through the switch without posting.
        switch (action) {
            case LocationManager.PROVIDERS_CHANGED_ACTION:
                EventBus.getDefault().post(new WiFiChangeEvent(wifiManager.getConnectionInfo()));
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                // Prefers the WifiInfo carried in the broadcast extra and queries WifiManager only
                // when the extra is absent, while the location case always queries the manager.
                WifiInfo wifiInfo = intent.hasExtra(WifiManager.EXTRA_WIFI_INFO) ? (WifiInfo)intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO) : wifiManager.getConnectionInfo();
                EventBus.getDefault().post(new WiFiChangeEvent(wifiInfo));
                break;
        }
    }

}
