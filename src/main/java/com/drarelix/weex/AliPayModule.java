/*
 * Weex module for Alipay actions. It opens Alipay with a payment code URL, launches app screens
 * for scanning and authorization by intent action, and checks whether the Alipay app is installed.
 * It also reads or clears an auth result held by Utils. jumpAlipayAuth stores the auth info in
 * AliPayAuthUtils and also passes it as an intent extra. getAlipayAuthInfo returns whatever Utils
 * currently holds, which is null after clearAlipayAuthInfo.
 */
package com.drarelix.weex;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.utils.AliPayAuthUtils;
import com.drarelix.weex.utils.CheckApkExist;
import com.drarelix.weex.utils.Utils;

import java.util.HashMap;

public class AliPayModule extends WXModule {

    @JSMethod(uiThread = true)
    public void printLog(HashMap<String,String> param){
        String textUserName = param.get("username");
        String textPwd = param.get("pwd");
        // Shows the username and then the password as two separate short toasts.
        Toast.makeText(mWXSDKInstance.getContext(), textUserName,Toast.LENGTH_SHORT).show();
        Toast.makeText(mWXSDKInstance.getContext(), textPwd,Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread = false)
    public void fireEventSyncCall(){

    }

    /**
     * 跳转至支付宝
     * @param param
     */
    @JSMethod(uiThread = true)
    public void jumpEventAliPay(String param) {
        String payUrl = "alipayqr://platformapi/startapp?saId=10000007&qrcode=";
        // The script's value is appended as is, so "abc" yields a URI ending in "&qrcode=abc".
        Uri uri = Uri.parse(payUrl + param);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears any task already
        // holding it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 跳转支付宝扫描页
     * @param alipayFlag
     */
    @JSMethod(uiThread = true)
    public void aliPay(String alipayFlag) {
        Intent intent = new Intent("com.drarelix.weex.activity.alipayoperate");
        // The script's flag reaches the scan screen under the "value" extra.
        intent.putExtra("value",alipayFlag);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 用来检查支付宝钱包是否存在
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void hasAlipayApp(JSCallback callback){
        // Defaults to false, so an exception during the check is reported to the script as "not
        // installed".
        boolean result = false;
        try{
            result = CheckApkExist.checkAlipayExist(mWXSDKInstance.getContext());
        }catch (Exception e){
        }
        callback.invoke(result);
    }

    /**
     * 跳转支付宝授权页
     * @param authInfo
     */
    @JSMethod(uiThread = true)
    public void jumpAlipayAuth(String authInfo){
        Intent intent = new Intent("com.drarelix.weex.alipaylogin");
        AliPayAuthUtils.setAuthInfo(authInfo);
        intent.putExtra("authInfo",authInfo);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 用来获取支付宝授权信息
     * @param callback
     */
    @JSMethod(uiThread = false)
    public void getAlipayAuthInfo(JSCallback callback){
        String authInfo = Utils.getAuthResult();
        // Sends whatever Utils holds at this moment, including null after a clear.
        callback.invoke(authInfo);
    }

    /**
     * 用来清空支付宝授权信息
     */
    @JSMethod(uiThread = false)
    public void clearAlipayAuthInfo(){
        Utils.setAuthResult(null);
    }

    String stringBuffer = "";
}
