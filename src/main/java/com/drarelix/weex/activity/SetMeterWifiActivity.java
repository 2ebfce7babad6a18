/*
 * Lets the user pick a home WiFi network and one nearby meter, then joins the meter's own access
 * point, opens a socket to it and sends the network name and password so the meter can join that
 * network. A background scan sorts visible SSIDs into ordinary networks and meter access points,
 * and the main-thread handler then fills the two spinners from them. Saved name and password pairs
 * live in a SQLite table and refill the password field when a network is chosen. A one-second
 * timer closes the progress dialog when a scan or setup run takes too long. Worker threads report
 * results to the handler as message codes.
 */
package com.drarelix.weex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.drarelix.weex.R;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.meter.protocol.Protocol;
import com.drarelix.weex.util.SocketClient;
import com.drarelix.weex.util.WifiUtils;
import com.drarelix.weex.widget.ToolbarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SetMeterWifiActivity extends Activity{
    //申明全局变量
    private Spinner mSelectWIFI;
    private Spinner mSelectMeter;
    private EditText mManualWIFI;
    private EditText mWifiPassword;
    private CheckBox mManualSSID;
    private CheckBox mSavePassword;
    private Button mWifiSet;
    /**
     * Read once when the activity is constructed. With the fixed port below, it is the address the
     * socket stage uses after the phone has joined the meter's access point.
     */
    private final String meterIP = AppConfig.getMeterIP();
    private static final int meterPort = 31201;
    private List<ScanResult> wifiResultList; //包含WIFI信息的ScanResult对象的队列
    private WifiUtils localWifiUtils;   //WifiUtils类用户操作Wifi
    /**
     * A new dialog is created by each showProgress call. stopProgress reads this field, so
     * showProgress must have run at least once before anything stops the progress.
     */
    private ProgressDialog pBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayAdapter<String> apArrayAdapter;
    /**
     * Static, so every instance of this activity shares it. It is true while a progress dialog is
     * being timed: showProgress sets it, and stopProgress and the timer clear it.
     */
    private static Boolean hasTask = false;
    /**
     * 1 marks a WiFi scan and 2 marks a meter setup run. The value picks the dialog text and the
     * timeout, which is 36 ticks for a scan and 121 for a setup run.
     */
    int pBarType = 0;
    /**
     * Counts timer ticks since the last reset in showProgress or stopProgress.
     */
    int timerCount = 0;
    Timer tExit = new Timer();
    TimerTask timerTask;
    SocketClient socketClient =  new SocketClient();
    int currentWifiId = 0;
    /**
     * Holds the saved row for the currently chosen SSID, with keys id, wifiName, wifiPassword and
     * wifiRemember. An id of "0" marks a network not yet stored, which makes saveWifiParameter
     * insert a row instead of updating one.
     */
    Map<String, String> wifiParameterInfo = new HashMap<String, String>();
    /**
     * Stays null until loadWifiParameter runs in onCreate. findWifiParameter loops over it, so
     * that load must come first.
     */
    ArrayList<Map<String, String>> wifiParameterList = null;

    /**
     * Set by the network spinner, or replaced at click time by the typed name in manual mode.
     * Toggling manual mode clears it.
     */
    private String selectWifiSSID = "";
    private String selectWifiPassword = "";
    /**
     * The last underscore-separated part of a meter SSID. connectMeterAP uses it to find the full
     * SSID, and getMeterSN compares it with the serial the meter reports.
     */
    private String selectMeterSN = "";

    SQLiteDatabase db;
    private List<String> wifiList = new ArrayList<>();
    /**
     * meterList and meterSSIDList are filled together, so the same index refers to the same access
     * point: the short name shown in the spinner and the full SSID used to connect.
     */
    private List<String> meterList = new ArrayList<>();
    private List<String> meterSSIDList = new ArrayList<>();
    private List<String> apListString = new ArrayList<>();

    /**
     * Created with the activity on the main thread, so handleMessage runs there. Code 777 shows a
     * success dialog whose OK button closes the activity. Code 1 fills the spinners, and codes 2
     * and 3 show short toasts. The timer sends 4 and 5. Codes 101 to 104 each name the setup stage
     * that gave up. A code with no matching case is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 777:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_succeed), true);
                    break;
                case 1:
                    fillSpinner();
                    break;
                case 2:
                    Toast.makeText(SetMeterWifiActivity.this, getResources().getString(R.string.wifi_set_failed_2), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(SetMeterWifiActivity.this, getResources().getString(R.string.wifi_set_failed_3), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_failed_4), false);
                    break;
                case 5:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_load_failed), false);
                    break;
                case 101:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_failed_101), false);
                    break;
                case 102:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_failed_102), false);
                    break;
                case 103:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_failed_103), false);
                    break;
                case 104:
                    showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_set_failed_104), false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meter_wifi);
        ToolbarHelper.build(this, findViewById(R.id.title_bar)).setTitle(getResources().getString(R.string.setwifi)).setTextBtn(ToolbarHelper.BTN_TYPE_LEFT, getResources().getString(R.string.about_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //为了避免第一次进入界面引发软键盘弹出,或者说在界面一加载软键盘就弹出的问题
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mSelectWIFI = (Spinner) findViewById(R.id.wifi_ssid_spi);

        mManualWIFI = (EditText) findViewById(R.id.wifi_ssid_edt);

        mWifiPassword = (EditText) findViewById(R.id.wifi_password_edt);

        mSavePassword = (CheckBox) findViewById(R.id.wifi_password_save_chk);

        mSelectMeter = (Spinner) findViewById(R.id.wifi_meter_select_spi);

        mManualSSID = (CheckBox) findViewById(R.id.wifi_ssid_manual_chk);
        // Clearing the selected SSID and the password makes a value from the other mode unable to
        // slip into the next click. Only one of the spinner and the text field is visible at a
        // time.
        mManualSSID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectWifiSSID = "";
                mWifiPassword.setText("");

                if (isChecked) {
                    mSelectWIFI.setVisibility(View.GONE);
                    mManualWIFI.setVisibility(View.VISIBLE);
                } else {
                    mSelectWIFI.setVisibility(View.VISIBLE);
                    mManualWIFI.setVisibility(View.GONE);
                }
            }
        });

        // Fires on both gaining and losing focus. Each time, it reloads the saved password for the
        // typed name. A name with no saved row empties the password field and checks the remember
        // box.
        mManualWIFI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                findWifiParameter(mManualWIFI.getText().toString().trim());
            }
        });

        mWifiSet = (Button) findViewById(R.id.wifi_set_btn);
        mWifiSet.setOnClickListener(new clickListener());
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.wifi_fresh_swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lightblue, R.color.lightpink, R.color.orange, R.color.lightgreen);
        // Pull-to-refresh rescans on a worker thread. Unlike loadCurrentWIFI, it shows no progress
        // dialog and leaves pBarType as it is. fillSpinner ends the refresh indicator.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 开启线程
                new Thread() {
                    @Override
                    public void run() {
                        searchWifi();
                    }
                }.start();
            }
        });

        localWifiUtils = new WifiUtils(SetMeterWifiActivity.this);

        //使用SQLite保存，读取所有WiFi配置信息
        db = SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString() + "/" + "aps.db3", null);
        // The order matters. Saved rows must load before anything can call findWifiParameter. The
        // timer must be armed before loadCurrentWIFI's showProgress sets hasTask, so the first
        // scan is timed from the next tick.
        loadWifiParameter();
        iniTimer();
        loadCurrentWIFI();
    }

    /**
     *  初始加载当前网络系统内可用的无线网络状况
     */
    private void loadCurrentWIFI() {
        // Setting pBarType before showProgress gives the dialog its loading text and the 36-second
        // scan limit.
        pBarType = 1;
        showProgress();
        // 开启线程
        new Thread() {
            @Override
            public void run() {
                searchWifi();
            }
        }.start();
    }

    /**
     * 根据电表的名称，连接电表Wifi
     */
    private boolean connectMeterAP() {
        // The first scanned meter SSID that ends in an underscore plus the selected name is used.
        // When none matches, for example because the meter dropped out of the last scan, the
        // method returns false and the setup worker retries.
        String selectMeterSSID="";
        for (int i = 0; i < meterSSIDList.size(); i++) {
            // The meter name is the SSID's last part, as in "YTL_AE01_12345" and "YTL_AE_12345".
            if (meterSSIDList.get(i).endsWith("_" + selectMeterSN)) {
                selectMeterSSID = meterSSIDList.get(i);
                break;
            }
        }
        if (selectMeterSSID.length() == 0) {
            return false;
        }

        // If the meter network already has a saved configuration, its id is reused. Otherwise a
        // configuration is built from the last scan results with the fixed meter password, and the
        // returned id is connected. A result of -1 from AddWifiConfig leaves nothing to connect
        // to, so the method returns false. The id of the network connected before the switch is
        // kept in currentWifiId.
        int existId = localWifiUtils.IsConfiguration(selectMeterSSID);
        localWifiUtils.getConnectedInfo();
        currentWifiId = localWifiUtils.getConnectedID();
        if (existId != -1) {
            if (localWifiUtils.ConnectWifi(existId)) {
                // The toast goes through runOnUiThread because this method runs on the setup
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetMeterWifiActivity.this, "Wifi连接成功", Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        } else {
            String password = "YTLAPS0001";
            int netId = localWifiUtils.AddWifiConfig(wifiResultList, selectMeterSSID, password);
            if (netId != -1) {
                try {
                    localWifiUtils.getConfiguration();
                    if (localWifiUtils.ConnectWifi(netId)) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 连接Socket，发送数据命令
     */
    private void connectMeterSocket() {
        // Runs, in one pass with no retries, the same three exchanges the setup worker runs in
        // stages: read the serial, send the name and password, then apply them. Each step goes
        // ahead only when the previous reply passes CheckReturnCmd. An IOException ends the
        // exchange silently, and the socket is closed afterwards if still open.
        try {
            socketClient.SocketConnect(meterIP, meterPort);
            if (socketClient.isConnected()) {
                String sendHexStr = Protocol.GetMeterSN();
                byte[]  buffer = Protocol.strToHexBytes(sendHexStr);
                SocketClient.sendMessage(buffer);

                buffer = SocketClient.readMessage();
                String receiveStr = "";
                for(int i=0;i < buffer.length;i++)
                {
                    // Integer.toHexString sign-extends each byte, so 0x9A gives ffffff9a and 0x05
                    // gives 5. The call is asked to pad to eight characters with zeros, and taking
                    // from index 6 leaves a two-digit pair, 9a or 05. Each pair is followed by a
                    // space.
                    receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6)+" ";
                }
                Boolean returnResult = Protocol.CheckReturnCmd(receiveStr);
                if(returnResult) {

                    String sn = "";
                    // Bytes 14 to 19 hold the serial, so the reply must be at least 20 bytes long.
                    // Six bytes give twelve hex digits, and substring(1) drops the first one,
                    // leaving eleven digits to compare with the selected meter name.
                    for (int i = 14; i < 20; i++) {
                        sn += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6);
                    }
                    if (selectMeterSN.equals(sn.substring(1))) {
                        sendHexStr = Protocol.SetWifiNamePassword(selectMeterSN, selectWifiSSID, selectWifiPassword);
                        buffer = Protocol.strToHexBytes(sendHexStr);
                        SocketClient.sendMessage(buffer);

                        buffer = SocketClient.readMessage();
                        receiveStr = "";
                        for(int i=0;i < buffer.length;i++)
                        {
                            receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6)+" ";
                        }
                        returnResult = Protocol.CheckReturnCmd(receiveStr);
                        if(returnResult) {
                           sendHexStr = Protocol.SetTakesEffectImmediately(selectMeterSN);
                            buffer = Protocol.strToHexBytes(sendHexStr);
                            SocketClient.sendMessage(buffer);

                            buffer = SocketClient.readMessage();
                            receiveStr = "";
                            for (int i = 0; i < buffer.length; i++) {
                                receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6) + " ";
                            }
                            returnResult = Protocol.CheckReturnCmd(receiveStr);
                            if (returnResult) {
                                Log.i("电表通讯", "立即生效命令成功");
                            } else {
                                Log.i("电表通讯", "立即生效命令失败");
                            }
                        } else {
                            Log.i("电表通讯", "设置WIFI帐号和密码错误");
                        }
                    } else {
                        myHandler.sendEmptyMessage(2);
                    }
                } else {
                    Toast.makeText(SetMeterWifiActivity.this,
                            "回复错误",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IOException e) {
        }

        if (socketClient.isConnected()) {
            socketClient.SocketClose();
        }
    }

    /**
     * Makes one request and reads one reply. It returns true only when the reply passes
     * CheckReturnCmd and the serial matches the selected meter. A mismatch posts 2 and an
     * unconnected socket posts 3, so each failed retry by the setup worker can show another toast.
     * An IOException returns false without a message. Message calls go through SocketClient's
     * static methods, not through sc.
     */
    private boolean getMeterSN(SocketClient sc) {
        try {
            if (sc.isConnected()) {
                String sendHexStr = Protocol.GetMeterSN();
                byte[]  buffer = Protocol.strToHexBytes(sendHexStr);
                SocketClient.sendMessage(buffer);

                buffer = SocketClient.readMessage();
                String receiveStr = "";
                for(int i=0;i < buffer.length;i++)
                {
                    receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6)+" ";
                }
                if(Protocol.CheckReturnCmd(receiveStr)) {
                    String sn = "";
                    for (int i = 14; i < 20; i++) {
                        sn += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6);
                    }
                    if (selectMeterSN.equals(sn.substring(1))) {
                       return true;
                    } else {
                        myHandler.sendEmptyMessage(2);
                    }
                }
            } else {
                myHandler.sendEmptyMessage(3);
            }
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * Sends the selected SSID and password to the meter, addressed by its serial. It returns true
     * only when the reply passes CheckReturnCmd. An unconnected socket posts 3, and an IOException
     * returns false silently.
     */
    private boolean setWifiParameter(SocketClient sc) {
        try {
            if (sc.isConnected()) {
                String sendHexStr = Protocol.SetWifiNamePassword(selectMeterSN, selectWifiSSID, selectWifiPassword);
                byte[]  buffer = Protocol.strToHexBytes(sendHexStr);
                SocketClient.sendMessage(buffer);

                buffer = SocketClient.readMessage();
                String receiveStr = "";
                for(int i=0;i < buffer.length;i++)
                {
                    receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6)+" ";
                }
                if(Protocol.CheckReturnCmd(receiveStr)) {
                    return true;
                } else {
                    Log.i("电表通讯", "设置WIFI帐号和密码错误");
                }
            } else {
                myHandler.sendEmptyMessage(3);
            }
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * The last command asks the meter to apply the new settings. A passing reply is logged, posts
     * 99 and returns true. Any other result returns false.
     */
    private boolean effectImmediately(SocketClient sc) {
        try {
            if (sc.isConnected()) {
                String sendHexStr = Protocol.SetTakesEffectImmediately(selectMeterSN);
                byte[]  buffer = Protocol.strToHexBytes(sendHexStr);
                SocketClient.sendMessage(buffer);

                buffer = SocketClient.readMessage();
                String receiveStr = "";
                for(int i=0;i < buffer.length;i++)
                {
                    receiveStr += Protocol.addCharForStr(Integer.toHexString(buffer[i]), 8, "0", "L").substring(6)+" ";
                }
                if(Protocol.CheckReturnCmd(receiveStr)) {
                    Log.i("电表通讯", "立即生效命令成功");
                    myHandler.sendEmptyMessage(99);
                    return true;
                } else {
                    Log.i("电表通讯", "立即生效命令失败");
                }
            } else {
                myHandler.sendEmptyMessage(3);
            }
        } catch (IOException e) {
        }

        return false;
    }

    /**
     * 扫描周边可用Wifi
     */
    private void searchWifi() {
        apListString.clear();
        localWifiUtils.WifiOpen();
        localWifiUtils.WifiStartScan();
        // Loops without sleeping until WiFi is enabled. A disabled report returns early without
        // sending message 1, so the dialog stays up until the timer sends message 4.
        while (true) {
            //等待Wifi开启
            if (localWifiUtils.WifiCheckState() != WifiManager.WIFI_STATE_ENABLED) {
                Log.i("WifiState", String.valueOf(localWifiUtils.WifiCheckState()));
                if (localWifiUtils.WifiCheckState() == WifiManager.WIFI_STATE_DISABLED) {
                    Log.i("Operator break", "Wifi不可用，操作中止");
                    return;
                }
            } else {
                break;
            }
        }
        try {
            // The five-second pause gives the scan started above time to gather results before
            // getScanResults reads them.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Kept in a field because connectMeterAP hands these results to AddWifiConfig when the
        // meter network has no saved configuration.
        wifiResultList = localWifiUtils.getScanResults();
        localWifiUtils.getConfiguration();
        if (apListString != null) {
            Log.i("WIFIButtonListener", "dataChange");
            // The lists back the spinners' adapters, so they change on the main thread only.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanResultToString(wifiResultList);
                }
            });
        }
    }

    /**
     * Rebuilds all three lists from scratch on each scan. An SSID that is blank after trimming is
     * skipped in both branches, so hidden networks appear in neither spinner.
     */
    public void scanResultToString(List<ScanResult> list) {
        wifiList.clear();
        meterList.clear();
        meterSSIDList.clear();
        for (int i = 0; i < list.size(); i++) {
            ScanResult sResult = list.get(i);
            String[] stringArr = sResult.SSID.split("_");
            // A meter SSID splits into exactly three parts: the fixed prefix, a second part at
            // least two characters long that starts with the fixed tag, and a non-blank name. The
            // length check guards the substring call. For example, "Office_Guest" splits into two
            // parts and goes to the ordinary list. A four-part name with the same prefix goes
            // there too.
            if (stringArr.length == 3 && stringArr[0].equals("YTL") && stringArr[1].length() >= 2 &&
                    stringArr[1].substring(0, 2).equals("AE")) {
                if (stringArr[2].trim().length() > 0) {
                    meterList.add(stringArr[2]);
                    meterSSIDList.add(sResult.SSID);
                }
            } else {
                if (sResult.SSID.trim().length() > 0) {
                    wifiList.add(sResult.SSID);
                }
            }
        }
        // Message 1 hands the lists to the handler, which builds the spinners.
        myHandler.sendEmptyMessage(1);
    }

    /**
     * Each call builds new adapters over the same list objects and gives both spinners the same
     * listener class. It then ends the refresh indicator and closes the progress dialog. Closing
     * the dialog clears hasTask, so the timer stops counting.
     */
    public void fillSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSelectWIFI.setAdapter(adapter);
        mSelectWIFI.setOnItemSelectedListener(new SpinnerSelectedListener());

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, meterList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSelectMeter.setAdapter(adapter);
        mSelectMeter.setOnItemSelectedListener(new SpinnerSelectedListener());

        mSwipeRefreshLayout.setRefreshing(false);

        stopProgress();
    }

    /**
     * Tells the two spinners apart by view id. The position indexes the same list the spinner's
     * adapter was built over. Choosing a network also loads its saved password, while choosing a
     * meter only records its name.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.wifi_ssid_spi:
                    Log.i("TAG", "onItemSelected: 111");
                    selectWifiSSID = wifiList.get (position);
                    findWifiParameter(selectWifiSSID);
                    break;
                case R.id.wifi_meter_select_spi:
                    Log.i("TAG", "onItemSelected: 222");
                    selectMeterSN = meterList.get (position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.i("TAG", "onNothingSelected: ");
        }
    }

    /**
     * A linear search copies the first saved row whose name matches. When nothing matches,
     * defaults are used: id "0", an empty password and remember set to "1". For example, a name
     * never saved before gives a blank password field and a checked box.
     */
    private void findWifiParameter(String ssid) {
        wifiParameterInfo.clear();
        for (int i = 0; i < wifiParameterList.size(); i++) {
            if (wifiParameterList.get(i).get("wifiName").equals(ssid)) {
                wifiParameterInfo.putAll(wifiParameterList.get(i));
                break;
            }
        }
        if (wifiParameterInfo.size() == 0) {
            wifiParameterInfo.put("id", "0");
            wifiParameterInfo.put("wifiName", ssid);
            wifiParameterInfo.put("wifiPassword", "");
            wifiParameterInfo.put("wifiRemember", "1");
        }
        mWifiPassword.setText(wifiParameterInfo.get("wifiPassword"));
        mSavePassword.setChecked(wifiParameterInfo.get("wifiRemember").equals("1"));
    }

    class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wifi_set_btn:
                    try {
                        // Manual mode takes the typed SSID over the spinner's choice. The checks
                        // run in order (SSID, password, meter), and the first that fails shows a
                        // dialog that leaves the activity open.
                        selectWifiPassword = mWifiPassword.getText().toString().trim();
                        if (mManualSSID.isChecked()) {
                            selectWifiSSID = mManualWIFI.getText().toString().trim();
                        }
                        if (selectWifiSSID.length() == 0) {
                            showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_tip_select_wifi_name), false);
                            return;
                        }
                        if (selectWifiPassword.length() == 0) {
                            showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_tip_enter_wifi_password), false);
                            return;
                        }
                        if (selectMeterSN.length() == 0) {
                            showDialog(SetMeterWifiActivity.this, "", getResources().getString(R.string.wifi_tip_select_meter_sn), false);
                            return;
                        }

                        // The row is saved before the worker starts, so the entered details are
                        // stored even when setup later fails.
                        saveWifiParameter();

                        // pBarType 2 gives the dialog its setting text and the 121-second timer
                        // limit.
                        pBarType = 2;
                        showProgress();
                        // 开启线程
                        new Thread() {
                            @Override
                            public void run() {
                                // returnMsg starts at the success code. A stage that gives up sets
                                // its own failure code, and every later loop tests returnMsg, so
                                // one failed stage skips all the rest.
                                int returnMsg = 777;
                                int count = 0;
                                // Makes up to six attempts to join the meter network. Each of the
                                // first five failures is followed by a ten-second pause. The sixth
                                // failure finds count at 5 and sets 101, so about 50 seconds are
                                // spent sleeping before giving up.
                                while (returnMsg == 777) {
                                    try {
                                        if (!connectMeterAP()) {
                                            if (count++ < 5) {
                                                Thread.sleep(10000);
                                            } else {
                                                returnMsg = 101;
                                            }
                                        } else {
                                            break;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                try {
                                    // Waits after joining the meter network before a socket is
                                    // opened to it.
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Each pass calls SocketConnect. The first five passes then wait
                                // five seconds even when the connect worked, and the loop
                                // condition checks the connection again. Only the sixth pass can
                                // set 102, and only if it is still unconnected, so the socket gets
                                // at most six tries.
                                socketClient = new SocketClient();
                                count = 0;
                                while (returnMsg == 777 && !socketClient.isConnected()) {
                                    socketClient.SocketConnect(meterIP, meterPort);
                                    if (count++ < 5) {
                                        try {
                                            Thread.sleep(5000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else if (!socketClient.isConnected()) {
                                        returnMsg = 102;
                                    }
                                }
                                count = 0;
                                // Makes up to three serial reads, one second apart. The third
                                // failure finds count at 2 and sets 103. The settings stage below
                                // follows the same pattern and sets 104.
                                while (returnMsg == 777 && !getMeterSN(socketClient)) {
                                    if (count++ < 2) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else {
                                        returnMsg = 103;
                                    }
                                }
                                count = 0;
                                while (returnMsg == 777 && !setWifiParameter(socketClient)) {
                                    if (count++ < 2) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                    } else {
                                        returnMsg = 104;
                                    }
                                }
                                // This runs only when every stage succeeded, and its result never
                                // changes the message sent below.
                                if (returnMsg == 777) {
                                    effectImmediately(socketClient);
                                }

                                // The result code is posted first. The socket is then closed, and
                                // the dialog is closed last, which also stops the timer.
                                myHandler.sendEmptyMessage(returnMsg);

                                if (socketClient.isConnected()) {
                                    socketClient.SocketClose();
                                }

                                SetMeterWifiActivity.this.stopProgress();
                            }
                        }.start();
                    } catch (Exception e) {
                        System.err.println(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On first run the query throws SQLiteException because the table does not exist yet. The
     * catch creates the table with the four columns convertCursorToList reads by index, then
     * queries again. Any other exception leaves an empty list.
     */
    private void loadWifiParameter() {
        try {
            Cursor cursor = db.rawQuery("select * from wifi_info", null);
            wifiParameterList = convertCursorToList(cursor);
        } catch (SQLiteException se) {
            db.execSQL("create table wifi_info(_id integer primary key autoincrement,"
                    + " wifi_name varchar(50), wifi_password varchar(50), wifi_remember varchar(1))");
            Cursor cursor = db.rawQuery("select * from wifi_info", null);
            wifiParameterList = convertCursorToList(cursor);
        } catch (Exception e) {
            wifiParameterList = new ArrayList<>();
        }
    }

    private void saveWifiParameter() {
        // The password is kept only when the remember box is checked. Otherwise it is stored as
        // empty with the flag set to "0".
        wifiParameterInfo.put("wifiPassword", mSavePassword.isChecked() ? mWifiPassword.getText().toString().trim() : "");
        wifiParameterInfo.put("wifiRemember", mSavePassword.isChecked() ? "1" : "0");
        try {
            // An id of "0" means findWifiParameter found no saved row, so this inserts. Otherwise
            // the existing row is updated by its id. Reloading the list afterwards lets the next
            // findWifiParameter see the stored row.
            if (wifiParameterInfo.get("id").equals("0")) {
                insertData(db, wifiParameterInfo.get("wifiName"), wifiParameterInfo.get("wifiPassword"), wifiParameterInfo.get("wifiRemember"));
            } else {
                updateData(db, wifiParameterInfo.get("wifiName"), wifiParameterInfo.get("wifiPassword"), wifiParameterInfo.get("wifiRemember"), wifiParameterInfo.get("id"));
            }
            Cursor cursor = db.rawQuery("select * from wifi_info", null);
            wifiParameterList = convertCursorToList(cursor);
        } catch (SQLiteException se) {
            // If the table was missing, it is created here and the row is inserted, since no
            // existing row could be updated.
            db.execSQL("create table wifi_info(_id integer primary key autoincrement,"
                    + " wifi_name varchar(50), wifi_password varchar(50), wifi_remember varchar(1))");
            insertData(db, wifiParameterInfo.get("wifiName"), wifiParameterInfo.get("wifiPassword"), wifiParameterInfo.get("wifiRemember"));
            Cursor cursor = db.rawQuery("select * from wifi_info", null);
            wifiParameterList = convertCursorToList(cursor);
        } catch (Exception e) {
            wifiParameterList = new ArrayList<>();
        }
    }

    private void insertData(SQLiteDatabase db, String wifiName, String wifiPassword, String wifiRemember) {
        // Passing null for _id lets the autoincrement key choose the id. The three values are
        // bound as arguments, not spliced into the SQL.
        db.execSQL("insert into wifi_info values(null , ? , ?, ?)",
                new String[] {wifiName, wifiPassword, wifiRemember});
    }

    private void updateData(SQLiteDatabase db, String wifiName, String wifiPassword, String wifiRemember, String id) {
        // Matches on _id, which was read from the table as a string and is bound back here as one.
        db.execSQL("update wifi_info set wifi_name = ? , wifi_password = ?, wifi_remember = ? where _id = ?",
                new String[] {wifiName, wifiPassword, wifiRemember, id});
    }

    protected ArrayList<Map<String, String>> convertCursorToList(Cursor cursor) {
        ArrayList<Map<String, String>> wifiParameterList = new ArrayList<Map<String, String>>();
        // Columns 0 to 3 follow the table's creation order: _id, wifi_name, wifi_password,
        // wifi_remember. Each row becomes a map with the same keys wifiParameterInfo uses. The
        // cursor is closed here, so callers never close it.
        while (cursor.moveToNext()) {
            Map<String, String> wifiMap  = new HashMap<String, String>();
            wifiMap.put("id", cursor.getString(0));
            wifiMap.put("wifiName", cursor.getString(1));
            wifiMap.put("wifiPassword", cursor.getString(2));
            wifiMap.put("wifiRemember", cursor.getString(3));
            wifiParameterList.add(wifiMap);
        }
        cursor.close();
        return wifiParameterList;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the timer stops its ticks once the activity is gone, and the database is
        // closed after it.
        tExit.cancel();
        if(db != null && db.isOpen())
        {
            db.close();
        }
    }

    /**
     * 后台加载显示等待对话框
     */
    public void showProgress()
    {
        // The dialog cannot be cancelled by the user and is closed only through stopProgress.
        pBar = new ProgressDialog(SetMeterWifiActivity.this);
        pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (pBarType == 1) {
            pBar.setMessage(getResources().getString(R.string.progress_dialog_load_wifi));
        } else if (pBarType == 2) {
            pBar.setMessage(getResources().getString(R.string.progress_dialog_setting));
        }
        pBar.setIndeterminate(false);
        pBar.setCancelable(false);
        pBar.show();
        // The count resets only when no task is being timed yet. A second call while one is still
        // timed keeps the earlier count running.
        if (!hasTask) {
            hasTask = true;
            timerCount = 0;
        }
    }

    /**
     * 关闭等待对话框
     */
    public void stopProgress()
    {
        // Requires that showProgress has already created pBar. Clearing hasTask and the count
        // leaves the timer idle until the next showProgress.
        if (pBar.isShowing()) {
            pBar.cancel();
        }
        if (hasTask) {
            hasTask = false;
            timerCount = 0;
        }
    }

    /**
     * 定时关闭后台进程
     */
    private void iniTimer() {
        // Ticks once a second after a one-second delay. Because the count is read before it is
        // incremented, a scan times out on the 36th tick (count 35 >= 35) and posts 4. A setup run
        // times out on the 121st tick and posts 5. hasTask is cleared first, so later ticks do
        // nothing.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (hasTask) {
                    if (pBarType == 1) {
                        if (timerCount++ >= 35) {
                            hasTask = false;
                            SetMeterWifiActivity.this.stopProgress();
                            myHandler.sendEmptyMessage(4);
                        }
                    } else {
                        if (timerCount++ >= 120) {
                            hasTask = false;
                            SetMeterWifiActivity.this.stopProgress();
                            Message msg = new Message();
                            msg.what = 5; // 警告
                            myHandler.sendMessage(msg);
                        }
                    }
                }
            }
        };
        tExit.schedule(timerTask, 1000, 1000);
    }

    /**
     * The title is set only when non-empty. finishActivity closes the activity when OK is pressed.
     * Once the activity is finishing, nothing is shown.
     */
    private void showDialog(Context context, String title, String msg, final Boolean finishActivity) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(msg);
        if (title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivity) {
                    SetMeterWifiActivity.this.finish();
                }
            }
        });
        dialog.create().show();
    }

}
