/*
 * Holds one process-wide WXSDKInstance in a static field, which getInstance returns and which is
 * null until setInstance is first called.
 */
package com.drarelix.weex.commons.util;

import com.taobao.weex.WXSDKInstance;

/**
 * weex通信工具类
 */
public class WeexUtils {
    private static WXSDKInstance mWXSDKInstance;

    public static void setInstance(WXSDKInstance instance) {
        // Only the first non-null instance is kept, and later calls are ignored; passing null
        // first leaves the slot open.
        if (mWXSDKInstance == null) {
            mWXSDKInstance = instance;
        }
    }

    public static WXSDKInstance getInstance() {
        return mWXSDKInstance;
    }
}
