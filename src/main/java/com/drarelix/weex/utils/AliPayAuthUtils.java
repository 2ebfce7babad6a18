package com.drarelix.weex.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.drarelix.weex.model.AuthResult;
import com.drarelix.weex.observer.Observer;

import java.util.Map;

/**
 * 支付宝授权
 */
public class AliPayAuthUtils {
    private static String authInfo = "";

    public static void setAuthInfo(String info) {
        authInfo = info;
    }

    /**
     * Runs Alipay's authorisation off the main thread with info, or the kept auth string when info
     * is empty; a successful one stores the auth code in Utils. The observer is told the outcome.
     */
    public static void setAliAuth(String info, final Activity activity, final Observer observer) {
        final String auth = TextUtils.isEmpty(info) ? authInfo : info;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(auth, true);
                AuthResult authResult = new AuthResult(result, true);
                if (TextUtils.equals(authResult.getResultStatus(), "9000")
                        && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Utils.setAuthResult(authResult.getAuthCode());
                    observer.update("授权成功：" + authResult.getAuthCode());
                } else {
                    observer.update("授权失败：" + authResult.getResultStatus());
                }
            }
        }).start();
    }
}
