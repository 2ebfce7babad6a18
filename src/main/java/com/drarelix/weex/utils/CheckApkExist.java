/*
 * Tells whether Alipay is installed by asking the package manager for its package info; a
 * NameNotFoundException means it is not.
 */
package com.drarelix.weex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查应用是否安装
 */
public class CheckApkExist {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean checkAlipayExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
