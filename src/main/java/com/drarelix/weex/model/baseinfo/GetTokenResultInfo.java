/*
 * Holds the outcome of a token send: token ID, meter ID, token type, a result code, a finish time
 * string and a machine ID. Every field starts at 0 or an empty string, so a fresh instance returns
 * no nulls until a setter stores one.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 令牌返回结果
 *
 */
public class GetTokenResultInfo {
    // 令牌ID
    private int tokenID = 0;
    // 表号
    private String meterID = "";
    // 令牌类型
    private int type = 0;
    /**
     * result and finishTime are stored without any mapping, range check or format check; callers
     * give them meaning.
     */
    private int result = 0;
    private String finishTime = "";
    private int machineId = 0;

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getTokenID() {
        return tokenID;
    }

    public void setTokenID(int tokenID) {
        this.tokenID = tokenID;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
