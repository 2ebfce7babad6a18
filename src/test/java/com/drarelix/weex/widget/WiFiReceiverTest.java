/*
 * Checks that WiFiReceiver turns broadcasts into WiFiChangeEvents on the default EventBus. Each
 * test registers the test object as a subscriber before it runs and unregisters it after, and
 * onWiFiChange collects the events in order. The tests show which WifiInfo each broadcast carries,
 * and that a broadcast without an action posts nothing.
 */
package com.drarelix.weex.widget;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WiFiReceiverTest {
    private final List<WiFiChangeEvent> events = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiInfo connected = ShadowWifiInfo.newInstance();

    @Before
    public void listen() {
        // Sets the WifiManager's current connection, which broadcasts without a WifiInfo extra
        // fall back on.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connected);
        // Registering is needed for onWiFiChange to get the events. Unregistering in @After keeps
        // stale test objects off the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWiFiChange(WiFiChangeEvent event) {
        events.add(event);
    }

    @Test
    public void wifiAndLocationBroadcastsPostTheWifiInfo() {
        WifiInfo attached = ShadowWifiInfo.newInstance();
        // Three broadcasts: a network change with its own WifiInfo extra, one without it, and a
        // location-provider change. The first event carries the attached info, and the other two
        // carry the connection info.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_INFO, attached));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Broadcasts are delivered through the main looper, so it is idled before the events are
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(3, events.size());
        assertSame(attached, events.get(0).getWifiInfo());
        assertSame(connected, events.get(1).getWifiInfo());
        assertSame(connected, events.get(2).getWifiInfo());
    }

    @Test
    public void aBroadcastWithNoActionPostsNothing() {
        // Calls onReceive directly with an action-less Intent, so no looper is involved, and no
        // event is posted.
        new WiFiReceiver().onReceive(app, new Intent());
        assertTrue(events.isEmpty());
    }
}
