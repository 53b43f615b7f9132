/*
 * Holds one Lexile result: an id, an integer learning time, and the Lexile interval and value as
 * strings. Plain getters, setters and a toString carry the four fields.
 */
package com.ixleria.shuangyu.find.entity;

import com.ixleria.shuangyu.common.entity.IEntity;

public class LexileResultEntity implements IEntity {

    private int id;
    private int learn_time;
    private String lexile_interval;
    /**
     * A String, so numeric use needs parsing; toString prints it without quotes, unlike
     * lexile_interval.
     */
    private String lexile_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLearn_time() {
        return learn_time;
    }

    public void setLearn_time(int learn_time) {
        this.learn_time = learn_time;
    }

    public String getLexile_interval() {
        return lexile_interval;
    }

    public void setLexile_interval(String lexile_interval) {
        this.lexile_interval = lexile_interval;
    }

    public String getLexile_value() {
        return lexile_value;
    }

    public void setLexile_value(String lexile_value) {
        this.lexile_value = lexile_value;
    }

    @Override
    public String toString() {
        return "LexileResultEntity{" +
                "id=" + id +
                ", learn_time=" + learn_time +
                ", lexile_interval='" + lexile_interval + '\'' +
                ", lexile_value=" + lexile_value +
                '}';
    }
}
