/*
 * Wraps a single Weex JSCallback, so the event's receiver can send a result back to the JavaScript
 * side.
 */
package com.drarelix.weex.event;

import com.taobao.weex.bridge.JSCallback;

public class ScanEvent {
    private JSCallback mJSCallback;

    public JSCallback getJSCallback() {
        return mJSCallback;
    }

    public void setJSCallback(JSCallback JSCallback) {
        mJSCallback = JSCallback;
    }
}
