/*
 * Holds the meter part of a list entry: balance and time strings, task and send fields, the meter
 * number, price scheme, name, phone, note, owner and user IDs, change flag, type, creation time,
 * account, and two detail strings. Every field starts at 0, 0.00 or an empty string, so no getter
 * returns null unless a setter stores one. Each setter assigns its value as given, with no
 * conversion or check.
 */
package com.drarelix.weex.model.baseinfo;

public class QueryMeterListInfo_MeterItems_Meter {
    // 可用电量
    private String EnableKwh = "";
    // 可用电时间
    private String EnableTime = "";
    /**
     * TaskID, TaskStatus, SendResult and SendTime also appear in the task part of the entry.
     * Nothing here keeps the two copies in step.
     */
    private int TaskID = 0;
    private int TaskStatus = 0;
    private int SendResult = 0;
    private String SendTime = "";
    // 表号
    private String MeterID = "";
    // 价格方案名称
    private String PriceName = "";
    // 价格
    private double Price = 0.00;
    // 价格方案ID
    private int PriceID = 0;
    // 户号
    private String SGCode = "";
    // 名称
    private String NickName = "";
    // 电话号码
    private String Tel = "";
    private String Note = "";
    /**
     * OwnerID and UserID are separate int fields that both default to 0, and setting one leaves
     * the other unchanged.
     */
    private int OwnerID = 0;
    //变更标志
    private int ChagFlag = 0;
    //表具类型
    private int MeterType = 0;
    //创建时间
    private String CreateTime = "";
    //用户ID
    private int UserID = 0;
    private String Account = "";
    //价格方案明细
    private String PriceItem = "";
    //任务明细
    private String TaskItem = "";

    public String getEnableKwh() {
        return EnableKwh;
    }

    public void setEnableKwh(String enableKwh) {
        EnableKwh = enableKwh;
    }

    public String getEnableTime() {
        return EnableTime;
    }

    public void setEnableTime(String enableTime) {
        EnableTime = enableTime;
    }

    public int getTaskID() {
        return TaskID;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public int getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        TaskStatus = taskStatus;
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

    public String getMeterID() {
        return MeterID;
    }

    public void setMeterID(String meterID) {
        MeterID = meterID;
    }

    public String getPriceName() {
        return PriceName;
    }

    public void setPriceName(String priceName) {
        PriceName = priceName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getPriceID() {
        return PriceID;
    }

    public void setPriceID(int priceID) {
        PriceID = priceID;
    }

    public String getSGCode() {
        return SGCode;
    }

    public void setSGCode(String sGCode) {
        SGCode = sGCode;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public int getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(int ownerID) {
        OwnerID = ownerID;
    }

    public int getChagFlag() {
        return ChagFlag;
    }

    public void setChagFlag(int chagFlag) {
        ChagFlag = chagFlag;
    }

    public int getMeterType() {
        return MeterType;
    }

    public void setMeterType(int meterType) {
        MeterType = meterType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPriceItem() {
        return PriceItem;
    }

    public void setPriceItem(String priceItem) {
        PriceItem = priceItem;
    }

    public String getTaskItem() {
        return TaskItem;
    }

    public void setTaskItem(String taskItem) {
        TaskItem = taskItem;
    }
}
