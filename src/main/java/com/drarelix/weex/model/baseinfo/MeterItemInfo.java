/*
 * Describes one meter for display: its number, price scheme, name, phone, note, type, creation
 * time, remaining kWh and the time of its last report. Most getters return the stored value
 * unchanged, but three compute their result on every call. getOnlineStatus uses enableTime,
 * enableKwh and the current clock, getType parses the start of meterID, and getTokenResult
 * converts the stored result string to an int. getOnlineStatus and getType also write their
 * results into onlineStatus and type, so those fields hold only the last computed value.
 */
package com.drarelix.weex.model.baseinfo;

import com.drarelix.weex.utils.Data;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * 表具信息
 *
 */
public class MeterItemInfo implements Serializable {
    // 表号
    private String meterID = "";
    // 价格方案ID
    private int priceID = 0;
    // 价格方案名称
    private String priceName = "";
    // 价格
    private double price = 0;
    // 表名称
    private String name = "";
    // 电话号码
    private String tel = "";
    // 备注
    private String note = "";
    // 变更标志
    private int changeFlag = 0;
    // 表具类型
    private int meterType = 0;
    // 创建时间
    private String createTime = "";
    // 剩余电量
    private String enableKwh = "";
    // 有电时间
    private String enableTime = "";
    // 在线状态 0 未知 1正常 3无电 4断线
    private int onlineStatus = 0;
    // 数据类型，取自表号前两位
    private int type = 0;
    //下发令牌ID
    private String tokenID = "";
    //令牌发送结果
    private String tokenResult = "";

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(int changeFlag) {
        this.changeFlag = changeFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEnableKwh() {
        return enableKwh;
    }

    public void setEnableKwh(String enableKwh) {
        this.enableKwh = enableKwh;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriceID() {
        return priceID;
    }

    public void setPriceID(int priceID) {
        this.priceID = priceID;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * The status is recomputed on each call, so it can change as time passes even if no setter
     * runs. Example: a report 25 minutes old with enableKwh "35" gives 1, the same report with
     * "12" gives 3, and a report 45 minutes old gives 4 whatever the balance.
     */
    public int getOnlineStatus() {
        // A null, blank or literal "null" time, in any letter case, returns 0 before any parsing
        // is tried.
        if (enableTime == null || enableTime.toLowerCase().equals("null") || enableTime.trim().equals(""))
            return 0;
        try {
            // The T separator is turned into a space and dashes into slashes before Data.sdf
            // parses the text; the pattern the text must match is defined in Data.
            Date lastTime = Data.sdf.parse(enableTime.replace("T", " ").replace("-", "/"));
            Date nowTime = new Date();
            // 距上次上报的分钟数
            long differMinute = (nowTime.getTime() - lastTime.getTime()) / (1000 * 60);
            // enableKwh must be numeric once the time parses; an empty, null or non-numeric one
            // gives 0 like an unparseable time.
            double enableKwhNum = Double.parseDouble(enableKwh);
            // The minute count is truncated, so 30 minutes and 59 seconds still counts as within
            // the window. A report time later than the current clock gives a negative count, which
            // also falls into this branch.
            if (differMinute <= 30) {
                // A balance of exactly 20 is enough for status 1; anything lower, including a
                // negative balance, gives 3.
                if (enableKwhNum >= 20)
                    onlineStatus = 1;
                else
                    onlineStatus = 3;
            } else {
                onlineStatus = 4;
            }
        } catch (ParseException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            // An unparseable time or balance gives 0 after the stack trace is printed.
            onlineStatus = 0;
        }
        return onlineStatus;
    }

    /**
     * The type comes from the first two characters of meterID on every call and is stored in the
     * type field; for example "12345678" gives 12. A null meterID, one shorter than two
     * characters, or leading characters that are not numeric all give 0.
     */
    public int getType() {
        try {
            type = Integer.parseInt(meterID.substring(0, 2));
        } catch (Exception e) {
            type = 0;
        }
        return type;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    /**
     * The stored string is parsed on every call: "2" gives 2 and "0" gives 0, while "-1", "abc",
     * an empty string or null all give 4.
     */
    public int getTokenResult() {
        // 结果无法解析或为负时的默认值
        int code = 4;
        int ret = 0;
        try {
            ret = Integer.parseInt(tokenResult);
            if (ret < 0) {
                ret = code;
            }
        } catch (Throwable e) {
            ret = code;
        }
        return ret;
    }

    public void setTokenResult(String tokenResult) {
        this.tokenResult = tokenResult;
    }
}
