/*
 * Registers a custom ad network with the mediation SDK by starting the BeiZis SDK with the
 * configured app id, then reporting success.
 */
package com.drarelix.weex.utils.customadapter;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

public class BeiZiCustomInit extends MediationCustomInitLoader {

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig initConfig, Map<String, Object> map) {
        // Setup runs only while isInit is false; otherwise BeiZis.init and callInitSuccess are
        // both skipped.
        if (!isInit()) {
            BeiZis.init(context, initConfig.getAppId());//贝资初始化接口
            callInitSuccess();
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }
}
