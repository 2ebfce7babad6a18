/*
 * Weex module that opens native screens from script calls. jumpEvent maps a string code to an
 * intent action. jumpEventAliPay opens an alipayqr URI built from the script's code.
 */
package com.drarelix.weex;

import android.content.Intent;
import android.net.Uri;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class ConfigWIFIModule extends WXModule {
    private static final String WEEX = "com.taobao.android.intent.category.WEEX";

    @JSMethod(uiThread = true)
    public void jumpEvent(String param) {
        // Only "0" has a case, so any other code does nothing. A null param throws
        // NullPointerException, because Java's switch on a String requires a non-null value.
        switch (param) {
            case "0":
                Intent intent = new Intent("com.drarelix.weex.activity.esptouch");
                mWXSDKInstance.getContext().startActivity(intent);
                break;

        }
    }

    /**
     * 跳转至支付宝
     * @param param
     */
    @JSMethod(uiThread = true)
    public void jumpEventAliPay(String param) {
        String payUrl = "alipayqr://platformapi/startapp?saId=10000007&qrcode=";
        // The code is appended without encoding, so "xyz" produces a URI ending in "&qrcode=xyz".
        Uri uri = Uri.parse(payUrl + param);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mWXSDKInstance.getContext().startActivity(intent);
    }

}
