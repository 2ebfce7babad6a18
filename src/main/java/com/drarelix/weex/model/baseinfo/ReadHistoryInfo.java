/*
 * Holds one history reading result for a meter: index, value, token, return status, an ErrorInfo
 * object and an error string. Every field except errorInfo is a string.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 历史示值返回结果
 *
 */
public class ReadHistoryInfo {
    private String meterID = "";
    private String index = "";
    private String value = "";
    private String token = "";
    /**
     * returnStatus stays a string and is not parsed to a number here.
     */
    private String returnStatus = "";
    /**
     * Starts as a new ErrorInfo rather than null, so getErrorInfo returns an object on a fresh
     * instance; setErrorInfo can replace it with null.
     */
    private ErrorInfo errorInfo = new ErrorInfo();
    /**
     * error and errorInfo are kept separately and not in step, so setting one leaves the other
     * unchanged.
     */
    private String error = "";

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
