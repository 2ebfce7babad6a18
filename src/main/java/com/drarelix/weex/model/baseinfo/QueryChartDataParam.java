/*
 * Gathers the inputs for a chart data query: user ID, meter ID, date type, date and return data
 * type, all held as strings.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 图表数据提交数据
 *
 */
public class QueryChartDataParam {
    // 用户ID
    private String userID = "";
    /**
     * All five fields start as empty strings, so no getter returns null unless a setter has stored
     * null.
     */
    private String meterID = "";
    // 日期类型
    private String queryDateType = "";
    // 时间
    private String queryDate = "";
    /**
     * returnDataType and the two date fields are free text; this class checks no allowed values or
     * formats.
     */
    private String returnDataType = "";

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getQueryDateType() {
        return queryDateType;
    }

    public void setQueryDateType(String queryDateType) {
        this.queryDateType = queryDateType;
    }

    public String getReturnDataType() {
        return returnDataType;
    }

    public void setReturnDataType(String returnDataType) {
        this.returnDataType = returnDataType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
