/*
 * Wraps the system WifiManager for joining a network: it enables Wi-Fi, scans, adds a WPA
 * configuration for a scanned SSID, looks up configured networks and enables one by netId.
 * getConfiguration must run before IsConfiguration, and getConnectedInfo before getConnectedID,
 * because the later calls read fields the earlier ones fill.
 */
package com.drarelix.weex.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wifi操作
 */
public class WifiUtils {
    private WifiManager localWifiManager;
    /**
     * Snapshot filled by getConfiguration; null until that call.
     */
    private List<WifiConfiguration> wifiConfigList;
    /**
     * Snapshot filled by getConnectedInfo and read by getConnectedID.
     */
    private WifiInfo wifiConnectedInfo;

    public WifiUtils(Context context) {
        localWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void WifiOpen() {
        if (!localWifiManager.isWifiEnabled()) {
            localWifiManager.setWifiEnabled(true);
        }
    }

    public void WifiStartScan() {
        localWifiManager.startScan();
    }

    public int WifiCheckState() {
        return localWifiManager.getWifiState();
    }

    public List<ScanResult> getScanResults() {
        return localWifiManager.getScanResults();
    }

    /**
     * Reloads the configured networks.
     */
    public void getConfiguration() {
        wifiConfigList = localWifiManager.getConfiguredNetworks();
    }

    /**
     * The netId of the configured network with this SSID, or -1.
     */
    public int IsConfiguration(String SSID) {
        for (WifiConfiguration config : wifiConfigList) {
            // Configured SSIDs carry surrounding double quotes, so the plain name is wrapped in
            // quotes before comparing; the first match wins.
            if (config.SSID.equals("\"" + SSID + "\"")) {
                return config.networkId;
            }
        }
        return -1;
    }

    public void getConnectedInfo() {
        wifiConnectedInfo = localWifiManager.getConnectionInfo();
    }

    public int getConnectedID() {
        return wifiConnectedInfo.getNetworkId();
    }

    public boolean ConnectWifi(int wifiId) {
        // Passing true also disables every other configured network, so the device tries to join
        // only this one.
        return localWifiManager.enableNetwork(wifiId, true);
    }

    /**
     * Adds a WPA configuration for the scanned network with this SSID; its netId, or -1.
     */
    public int AddWifiConfig(List<ScanResult> wifiList, String ssid, String pwd) {
        for (ScanResult scanResult : wifiList) {
            if (scanResult.SSID.equals(ssid)) {
                WifiConfiguration config = new WifiConfiguration();
                // WifiConfiguration expects the SSID and passphrase in double quotes; unquoted
                // values would be read as hex.
                config.SSID = "\"" + ssid + "\"";
                config.preSharedKey = "\"" + pwd + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // addNetwork gives the new netId, or -1 on failure; only the first scanned entry
                // with this SSID is used.
                return localWifiManager.addNetwork(config);
            }
        }
        return -1;
    }
}
