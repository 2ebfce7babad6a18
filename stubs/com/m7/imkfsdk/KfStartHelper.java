package com.m7.imkfsdk;

import android.util.Log;

/**
 * Stand-in for the 7moor customer-service chat SDK (not served here): it logs the chat it would
 * open and keeps what it was opened with.
 */
public class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();
    private ImageLoader mImageLoader;
    private String mAccessId;
    private String mUserName;
    private String mUserId;

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        mAccessId = accessId;
        mUserName = userName;
        mUserId = userId;
        Log.i("KfStartHelper", "chat " + accessId + " for " + userName + " (" + userId + ")");
    }

    public String getAccessId() {
        return mAccessId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserId() {
        return mUserId;
    }
}
