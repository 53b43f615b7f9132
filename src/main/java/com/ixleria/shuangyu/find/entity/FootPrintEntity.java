package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

/**
 * One day of the reading footprint: the date (as the server writes it) and the books read that
 * day.
 */
public class FootPrintEntity implements IEntity {

    private String date;
    private List<ProductHistoryEntity> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ProductHistoryEntity> getList() {
        return list;
    }

    public void setList(List<ProductHistoryEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FootPrintEntity{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }
}
