/*
 * Holds an instant reading for a meter: its ID, the double values tkwh, ekwh, cur, vol, pf and
 * power, a relay int and a datetime string.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 瞬时数据
 *
 */
public class ReadInstantInfo {
    private String meterID = "";
    /**
     * All numeric fields are primitives that start at 0, so an unset reading reads as 0 and cannot
     * be told apart from a real zero.
     */
    private double tkwh = 0;
    private double ekwh = 0;
    private double cur = 0;
    private double vol = 0;
    private double pf = 0;
    /**
     * relay is a plain int with no mapping of its values defined here.
     */
    private int relay = 0;
    /**
     * power is stored on its own; this class does not compute it from the other readings.
     */
    private double power = 0;
    /**
     * datetime stays a string and no format is parsed or checked, unlike enableTime in
     * MeterItemInfo.
     */
    private String datetime = "";

    public double getCur() {
        return cur;
    }

    public void setCur(double cur) {
        this.cur = cur;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public double getEkwh() {
        return ekwh;
    }

    public void setEkwh(double ekwh) {
        this.ekwh = ekwh;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public double getPf() {
        return pf;
    }

    public void setPf(double pf) {
        this.pf = pf;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public int getRelay() {
        return relay;
    }

    public void setRelay(int relay) {
        this.relay = relay;
    }

    public double getTkwh() {
        return tkwh;
    }

    public void setTkwh(double tkwh) {
        this.tkwh = tkwh;
    }

    public double getVol() {
        return vol;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

}
