package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the Weex SDK's module base class (not served here): the engine sets the instance
 * of the page that calls the module.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
