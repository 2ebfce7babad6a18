/*
 * Holds one page of a meter list result: the paging figures and the list of entries. The figures
 * are independent ints, so nothing here derives the page count or item indexes from the page size
 * and total, or checks them against the list.
 */
package com.drarelix.weex.model.baseinfo;

import java.util.List;

/**
 * 获取表具列表
 *
 */
public class QueryMeterListInfo {
    // 分页大小
    private int PageSize = 0;
    // 当前页索引
    private int CurrentPageIndex = 0;
    // 页面数量
    private int TotalPageCount = 0;
    // 起始项目索引
    private int StartItemIndex = 0;
    // 项目总个数
    private int TotalItemCount = 0;
    // 结束项目索引
    private int EndItemIndex = 0;

    /**
     * Starts as null, so callers must null-check getItems before iterating if no list has been
     * set.
     */
    private List<QueryMeterListInfo_MeterItems> Items = null;


    public int getPageSize() {
        return PageSize;
    }

    /**
     * The fields begin with a capital letter, so each setter parameter differs from its field only
     * by the case of the first letter. That is why the setters assign without this; giving a
     * parameter the field's exact name would turn the assignment into a self-assignment.
     */
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        CurrentPageIndex = currentPageIndex;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        TotalPageCount = totalPageCount;
    }

    public int getStartItemIndex() {
        return StartItemIndex;
    }

    public void setStartItemIndex(int startItemIndex) {
        StartItemIndex = startItemIndex;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        TotalItemCount = totalItemCount;
    }

    public int getEndItemIndex() {
        return EndItemIndex;
    }

    public void setEndItemIndex(int endItemIndex) {
        EndItemIndex = endItemIndex;
    }

    public List<QueryMeterListInfo_MeterItems> getItems() {
        return Items;
    }

    public void setItems(List<QueryMeterListInfo_MeterItems> items) {
        Items = items;
    }
}
