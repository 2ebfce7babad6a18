/*
 * Holds the data part of a meter list entry: a meter ID, five Double values, an int RS, a string
 * DT and an int ExpireTime.
 */
package com.drarelix.weex.model.baseinfo;

public class QueryMeterListInfo_MeterItems_Data {
    private String MeterID = "";

    // 令牌
    private Double Tok = 0.0;
    // 正向电能示值
    private Double Enk = 0.0;
    // 电流
    private Double Cur = 0.0;
    // 电压
    private Double Vol = 0.0;
    // 功率因素
    private Double PF = 0.0;
    // 继电器状态
    private int RS = 0;
    private String DT = "";

    /**
     * ExpireTime is a plain int defaulting to 0, with no unit or range defined here.
     */
    private int ExpireTime = 0;

    /**
     * Only runs the default super call; all fields keep their initializer values.
     */
    public QueryMeterListInfo_MeterItems_Data() {
        super();
    }

    public String getMeterID() {
        return MeterID;
    }

    public void setMeterID(String meterID) {
        MeterID = meterID;
    }

    public Double getTok() {
        return Tok;
    }

    public void setTok(Double tok) {
        Tok = tok;
    }

    public Double getEnk() {
        return Enk;
    }

    public void setEnk(Double enk) {
        Enk = enk;
    }

    public Double getCur() {
        return Cur;
    }

    public void setCur(Double cur) {
        Cur = cur;
    }

    public Double getVol() {
        return Vol;
    }

    public void setVol(Double vol) {
        Vol = vol;
    }

    public Double getPF() {
        return PF;
    }

    public void setPF(Double pF) {
        PF = pF;
    }

    public int getRS() {
        return RS;
    }

    public void setRS(int rS) {
        RS = rS;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String dT) {
        DT = dT;
    }

	public int getExpireTime() {
		return ExpireTime;
	}

	public void setExpireTime(int expireTime) {
		ExpireTime = expireTime;
	}
}
