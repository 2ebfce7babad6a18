/*
 * Gives the external storage root path with a trailing slash, so callers can append names
 * directly.
 */
package com.drarelix.weex.util;

import android.os.Environment;

/**
 * 文件路径
 */
public class FileUtil {

    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
