/*
 * Returns the client id held by Utils.getClientid to the script, unchanged, through the callback.
 */
package com.drarelix.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.utils.Utils;

public class GTPushModule extends WXModule {
    @JSMethod(uiThread = false)
    public void getClientid(JSCallback callback) {
        String clientid = Utils.getClientid();
        callback.invoke(clientid);
    }
}
