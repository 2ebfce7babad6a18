/*
 * Holds chart data for one meter: its ID, a date type string and a map from integer keys to string
 * values.
 */
package com.drarelix.weex.model.baseinfo;

import java.util.HashMap;

/**
 * 图表数据
 *
 */
public class QueryChartDataInfo {
    private String meterID = "";
    private String dateType = "";
    /**
     * Unlike the two string fields, points has no initializer, so getPoints returns null until
     * setPoints runs; the map reference is stored and returned as given.
     */
    private HashMap<Integer, String> points;

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public HashMap<Integer, String> getPoints() {
        return points;
    }

    public void setPoints(HashMap<Integer, String> points) {
        this.points = points;
    }
}
