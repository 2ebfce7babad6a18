package com.moor.imkf.requesturl;

/**
 * Stand-in for the 7moor chat SDK's server choice (not served here).
 */
public class RequestUrl {
    public static final int TENCENT_REQUEST = 1;
    private static int sRequestBasic;

    public static void setRequestBasic(int requestBasic) {
        sRequestBasic = requestBasic;
    }
}
