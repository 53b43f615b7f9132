package com.ixleria.shuangyu.mine.entity;

import java.io.Serializable;

/**
 * A campaign that has started, from active-start-prompt. advertType "20001" is a reading
 * campaign (ActiveAdActivity), "20002" the seven-day campaign (SevenDaysActivity); id is handed
 * on as the "linkAdvertId" extra.
 */
public class ActiveStartedBean implements Serializable {

    private String id;
    private String name;
    private String advertType;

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

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }
}
