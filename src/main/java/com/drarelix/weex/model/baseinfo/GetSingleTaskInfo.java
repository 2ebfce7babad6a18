/*
 * Carries one task record: the meter ID, the token and its type, price, money, kWh, a note, start
 * and end times, and the meterType, sendResult and status ints. Every field except meterType is
 * public and also has a getter and setter, so callers can read or write either way with the same
 * effect. Nothing here checks that price, money and kWh agree, and the time strings are stored
 * exactly as given.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 单条任务记录
 *
 */
public class GetSingleTaskInfo {
    public int tokenID;
    public String meterID;// 表号
    public String token;// 令牌
    public int tokenType;// 令牌类型
    public double price;// 价格
    public String tnote;// 任务备注
    public double money;// 金额
    public double kwh;// 电量
    /**
     * The start and end times are raw strings; no format is parsed or checked in this class.
     */
    public String start_time;// 任务开始时间
    public String end_time;// 任务结束时间
    /**
     * meterType is the only private field, so it can be reached only through getMeterType and
     * setMeterType; it defaults to 0.
     */
    private int meterType = 0;
    /**
     * sendResult starts at 0. status has no initializer, but as an int field it also starts at 0.
     */
    public int sendResult = 0;
    public int status;

    public int getSendResult() {
        return sendResult;
    }

    public void setSendResult(int sendResult) {
        this.sendResult = sendResult;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public double getKwh() {
        return kwh;
    }

    public void setKwh(double kwh) {
        this.kwh = kwh;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTnote() {
        return tnote;
    }

    public void setTnote(String tnote) {
        this.tnote = tnote;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenID() {
        return tokenID;
    }

    public void setTokenID(int tokenID) {
        this.tokenID = tokenID;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }
}
