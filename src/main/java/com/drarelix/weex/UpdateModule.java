/*
 * Weex module that reads this app's version from the package manager. It opens the activity
 * registered for the update action, either plainly or with the caller's options and the current
 * version name attached.
 */
package com.drarelix.weex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.drarelix.weex.model.SerializableHashMap;

import java.util.HashMap;

public class UpdateModule extends WXModule {


    /**
     * Returns the versionCode of this app's own package, or 0 if the package lookup fails.
     */
    public static int getLocalVersion(Context context) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(),0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /**
     * Returns versionName, or an empty string if the lookup fails.
     */
    public static String getLocalVersionName(Context context) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(),0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @JSMethod(uiThread = true)
    public void jumpUpdate(){
        Intent intent = new Intent("com.drarelix.weex.activity.update");
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = false)
    public void getAppVersion(HashMap<String,String> options){
        Intent intent = new Intent("com.drarelix.weex.activity.update");
        // Writes currVersion into the caller's own map, then wraps the map in a
        // SerializableHashMap under key map so the update activity can read it from the extras.
        options.put("currVersion", UpdateModule.getLocalVersionName(mWXSDKInstance.getContext()));
        SerializableHashMap map = new SerializableHashMap();
        map.setMap(options);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        mWXSDKInstance.getContext().startActivity(intent);

    }

    @JSMethod(uiThread = false)
    public void getVersionCode(JSCallback callback){
        // -1 is reported only if an exception escapes the lookup; a failed package lookup already
        // yields 0.
        int versionCode = -1;
        try {
            versionCode = UpdateModule.getLocalVersion(mWXSDKInstance.getContext());
        } catch (Exception e) {
        }
        callback.invoke(versionCode);
    }

}
