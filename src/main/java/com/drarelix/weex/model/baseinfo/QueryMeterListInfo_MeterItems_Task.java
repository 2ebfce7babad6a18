/*
 * Holds the task part of a list entry: task ID and type, meter ID and name, status, token,
 * remarks, price, money, kWh, start, end and send times, meter type and send result. Each getter
 * returns the stored value and each setter assigns its argument without any check.
 */
package com.drarelix.weex.model.baseinfo;

public class QueryMeterListInfo_MeterItems_Task {
    // 任务ID
    private int TaskID = 0;
    private String MeterID = "";
    private int TaskType = 0;
    /**
     * TaskType, Status, MeterType and SendResult are plain ints that default to 0, with no mapping
     * of their values defined here.
     */
    private int Status = 0;
    // 令牌
    private String Token = "";
    private String Remarks = "";
    /**
     * Price, Money and Kwh are stored independently; nothing here checks that money matches price
     * times kWh.
     */
    private double Price = 0.00;
    private double Money = 0.00;
    private double Kwh = 0;
    /**
     * The times are strings with no format checked. All string fields start empty, so getters
     * return non-null values until a setter stores null.
     */
    private String StartTime = "";
    private String EndTime = "";
    private int MeterType = 0;
    private int SendResult = 0;
    private String SendTime = "";
    private String MeterName = "";

    public int getTaskID() {
        return TaskID;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public String getMeterID() {
        return MeterID;
    }

    public void setMeterID(String meterID) {
        MeterID = meterID;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int taskType) {
        TaskType = taskType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public double getKwh() {
        return Kwh;
    }

    public void setKwh(double kwh) {
        Kwh = kwh;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getMeterType() {
        return MeterType;
    }

    public void setMeterType(int meterType) {
        MeterType = meterType;
    }

    public int getSendResult() {
        return SendResult;
    }

    public void setSendResult(int sendResult) {
        SendResult = sendResult;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getMeterName() {
        return MeterName;
    }

    public void setMeterName(String meterName) {
        MeterName = meterName;
    }
}
