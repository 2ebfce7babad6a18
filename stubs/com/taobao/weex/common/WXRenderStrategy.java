package com.taobao.weex.common;

/**
 * Stand-in for the Weex SDK's render strategy (not served here).
 */
public enum WXRenderStrategy {
    APPEND_ASYNC
}
