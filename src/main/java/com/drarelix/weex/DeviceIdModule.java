/*
 * Derives a device identifier by joining the Android ID, the IMEI and a system property value,
 * then hashing the joined string with MD5.encode. getDeviceId runs this off the UI thread and
 * returns the hash to the script.
 */
package com.drarelix.weex;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.utils.MD5;

import java.lang.reflect.Method;

public class DeviceIdModule extends WXModule {

    @JSMethod(uiThread = false)
    public void getDeviceId(JSCallback callback) {
        String deviceId = fetchDeviceId();
        callback.invoke(deviceId);
    }

    public String fetchDeviceId() {
        String android_id = Settings.Secure.getString(mWXSDKInstance.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Starts empty so that a failed lookup drops out of the joined string.
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) mWXSDKInstance.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            // 获取 IMEI
            Class<?> clazz = tm.getClass();
            // Looked up by reflection. If the method is absent or the call throws, the exception
            // is caught and imei stays "".
            Method getimei = clazz.getMethod("getImei");
            imei = (String) getimei.invoke(tm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取序列号
        String serialno = "";
        try {
            // SystemProperties is reached by reflection. Its get method is static, so the receiver
            // passed to invoke is ignored.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            serialno = (String) get.invoke(clazz, "ro.serialnocustom");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Java string concatenation turns a null part into the text "null" rather than failing.
        return MD5.encode(android_id + imei + serialno);

    }

}
