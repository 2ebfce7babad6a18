/*
 * Keeps every activity passed to addActivity so that finishActivity can close them all at once and
 * then empty the list.
 */
package com.drarelix.weex.commons.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存打开的Activity，退出应用时统一关闭
 */
public class CacheActivity {
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void finishActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
