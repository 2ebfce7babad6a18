/*
 * Holds a single meter ID in a mutable bean that is read and written through its getter and
 * setter.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 更换表号
 *
 */
public class ChangeMeterInfo {

    private String meterID;

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }
}
