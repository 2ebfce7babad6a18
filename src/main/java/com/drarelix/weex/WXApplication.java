/*
 * Sets up app-wide state before any screen starts: AppConfig gets its preferences, then each
 * native module is registered with the Weex engine under the name a page's script calls it by.
 * AppConfig.init comes first because WXPageActivity reads its launch URL from AppConfig.
 */
package com.drarelix.weex;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.drarelix.weex.commons.util.AppConfig;

public class WXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        WXSDKEngine.registerModule("apon", APOnModule.class);
        WXSDKEngine.registerModule("aliPay", AliPayModule.class);
        WXSDKEngine.registerModule("chooseICCard", ChooseICCardModule.class);
        WXSDKEngine.registerModule("close", CloseModule.class);
        WXSDKEngine.registerModule("configWIFI", ConfigWIFIModule.class);
        WXSDKEngine.registerModule("deviceId", DeviceIdModule.class);
        WXSDKEngine.registerModule("gtPush", GTPushModule.class);
        WXSDKEngine.registerModule("language", LanguageModule.class);
        WXSDKEngine.registerModule("phyServer", PhyServerModule.class);
        WXSDKEngine.registerModule("staff", StaffModule.class);
        WXSDKEngine.registerModule("update", UpdateModule.class);
    }
}
