/*
 * Converts dip to pixels by display density, rounding to the nearest pixel: 10 dip at density 1.5
 * gives 15.5, which truncates to 15.
 */
package com.drarelix.weex.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class ViewUtils {

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
