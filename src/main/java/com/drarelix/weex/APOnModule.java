/*
 * Bridges Weex scripts to an APOnSetWifi helper. searchWifi runs a scan off the UI thread and
 * returns its map of string lists. setWifiParam forwards the chosen network name, password and
 * device serial, together with the script's callback. jumpAPON opens a native screen by intent
 * action. The two bridge calls share one helper, which getAPOnSetWifi builds from the instance
 * context on first use and then reuses.
 */
package com.drarelix.weex;

import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.common.APOnSetWifi;

import java.util.HashMap;
import java.util.List;

public class APOnModule extends WXModule {
    // One instance for searchWifi and setWifiParam: setWifi reads the meter list the scan filled.
    private APOnSetWifi apOnSetWifi;

    /**
     * 1 扫描
     *
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void searchWifi(JSCallback callback) {

        APOnSetWifi apOnSetWifi = getAPOnSetWifi();
        // Starts as null and stays null if the scan throws, so the script gets a null result
        // instead of an error.
        HashMap<String, List<String>> result = null;
        try {
            result = apOnSetWifi.searchWifi();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
        }
        callback.invoke(result);
    }

    /**
     * 2 配网
     *
     * @param param
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void setWifiParam(HashMap<String, String> param, JSCallback callback) {
        // A key missing from the script's map reaches setWifi as null.
        String wifiSsid = param.get("selectWifiSSID");
        String wifiPwd = param.get("selectWifiPassword");
        String meterNo = param.get("selectMeterSN");
        try {
            getAPOnSetWifi().setWifi(wifiSsid, wifiPwd, meterNo, callback);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
            // When setWifi returns normally, any reply to the script comes from setWifi through
            // the callback it received; this module answers on its own only when an exception
            // occurs, and then with -99.
            callback.invoke(-99);
        }
    }

    private APOnSetWifi getAPOnSetWifi() {
        if (apOnSetWifi == null) {
            apOnSetWifi = new APOnSetWifi(mWXSDKInstance.getContext());
        }
        return apOnSetWifi;
    }

    /**
     * 跳转到配网界面
     */
    @JSMethod(uiThread = true)
    public void jumpAPON() {
        Intent intent = new Intent("com.drarelix.weex.activity.setwifi");
        mWXSDKInstance.getContext().startActivity(intent);
    }
}
