package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Alipay's authorisation (a sign-in service, not served here). It answers as a user
 * who approves: resultStatus 9000 and a result with an auth code and user id derived from the
 * auth string. An empty auth string fails.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(authInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "authInfo is empty");
            return result;
        }
        String authCode = UUID.nameUUIDFromBytes(authInfo.getBytes()).toString().replace("-", "");
        String userId = String.format("2088%012d", Math.abs((long) authInfo.hashCode()));
        result.put("resultStatus", "9000");
        result.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"" + authCode
                + "\"&user_id=\"" + userId + "\"");
        result.put("memo", "");
        return result;
    }
}
