/*
 * Parses a key/value result map into separate string fields. The constructor copies the
 * resultStatus, result and memo entries. It then splits result on '&' and picks out the open id,
 * auth code, result code, user id and target id by key prefix. When removeBrackets is true, it
 * trims one double quote from each end of those values. Getters return the parsed strings, and any
 * key that is not found leaves its field null.
 */
package com.drarelix.weex.model;

import android.text.TextUtils;

import java.util.Map;

public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    private String userId;
    private String targetId;

    /**
     * The removeBrackets flag applies only to the five pairs taken from result, never to
     * resultStatus, result or memo themselves.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map returns at once and leaves every field null.
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        // Each '&' segment is matched by prefix and the value is what follows the key and its '='.
        // For example, 'auth_code="ab1"' gives ab1 when removeBrackets is true and "ab1" with its
        // quotes when false. A segment matching no prefix is ignored, and a repeated key keeps its
        // last value.
        String[] resultValue = result.split("&");
        for (String value : resultValue) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(getValue("alipay_open_id=", value), removeBrackets);
                continue;
            }

            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
                continue;
            }

            if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
                continue;
            }

            if (value.startsWith("user_id")) {
                userId = removeBrackets(getValue("user_id=", value), removeBrackets);
                continue;
            }

            if (value.startsWith("target_id")) {
                targetId = removeBrackets(getValue("target_id=", value), removeBrackets);
                continue;
            }
        }
    }

    /**
     * At most one quote is removed from each end. Null or empty input is returned unchanged, and a
     * lone '"' becomes empty after the first replace.
     */
    private String removeBrackets(String target, boolean removeBrackets) {
        if (removeBrackets && !TextUtils.isEmpty(target)) {
            if (target.startsWith("\"")) {
                target = target.replaceFirst("\"", "");
            }
            if (target.endsWith("\"")) {
                target = target.substring(0, target.length() - 1);
            }
        }
        return target;
    }

    /**
     * Shows only the three raw map entries, not the parsed pairs.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * Returns everything after the key's length, so 'user_id=42' with key 'user_id=' gives '42'.
     * Callers only pass content that starts with the key's prefix.
     */
    private String getValue(String key, String content) {
        return content.substring(key.length(), content.length());
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTargetId() {
        return targetId;
    }
}
