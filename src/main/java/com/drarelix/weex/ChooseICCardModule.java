/*
 * Each of the three bridge methods builds a ChooseICCardEvent tagged with a photo type
 * ("IDCardFront", "IDCardBack" or "general") and the script's callback, then posts it on the
 * default EventBus. The module never invokes the callback itself. Answering the script is left to
 * whichever subscriber handles the event.
 */
package com.drarelix.weex;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.event.ChooseICCardEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 调用相机获取照片
 */
public class ChooseICCardModule  extends WXModule {
    @JSMethod(uiThread = false)
    public void getICCardFrontImg(JSCallback jsCallback) {
        ChooseICCardEvent chooseICCardEvent = new ChooseICCardEvent();
        chooseICCardEvent.setPhotoType("IDCardFront");
        chooseICCardEvent.setJSCallback(jsCallback);
        // The post is made on the Weex JS thread, because uiThread is false. Each subscriber's
        // thread mode decides where the event is handled.
        EventBus.getDefault().post(chooseICCardEvent);
    }

    @JSMethod(uiThread = false)
    public void getICCardBackImg(JSCallback jsCallback) {
        ChooseICCardEvent chooseICCardEvent = new ChooseICCardEvent();
        chooseICCardEvent.setPhotoType("IDCardBack");
        chooseICCardEvent.setJSCallback(jsCallback);
        EventBus.getDefault().post(chooseICCardEvent);
    }

    @JSMethod(uiThread = false)
    public void getBusinessImg(JSCallback jsCallback) {
        ChooseICCardEvent chooseICCardEvent = new ChooseICCardEvent();
        chooseICCardEvent.setPhotoType("general");
        chooseICCardEvent.setJSCallback(jsCallback);
        EventBus.getDefault().post(chooseICCardEvent);
    }
}
