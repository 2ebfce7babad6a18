/*
 * Holds one shared UpdateInfo whose android entry carries the update details for this platform.
 */
package com.drarelix.weex.entity;

/**
 * 更新信息，"android" 一项为安卓端的更新
 */
public class UpdateInfo {
    private static final UpdateInfo instance = new UpdateInfo();

    private BaseUpdateInfo android = new BaseUpdateInfo();

    public static UpdateInfo getInstance() {
        return instance;
    }

    public BaseUpdateInfo getAndroid() {
        return android;
    }
}
