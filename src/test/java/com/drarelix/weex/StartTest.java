package com.drarelix.weex;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.commons.util.WeexUtils;
import com.drarelix.weex.util.FileUtil;
import com.drarelix.weex.utils.Utils;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashAsksForPermissionsStartsPushAndOpensTheWeexPage() {
        // containsAll accepts a request that also asks for other permissions, as long as fine
        // location and phone state are among them.
        assertTrue(Arrays.asList(shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)));
        assertTrue(splash.get().isFinishing());
        assertEquals(Uri.parse("wcontent://empty"), page.getIntent().getData());
        assertSame(page, WeexUtils.getInstance().getContext());
        assertEquals(AppConfig.getLaunchUrl(), WeexUtils.getInstance().getBundleUrl());
        assertNotNull(Utils.getClientid());
    }

    @Test
    public void anUnreachableUpdateServerStillOpensTheWeexPage() throws Exception {
        // Nothing listens on port 1 of loopback, so the update fetch fails straight away.
        AppConfig.getsPreferences().edit().putString(AppConfig.REMOTE_UPDATE_URL, "http://127.0.0.1:1/update.json").commit();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(again).getNextStartedActivity(); // the page it opens at once, as permissions are allowed
        again.getUpdateJson();
        // The page is opened only after the failed fetch, so the test waits until a new started
        // activity is queued.
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("wcontent://empty"), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void aDownloadedBundleIsRenderedFromStorage() {
        // The isLocal extra makes WXPageActivity load index.js from the wlinktech folder under the
        // storage path, not the launch URL. The test reads the instance's private field to check
        // that.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wcontent://empty")).putExtra("isLocal", true);
        WXSDKInstance instance = ReflectionHelpers.getField(
                Robolectric.buildActivity(WXPageActivity.class, intent).setup().get(), "mWXSDKInstance");
        assertEquals(FileUtil.getSDPATH() + "wlinktech/index.js", instance.getBundleUrl());
    }
}
