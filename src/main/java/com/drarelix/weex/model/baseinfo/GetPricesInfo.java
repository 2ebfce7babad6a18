/*
 * Holds one set of price scheme items together with a total count. The list and the count are set
 * separately, so nothing keeps the count equal to the list size.
 */
package com.drarelix.weex.model.baseinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取价格方案
 *
 */
public class GetPricesInfo {
    /**
     * Starts as an empty list rather than null, so callers can iterate it before any setter runs;
     * setQueryItems replaces the reference as given and may store null.
     */
    private List<PriceItemInfo> queryItems = new ArrayList<PriceItemInfo>();
    private int totalCount = 0;

    public List<PriceItemInfo> getQueryItems() {
        return queryItems;
    }

    public void setQueryItems(List<PriceItemInfo> queryItems) {
        this.queryItems = queryItems;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
