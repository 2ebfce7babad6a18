/*
 * Lets the script choose the AppConfig remote URL key set directly. The value "2" selects the
 * "_hk" keys and any other value selects the plain keys, after which the callback receives 0.
 */
package com.drarelix.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.commons.util.AppConfig;

public class PhyServerModule extends WXModule {
    @JSMethod(uiThread = false)
    public void setLanguage(String param, JSCallback jsCallback) {
        Integer ret = 0;
        try {
            // A null param throws NullPointerException here. The catch block below handles it and
            // answers -99.
            if (param.equals("2")){
                AppConfig.REMOTE_URL = "remote_url_hk";
                AppConfig.REMOTE_UPDATE_URL = "remote_update_url_hk";
                System.out.println("setLanguage:>>> hk");
            }else {
                AppConfig.REMOTE_URL = "remote_url";
                AppConfig.REMOTE_UPDATE_URL = "remote_update_url";
                System.out.println("setLanguage:>>> zh");
            }
            jsCallback.invoke(ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = -99;
            System.err.println(e.getMessage());
            jsCallback.invoke(ret);
        }
        // Logs the code that was last sent to the script: 0 on success, -99 after an exception.
        System.out.println("setLanguage:>>> " + ret);
    }


}
