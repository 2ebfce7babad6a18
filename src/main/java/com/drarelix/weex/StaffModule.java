/*
 * Exposes one Weex JS method that sets up the customer-service chat SDK and starts a chat session
 * for the current device.
 */
package com.drarelix.weex;

import android.text.TextUtils;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.util.DevicesUtil;
import com.drarelix.weex.widget.GlideImageLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StaffModule extends WXModule {

    private static final Log log = LogFactory.getLog(StaffModule.class);

    @JSMethod(uiThread = true)
    public void gotoStaff(String nickname) {

        KfStartHelper kfStartHelper = KfStartHelper.getInstance();
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        kfStartHelper.setImageLoader(new GlideImageLoader());
        IMChatManager.setUSE_ForegroundService(true);
        // Initializes with a fixed access ID and the device ID; a null or empty nickname falls
        // back to a fixed display name.
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", TextUtils.isEmpty(nickname)?"示例Android":nickname, DevicesUtil.fetchDeviceId());

    }
}
