/*
 * Serializable holder for one campaign entry. Each getter and setter returns or stores its field
 * unchanged, with no checks or conversions.
 */
package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

/**
 * One campaign in the campaign list (find-active-list). advertType "20001" is a reading campaign,
 * "20002" the seven-day campaign; onShelf 4 means it has ended; apply tells whether the user has
 * joined. Dates are epoch milliseconds.
 */
public class ActiveItemBean implements Serializable {

    private String id;
    private String name;
    private String pageImg;
    /**
     * Unset dates stay 0.
     */
    private long beginDate;
    private long endDate;
    private String advertType;
    /**
     * Held as an int; SevenDaysIntroduceActivity compares onShelf in string form, so 4 becomes "4"
     * through String.valueOf.
     */
    private int onShelf;
    /**
     * Defaults to false, so an entry with no apply value reads as not joined.
     */
    private boolean apply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageImg() {
        return pageImg;
    }

    public void setPageImg(String pageImg) {
        this.pageImg = pageImg;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public int getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(int onShelf) {
        this.onShelf = onShelf;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }
}
