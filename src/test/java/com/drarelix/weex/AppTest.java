package com.drarelix.weex;

import android.app.Activity;

import com.drarelix.weex.commons.util.WeexUtils;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does (SplashActivity, permissions allowed, the Weex page it opens) and
 * calls the page's modules by their registered names, as its script does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<SplashActivity> splash;
    protected WXPageActivity page;
    private ActivityController<? extends Activity> pageController;

    @Before
    public void startApp() throws Exception {
        // WeexUtils keeps the first page's instance; Robolectric gives each test a new app but keeps statics.
        ReflectionHelpers.setStaticField(WeexUtils.class, "mWXSDKInstance", null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.allowPermissions(splash.get());
        pageController = Host.follow(splash.get());
        page = (WXPageActivity) pageController.get();
    }

    @After
    public void closePage() {
        pageController.destroy();
    }

    protected static void call(String module, String method, Object... args) {
        WXSDKEngine.callModuleMethod(WeexUtils.getInstance(), module, method, args);
    }

    /** Waits up to a minute for the condition, running what the main thread was handed meanwhile. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited a minute in vain");
        }
    }

    /** A script's function: it keeps what the module answers. */
    protected static class Answers implements com.taobao.weex.bridge.JSCallback {
        final List<Object> values = new ArrayList<>();

        @Override
        public synchronized void invoke(Object data) {
            values.add(data);
        }

        synchronized Object last() {
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }
}
