package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

/**
 * One past Lexile test in the grow record: its report id (opens the result screen), the day it
 * was taken and the Lexile value it measured.
 */
public class LexileHistoryEntity implements IEntity {

    private int id;
    private String date;
    private String lexileValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLexileValue() {
        return lexileValue;
    }

    public void setLexileValue(String lexileValue) {
        this.lexileValue = lexileValue;
    }

    @Override
    public String toString() {
        return "LexileHistoryEntity{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", lexileValue='" + lexileValue + '\'' +
                '}';
    }
}
