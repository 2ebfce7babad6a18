/*
 * Receives the push client id from the push SDK and stores it in Utils, where later readers fetch
 * it.
 */
package com.drarelix.weex.service;

import android.content.Context;

import com.drarelix.weex.utils.Utils;

/**
 * 个推推送消息服务，接收个推下发的ClientId
 */
public class GTIntentService extends com.igexin.sdk.GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Utils.setClientid(clientid);
    }
}
