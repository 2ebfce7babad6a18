/*
 * Lets scripts shut the app down: CacheActivity.finishActivity runs first, then System.exit ends
 * the process.
 */
package com.drarelix.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.commons.util.CacheActivity;

public class CloseModule extends WXModule {
    @JSMethod(uiThread = false)
    public void closeApp(){
        CacheActivity.finishActivity();
        System.exit(0);
    }
}
