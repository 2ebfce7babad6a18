/*
 * Collects the paging and filter inputs for a meter list request: page number, page size, a
 * structured meter filter, and three string filters for kWh, name and time.
 */
package com.drarelix.weex.model.baseinfo;

/**
 * 获取表具列表
 *
 */
public class QueryMeterListParam {

    // 页码
    private int pageIndex = 1;
    // 一页的数量
    private int pageSize = 15;
    // 筛选
    private MeterRelationParam meterRelation;
    // 可用电量大小筛选
    private String kWhRelation;
    // 名称筛选
    private String nameRelation;
    // 时间筛选
    private String timeRelation;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public MeterRelationParam getMeterRelation() {
        return meterRelation;
    }

    public void setMeterRelation(MeterRelationParam meterRelation) {
        this.meterRelation = meterRelation;
    }

    /**
     * The accessors keep the lower-case k, as getkWhRelation and setkWhRelation, so callers must
     * use that exact spelling.
     */
    public String getkWhRelation() {
        return kWhRelation;
    }

    public void setkWhRelation(String kWhRelation) {
        this.kWhRelation = kWhRelation;
    }

    public String getNameRelation() {
        return nameRelation;
    }

    public void setNameRelation(String nameRelation) {
        this.nameRelation = nameRelation;
    }

    public String getTimeRelation() {
        return timeRelation;
    }

    public void setTimeRelation(String timeRelation) {
        this.timeRelation = timeRelation;
    }
}
