/*
 * Shared date-time pattern, year first and down to the second.
 */
package com.drarelix.weex.utils;

import java.text.SimpleDateFormat;

/**
 * 日期格式
 */
public class Data {
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
}
