/*
 * Scans nearby Wi-Fi networks, sorts meter hotspots (SSIDs shaped like YTL_AE…_serial) from other
 * networks, and pushes a chosen Wi-Fi name and password to one meter over a socket. setWifi stores
 * its arguments in fields and starts a background thread. That thread joins the meter's hotspot,
 * opens the socket, checks the meter serial, sends the credentials and then the take-effect
 * command, retrying each stage a bounded number of times. A shared err code, 777 while nothing has
 * failed, skips the later stages once one gives up, and the result reaches the JS callback.
 * connectMeterAP reads meterSSIDList and wifiResultList, so a searchWifi scan must come before
 * setWifi.
 */
package com.drarelix.weex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.taobao.weex.bridge.JSCallback;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.meter.protocol.Protocol;
import com.drarelix.weex.util.SocketClient;
import com.drarelix.weex.util.WifiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class APOnSetWifi {
    /**
     * Searched by findWifiParameter for an entry whose wifiName value matches, so every entry
     * needs a wifiName key.
     */
    ArrayList<Map<String, String>> wifiParameterList;
    Map<String, String> wifiParameterInfo;
    private SocketClient socketClient;
    /**
     * Refilled on every scanResultToString call; meterList and meterSSIDList stay index-aligned,
     * meterList[i] being the serial part of meterSSIDList[i].
     */
    private List<String> wifiList;
    private List<String> meterList;
    private List<String> meterSSIDList;
    /**
     * Raw results of the last searchWifi scan; connectMeterAP passes them to AddWifiConfig when
     * the meter network is not yet configured.
     */
    private List<ScanResult> wifiResultList;
    private List<String> apListString;
    private TimerTask timerTask;
    private Timer tExit = new Timer();
    private Context context;
    private WifiUtils localWifiUtils;
    private int timerCount = 0;
    private boolean hasTask = false;
    // 终端的ip
    private final String meterIP = AppConfig.getMeterIP();
    /**
     * Port opened at meterIP by both connectMeterSocket and the socket stage in setWifi.
     */
    private static final int meterPort = 31201;

    private JSCallback callback;
    /**
     * Set by connectMeterAP to the network that was connected just before it switches to the meter
     * hotspot.
     */
    int currentWifiId = 0;

    /**
     * Set by setWifi and read by the socket stages, which take no parameters for them.
     */
    private String selectWifiSSID = "";
    private String selectWifiPassword = "";
    private String selectMeterSN = "";

    public APOnSetWifi(Context context) {
        this.context = context;
        socketClient = new SocketClient();
        wifiParameterInfo = new HashMap<>();

        wifiList = new ArrayList<>();
        meterList = new ArrayList<>();
        meterSSIDList = new ArrayList<>();
        apListString = new ArrayList<>();
        localWifiUtils = new WifiUtils(this.context);
    }

    private HashMap<String, List<String>> loadCurrentWIFI() {
        return searchWifi();
    }

    // wifi搜索
    public HashMap<String, List<String>> searchWifi() {
        // Turns Wi-Fi on, starts a scan, waits for the enabled state, sleeps 5 s and then
        // classifies whatever results exist through scanResultToString; it blocks the caller
        // throughout.
        apListString.clear();

        localWifiUtils.WifiOpen();// 开WIFI
        localWifiUtils.WifiStartScan();
        // Polls with no pause; it returns null only when the state reads disabled, so a radio
        // still turning on keeps the loop spinning.
        while (localWifiUtils.WifiCheckState() != WifiManager.WIFI_STATE_ENABLED) {
            Log.i("WifiState", String.valueOf(localWifiUtils.WifiCheckState()));
            if (localWifiUtils.WifiCheckState() == WifiManager.WIFI_STATE_DISABLED) {
                Log.i("Operator break", "Wifi不可用，操作中止");
                return null;
            }
        }

        // 等待扫描结果
        try {
            // Results are read after this fixed wait whether or not the scan has finished.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        wifiResultList = localWifiUtils.getScanResults();
        localWifiUtils.getConfiguration();

        // 数据发生变化
        if (apListString != null) {
            Log.i("WIFIButtonListener", "dataChange");
            return scanResultToString(wifiResultList);
        } else {
            return null;
        }
    }

    @SuppressLint("DefaultLocale")
    public HashMap<String, List<String>> scanResultToString(List<ScanResult> wifiResultList) {
        // The returned map holds the shared list objects rather than copies, so a later scan also
        // changes a map returned earlier.
        String[] strSplit;
        wifiList.clear();
        meterList.clear();
        meterSSIDList.clear();
        HashMap<String, List<String>> tempList = new HashMap<>();
        for (int i = 0; i < wifiResultList.size(); i++) {
            ScanResult scanResult = wifiResultList.get(i);
            // Example: "YTL_AE01_123456" splits into YTL, AE01, 123456, giving serial 123456 in
            // meterList and the full SSID in meterSSIDList; "Home_Net" or "YTL_AE01_12_34" (four
            // parts) goes to wifiList.
            strSplit = scanResult.SSID.split("_");

            // 如果是终端的ap热点
            if (strSplit.length == 3 && strSplit[0].equals("YTL") && strSplit[1].length() >= 2
                    && strSplit[1].substring(0, 2).equals("AE")) {
                // A meter SSID with a blank serial such as "YTL_AE01_ " is dropped from every
                // list, whereas "YTL_AE01_" splits into only two parts and lands in wifiList.
                if (strSplit[2].trim().length() > 0) {
                    meterList.add(strSplit[2]);
                    meterSSIDList.add(scanResult.SSID);
                }
            }

            else {

                // Blank SSIDs are skipped; an SSID seen from several access points is added once
                // per result.
                if (scanResult.SSID.trim().length() > 0) {
                    wifiList.add(scanResult.SSID);
                }
            }
        }
        tempList.put("wifiList", wifiList);
        tempList.put("meterList", meterList);
        tempList.put("meterSSIDList", meterSSIDList);

        return tempList;
    }

    // 连接终端的ap热点
    private boolean connectMeterAP() {
        // Reuses a saved network when one exists, otherwise adds one with the fixed key literal;
        // returns false when no SSID matches or the connect call fails, which makes setWifi retry.
        String selectMeterSSID = "";

        // 选择终端的ssid
        for (int i = 0; i < meterSSIDList.size(); i++) {
            // The serial must be the SSID's last part, and the first such SSID in scan order wins.
            if (meterSSIDList.get(i).endsWith("_" + selectMeterSN)) {
                selectMeterSSID = meterSSIDList.get(i);
                break;
            }
        }
        // No prior scan or no matching serial leaves this empty.
        if (selectMeterSSID.length() == 0) {
            return false;
        }

        // A result of -1 is treated as "no saved configuration".
        int netID = localWifiUtils.IsConfiguration(selectMeterSSID);
        localWifiUtils.getConnectedInfo();
        currentWifiId = localWifiUtils.getConnectedID();

        if (netID != -1) {
            if (localWifiUtils.ConnectWifi(netID)) {
                return true;
            }
        } else {
            netID = localWifiUtils.AddWifiConfig(wifiResultList, selectMeterSSID, "YTLAPS0001");
            if (netID != -1) {
                try {
                    // Reloads the saved configurations so the new network is present before
                    // connecting.
                    localWifiUtils.getConfiguration();
                    if (localWifiUtils.ConnectWifi(netID)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    // 连接终端的socket
    @SuppressLint("DefaultLocale")
    private void connectMeterSocket() {
        // Runs the serial check, credential write and take-effect command over one connection with
        // no retries and no callback; each step runs only when the previous reply passes
        // CheckReturnCmd.
        try {
            socketClient.SocketConnect(meterIP, meterPort);
            if (socketClient.isConnected()) {
                // 获取终端的SN号
                SocketClient.sendMessage(Protocol.strToHexBytes(Protocol.GetMeterSN()));
                byte[] receiveBytes = SocketClient.readMessage();
                String receiveHex = "";
                for (int i = 0; i < receiveBytes.length; i++) {
                    // toHexString sign-extends negative bytes to eight digits (-16 gives
                    // fffffff0), so once the text has eight characters substring(6) keeps the last
                    // two; 0x0a becomes "0a". Each byte is followed by a space.
                    receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                            .substring(6) + " ");
                }
                if (Protocol.CheckReturnCmd(receiveHex)) {
                    receiveHex = "";
                    // Bytes 14 to 19 hold the serial: six bytes give twelve hex digits with no
                    // separators, and the comparison below drops the first digit, matching
                    // selectMeterSN against the remaining eleven.
                    for (int i = 14; i < 20; i++) {
                        receiveHex += (Protocol
                                .addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L").substring(6));
                    }

                    // 如果终端SN号相同
                    if (selectMeterSN.equals(receiveHex.substring(1))) {
                        // 设置WIFI的帐号和密码
                        SocketClient.sendMessage(Protocol.strToHexBytes(
                                Protocol.SetWifiNamePassword(selectMeterSN, selectWifiSSID, selectWifiPassword)));
                        receiveBytes = SocketClient.readMessage();
                        receiveHex = "";
                        for (int i = 0; i < receiveBytes.length; i++) {
                            receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                                    .substring(6) + " ");
                        }
                        if (Protocol.CheckReturnCmd(receiveHex)) {
                            SocketClient.sendMessage(Protocol.strToHexBytes(Protocol.SetTakesEffectImmediately(selectMeterSN)));
                            receiveBytes = SocketClient.readMessage();
                            receiveHex = "";
                            for (int i = 0; i < receiveBytes.length; i++) {
                                receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                                        .substring(6) + " ");
                            }
                            if (Protocol.CheckReturnCmd(receiveHex)) {
                                Log.i("电表通讯", "立即生效命令成功");
                            } else {
                                Log.i("电表通讯", "立即生效命令失败");
                            }
                        } else {
                            Log.i("电表通讯", "设置WIFI帐号和密码错误");
                        }

                    }
                }

            }
        } catch (IOException e) {
        }
        // 关闭socket
        if (socketClient.isConnected()) {
            socketClient.SocketClose();
        }
    }

    // 连接成功后操作
    @SuppressLint("DefaultLocale")
    private boolean getMeterSN(SocketClient socketClient) {
        // Returns true only when the reply passes CheckReturnCmd and its serial digits after the
        // first equal selectMeterSN; a disconnected socket or an IOException gives false.
        try {
            if (socketClient.isConnected()) {
                // 获取终端的SN号
                SocketClient.sendMessage(Protocol.strToHexBytes(Protocol.GetMeterSN()));
                byte[] receiveBytes = SocketClient.readMessage();
                String receiveHex = "";
                String returnSNCode = "";
                for (int i = 0; i < receiveBytes.length; i++) {
                    receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                            .substring(6) + " ");
                }
                if (Protocol.CheckReturnCmd(receiveHex)) {
                    for (int i = 14; i < 20; i++) {
                        returnSNCode += (Protocol
                                .addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L").substring(6));
                    }
                }
                else {
                    return false;
                }

                // 如果终端SN号相同
                if (selectMeterSN.equals(returnSNCode.substring(1))) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        return false;
    }

    // 连接成功后操作
    @SuppressLint("DefaultLocale")
    private boolean setWifiParameter(SocketClient socketClient) {
        // Sends the name and password once and returns true only on an accepted reply; setWifi
        // repeats the whole send when this returns false.
        try {
            if (socketClient.isConnected()) {
                // 设置WIFI的帐号和密码
                SocketClient.sendMessage(Protocol.strToHexBytes(
                        Protocol.SetWifiNamePassword(selectMeterSN, selectWifiSSID, selectWifiPassword)));
                byte[] receiveBytes = SocketClient.readMessage();
                String receiveHex = "";
                for (int i = 0; i < receiveBytes.length; i++) {
                    receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                            .substring(6) + " ");
                }
                if (Protocol.CheckReturnCmd(receiveHex)) {
                    return true;
                } else {
                    Log.i("电表通讯", "设置WIFI帐号和密码错误");
                }
            }
        } catch (IOException e) {
        }
        return false;
    }

    // 连接成功后操作
    @SuppressLint("DefaultLocale")
    private boolean effectImmediately(SocketClient socketClient) {
        // Unlike the earlier stages, this reports to the callback itself: 1 on success, -1 on a
        // rejected reply or IOException; a disconnected socket returns false with no callback.
        try {
            if (socketClient.isConnected()) {
                // 发送立即生效命令
                SocketClient.sendMessage(Protocol.strToHexBytes(Protocol.SetTakesEffectImmediately(selectMeterSN)));
                byte[] receiveBytes = SocketClient.readMessage();
                String receiveHex = "";
                for (int i = 0; i < receiveBytes.length; i++) {
                    receiveHex += (Protocol.addCharForStr(Integer.toHexString(receiveBytes[i]), 8, "0", "L")
                            .substring(6) + " ");
                }
                if (Protocol.CheckReturnCmd(receiveHex)) {
                    Log.i("电表通讯", "立即生效命令成功");
                    // callback is assigned only by setWifi, so this stage is reached only through
                    // it.
                    callback.invoke(1);
                    return true;
                } else {
                    Log.i("电表通讯", "立即生效命令失败");
                    callback.invoke(-1);
                }
            }
        } catch (IOException e) {
            callback.invoke(-1);
        }
        return false;
    }

    // 搜索ssid,密码和是否要存密码
    private void findWifiParameter(String selectedWifiName) {
        // Copies the first matching entry; with no match the defaults below stand in.
        wifiParameterInfo.clear();
        for (int i = 0; i < wifiParameterList.size(); i++) {
            if (wifiParameterList.get(i).get("wifiName").equals(selectedWifiName)) {
                wifiParameterInfo.putAll(wifiParameterList.get(i));
                break;
            }
        }
        // 如果没有该名字
        if (wifiParameterInfo.size() == 0) {
            // Defaults for an unknown name: id 0, empty password, remember flag 1.
            wifiParameterInfo.put("id", "0");
            wifiParameterInfo.put("wifiName", selectedWifiName);
            wifiParameterInfo.put("wifiPassword", "");
            wifiParameterInfo.put("wifiRemember", "1");
        }
    }


    public void fillSpinner() {
    }


    public int setWifi(String selectWifiSSID, String selectWifiPassword, String selectMeterSN, final JSCallback callback) {
        // Fields are set before validation. Empty SSID, password or serial returns -1, -2 or -3
        // with no thread and no callback. A null argument throws inside the try, is printed and
        // falls through to return 1 with no thread.
        this.selectWifiSSID = selectWifiSSID;
        this.selectWifiPassword = selectWifiPassword;
        this.selectMeterSN = selectMeterSN;
        this.callback = callback;
        try {
            if (selectWifiSSID.length() == 0)
                return -1;
            if (this.selectWifiPassword.length() == 0)
                return -2;
            if (this.selectMeterSN.length() == 0)
                return -3;
            new Thread() {
                public void run() {
                    // 777 means no stage has failed; any other value makes every later loop skip
                    // and is passed to the callback.
                    int err = 777;

                    // Hotspot stage: the first five failures each sleep 10 s, and the sixth sets
                    // 101, so there are at most six attempts over about 50 s.
                    try {
                        // 连接终端的ap热点
                        for (int t1 = 0; err == 777 && !connectMeterAP(); t1++) {
                            // 10秒钟刷新一次
                            if (t1 < 5) {
                                Thread.sleep(10000);
                            } else {
                                err = 101;
                            }
                        }

                        // 等待5秒钟
                        try {
                            // This wait runs even when the hotspot stage has already failed.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 连接socket
                        socketClient = new SocketClient();

                        // Makes six connect attempts, and the sixth sets err to 102 unless it
                        // connects. A success below the limit still waits 5 seconds before the
                        // loop rechecks.
                        for (int t = 0; err == 777 && !socketClient.isConnected(); t++) {
                            socketClient.SocketConnect(meterIP, meterPort);
                            // 5秒钟刷新一次
                            if (t < 5) {
                                Thread.sleep(5000);
                            } else if (!socketClient.isConnected()) {
                                err = 102;
                            }
                        }

                        // 一秒钟发送一次sn号,最多发送三次
                        for (int t = 0; err == 777 && !getMeterSN(socketClient); t++) {
                            // 1秒钟刷新一次
                            if (t < 2) {
                                // Attempts run at t = 0, 1 and 2; the first two pause 1 s and the
                                // third failure sets 103. The loop never runs if an earlier stage
                                // failed.
                                Thread.sleep(1000);
                            } else {
                                err = 103;
                            }
                        }

                        // 一秒钟发送一次socket,最多发送三次
                        for (int t = 0; err == 777 && !setWifiParameter(socketClient); t++) {
                            // 1秒钟刷新一次
                            if (t < 2) {
                                // Each retry resends the full credentials; the third failure sets
                                // 104.
                                Thread.sleep(1000);
                            } else {
                                err = 104;
                            }
                        }

                        // Only after every stage succeeded; else the stage that gave up is reported.
                        if (err == 777) {
                            // No invoke here, because effectImmediately reports 1 or -1 itself.
                            effectImmediately(socketClient);
                        } else {
                            callback.invoke(err);
                        }
                        if (socketClient.isConnected()) {
                            socketClient.SocketClose();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during any sleep ends the thread without invoking the
                        // callback.
                        e.printStackTrace();
                    } finally {
                        // Also closes the socket on the interrupt path, which the close above does
                        // not reach.
                        if (socketClient.isConnected()) {
                            socketClient.SocketClose();
                        }
                    }
                }

            }.start();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        // 1 only means the thread was started; the real outcome arrives later through the
        // callback.
        return 1;
    }


}
