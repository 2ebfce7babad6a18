package com.drarelix.weex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarelix.weex.activity.SetMeterWifiActivity;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.meter.MeterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meter's Wi-Fi set-up, with a meter in reach: its access point among the scanned networks and
 * the meter stand-in on this machine's loopback, where the meter address setting points.
 */
public class MeterWifiTest extends AppTest {
    private static final String SERIAL = "12345678901";
    private MeterStandIn meter;

    /**
     * The preference is committed before the meter starts, and both happen before any call, so
     * every set-up the tests trigger connects to this loopback meter.
     */
    @Before
    public void meterInReach() throws IOException {
        AppConfig.getsPreferences().edit().putString("meter_ip", "127.0.0.1").commit();
        meter = new MeterStandIn(31201, SERIAL);
        WifiManager wifiManager = (WifiManager) page.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Mixes ordinary networks with one meter SSID, "YTL_AE01_" plus SERIAL, and a blank " "
        // SSID, so the tests can show how each kind is sorted.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanned("HomeWiFi"), scanned("YTL_AE01_" + SERIAL),
                scanned(" "), scanned("Office")));
    }

    /**
     * close joins the meter thread after closing its socket, so port 31201 is free again for the
     * next test's meter.
     */
    @After
    public void meterOff() throws IOException {
        meter.close();
    }

    /**
     * The answer is a map of three lists. The meter SSID and the blank SSID are both left out of
     * wifiList, and the meter shows up as its bare serial in meterList and as its full SSID in
     * meterSSIDList.
     */
    @Test
    public void searchWifiAnswersTheNetworksTheMetersAndTheirSsids() {
        Answers answers = new Answers();
        call("apon", "searchWifi", answers);
        @SuppressWarnings("unchecked")
        Map<String, List<String>> lists = (Map<String, List<String>>) answers.last();
        assertEquals(Arrays.asList("HomeWiFi", "Office"), lists.get("wifiList"));
        assertEquals(Collections.singletonList(SERIAL), lists.get("meterList"));
        assertEquals(Collections.singletonList("YTL_AE01_" + SERIAL), lists.get("meterSSIDList"));
    }

    @Test
    public void setWifiParamBringsTheSsidAndPasswordToTheMeter() throws Exception {
        assertEquals(1, setWifiParam());
        assertEquals("HomeWiFi", meter.getWifiSsid());
        assertEquals("pa55word", meter.getWifiPassword());
    }

    /**
     * The replacement meter answers to another serial. MeterStandIn drops every non-GET_METER_SN
     * frame whose address differs from its own, so the set-up gets no reply, the answer is 103
     * instead of 1, and nothing is stored.
     */
    @Test
    public void setWifiParamAnswersTheStageThatGaveUp() throws Exception {
        meter.close();
        meter = new MeterStandIn(31201, "98765432109");
        assertEquals(103, setWifiParam());
        assertEquals(null, meter.getWifiSsid());
    }

    /**
     * With "YTL_AE_" plus SERIAL as the only meter SSID, the script call and then the screen must
     * both still find SERIAL and deliver the password. The second password proves the screen's
     * write reached the meter too.
     */
    @Test
    public void aMeterWhoseSsidHasNoModelDigitsIsSetToo() throws Exception {
        WifiManager wifiManager = (WifiManager) page.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(scanned("HomeWiFi"), scanned("YTL_AE_" + SERIAL)));
        assertEquals(1, setWifiParam());

        SetMeterWifiActivity screen = openScreen();
        ((EditText) screen.findViewById(R.id.wifi_password_edt)).setText("0ther-pa55");
        screen.findViewById(R.id.wifi_set_btn).performClick();
        await(() -> screen.getString(R.string.wifi_set_succeed).equals(latestDialogMessage()));
        assertEquals("0ther-pa55", meter.getWifiPassword());
    }

    /**
     * Starts a set-up and then tears the screen down at once: finish, then pause, stop and
     * destroy, in lifecycle order.
     */
    @Test
    public void leavingTheScreenDuringTheSetUpShowsNothingMoreAndStopsItsTimer() throws Exception {
        call("apon", "jumpAPON");
        ActivityController<? extends Activity> controller = Host.follow(page);
        SetMeterWifiActivity screen = (SetMeterWifiActivity) controller.get();
        await(() -> items(screen, R.id.wifi_meter_select_spi).size() > 0);
        ((EditText) screen.findViewById(R.id.wifi_password_edt)).setText("pa55word");
        screen.findViewById(R.id.wifi_set_btn).performClick();
        screen.finish();
        controller.pause().stop().destroy();
        // The background set-up still reaches the meter. The sleep and the idle let any late
        // result post its dialog, so the still-showing progress message proves nothing more was
        // shown.
        await(() -> meter.getWifiSsid() != null);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.progress_dialog_setting), latestDialogMessage());
        // Timer.schedule throws IllegalStateException once a timer has been cancelled or its
        // thread has ended, so the throw proves tExit was stopped when the screen went away.
        Timer timer = ReflectionHelpers.getField(screen, "tExit");
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    /**
     * The spinners mirror searchWifi's sorting: networks in one and the bare serial in the other.
     * After success, the positive button closes the screen.
     */
    @Test
    public void theScreenSetsTheMetersWifiAndRemembersThePassword() throws Exception {
        SetMeterWifiActivity screen = openScreen();
        assertEquals(Arrays.asList("HomeWiFi", "Office"), items(screen, R.id.wifi_ssid_spi));
        assertEquals(Collections.singletonList(SERIAL), items(screen, R.id.wifi_meter_select_spi));

        ((EditText) screen.findViewById(R.id.wifi_password_edt)).setText("pa55word");
        screen.findViewById(R.id.wifi_set_btn).performClick();
        await(() -> screen.getString(R.string.wifi_set_succeed).equals(latestDialogMessage()));
        assertEquals("HomeWiFi", meter.getWifiSsid());
        assertEquals("pa55word", meter.getWifiPassword());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        // A second screen opened from scratch shows the password from the earlier run, so the
        // password outlives the screen that stored it.
        SetMeterWifiActivity again = openScreen();
        assertEquals("pa55word", ((EditText) again.findViewById(R.id.wifi_password_edt)).getText().toString());
    }

    /**
     * A meter that never replies gives both a failure dialog and a toast, and the meter stores no
     * SSID.
     */
    @Test
    public void theScreenGivesUpOnAMeterWhoseSerialDiffers() throws Exception {
        meter.close();
        meter = new MeterStandIn(31201, "98765432109");
        SetMeterWifiActivity screen = openScreen();
        ((EditText) screen.findViewById(R.id.wifi_password_edt)).setText("pa55word");
        screen.findViewById(R.id.wifi_set_btn).performClick();
        await(() -> screen.getString(R.string.wifi_set_failed_103).equals(latestDialogMessage()));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.wifi_set_failed_2)));
        assertEquals(null, meter.getWifiSsid());
    }

    /**
     * With the password left empty, the click only shows a tip, and no frame reaches the meter.
     */
    @Test
    public void theScreenRefusesAnEmptyPassword() throws Exception {
        SetMeterWifiActivity screen = openScreen();
        ((Button) screen.findViewById(R.id.wifi_set_btn)).performClick();
        assertEquals(screen.getString(R.string.wifi_tip_enter_wifi_password), latestDialogMessage());
        assertEquals(null, meter.getWifiSsid());
    }

    /** The script's scan, then its setWifiParam with HomeWiFi's password for the meter SERIAL: the answer. */
    private Object setWifiParam() throws InterruptedException {
        call("apon", "searchWifi", new Answers());
        HashMap<String, String> param = new HashMap<>();
        param.put("selectWifiSSID", "HomeWiFi");
        param.put("selectWifiPassword", "pa55word");
        param.put("selectMeterSN", SERIAL);
        Answers answers = new Answers();
        call("apon", "setWifiParam", param, answers);
        // setWifiParam answers later than call returns, so this waits until an answer is recorded.
        await(() -> answers.last() != null);
        return answers.last();
    }

    /** The screen as jumpAPON opens it, once its scan has filled the spinners. */
    private SetMeterWifiActivity openScreen() throws Exception {
        call("apon", "jumpAPON");
        SetMeterWifiActivity screen = (SetMeterWifiActivity) Host.follow(page).get();
        await(() -> items(screen, R.id.wifi_meter_select_spi).size() > 0);
        // Runs main-thread work that is still queued, so the screen is settled before the test
        // fills in or clicks anything.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Reads each spinner item as a String, in display order; an empty spinner gives an empty list.
     */
    private static List<String> items(SetMeterWifiActivity screen, int spinnerId) {
        Spinner spinner = screen.findViewById(spinnerId);
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) spinner.getItemAtPosition(i);
        }
        return Arrays.asList(items);
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null until any AlertDialog has been shown. String.valueOf turns the CharSequence message
        // into text that can be compared with a string resource.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static ScanResult scanned(String ssid) {
        // Every scanned network shares the same BSSID, capabilities, signal level and frequency,
        // so the SSID is the only thing that sets them apart.
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437);
    }
}
