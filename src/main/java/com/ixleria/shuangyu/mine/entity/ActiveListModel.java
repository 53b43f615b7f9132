package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the campaign list: the items and the number of pages the server holds.
 */
public class ActiveListModel implements Serializable {

    private List<ActiveItemBean> resultList;
    private int totalPage;

    public List<ActiveItemBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ActiveItemBean> resultList) {
        this.resultList = resultList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
