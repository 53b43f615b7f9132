/*
 * Groups a list of LexileHistoryEntity records under a year string, with plain getters, setters
 * and a toString that prints both.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

import java.util.List;

public class LexileHistoryDataEntity implements IEntity {

    /**
     * Stays null until setHistoryList is called; no empty list is created by default.
     */
    private List<LexileHistoryEntity> historyList;

    private String year;

    public List<LexileHistoryEntity> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<LexileHistoryEntity> historyList) {
        this.historyList = historyList;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "LexileHistoryDataEntity{" +
                "historyList=" + historyList +
                ", year='" + year + '\'' +
                '}';
    }
}
