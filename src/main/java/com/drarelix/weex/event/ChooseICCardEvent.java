/*
 * Pairs a Weex JSCallback with a photo-type string, so the event's receiver knows the requested
 * type and can send a result back through the callback.
 */
package com.drarelix.weex.event;

import com.taobao.weex.bridge.JSCallback;

public class ChooseICCardEvent {
    private JSCallback mJSCallback;
    private String photoType;

    public JSCallback getJSCallback() {
        return mJSCallback;
    }

    public void setJSCallback(JSCallback JSCallback) {
        mJSCallback = JSCallback;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }
}
