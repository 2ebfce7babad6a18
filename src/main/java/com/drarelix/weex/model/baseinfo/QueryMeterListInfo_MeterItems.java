/*
 * Groups one meter list entry into three parts, data, meter and task, plus an SMS string.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 表具列表返回结果
 *
 */
public class QueryMeterListInfo_MeterItems {

    private String SMS = "";

    /**
     * The three parts start as null and are set separately, so any of them may be absent from an
     * entry; only SMS defaults to a non-null empty string.
     */
    private QueryMeterListInfo_MeterItems_Data data = null;
    private QueryMeterListInfo_MeterItems_Meter meter = null;
    private QueryMeterListInfo_MeterItems_Task task = null;

    public String getSMS() {
        return SMS;
    }

    public void setSMS(String SMS) {
        this.SMS = SMS;
    }

    public QueryMeterListInfo_MeterItems_Data getData() {
        return data;
    }

    public void setData(QueryMeterListInfo_MeterItems_Data data) {
        this.data = data;
    }

    public QueryMeterListInfo_MeterItems_Meter getMeter() {
        return meter;
    }

    public void setMeter(QueryMeterListInfo_MeterItems_Meter meter) {
        this.meter = meter;
    }

    public QueryMeterListInfo_MeterItems_Task getTask() {
        return task;
    }

    public void setTask(QueryMeterListInfo_MeterItems_Task task) {
        this.task = task;
    }
}
